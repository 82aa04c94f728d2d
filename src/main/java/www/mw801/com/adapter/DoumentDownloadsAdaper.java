/*
 * Lists downloadable documents in a RecyclerView, one row per DocumentBean.Document showing its
 * table name with a PDF button and a JPG button. Each button shows the row's progress view,
 * downloads its URL through DataRequestUtil into an mw801 folder on external storage, and hides
 * the progress view again on success or error. On success a dialog offers to open the saved file
 * by sending an ACTION_VIEW intent with a file URI to MuPDFActivity; on error a toast shows the
 * failure message. The two button handlers run the same steps and differ only in which URL and
 * file name they use.
 */
package www.mw801.com.adapter;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.cooperation.base.adapter.BaseSimpleRecycleAdapter;
import com.android.cooperation.base.adapter.RVBaseViewHolder;
import com.artifex.mupdfdemo.MuPDFActivity;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.ResourceUtils;

import java.io.File;

import www.mw801.com.R;
import www.mw801.com.bean.DocumentBean;

public class DoumentDownloadsAdaper extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    public DoumentDownloadsAdaper(Context mContext) {
        super(mContext);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View v) {
        return new RVBaseViewHolder(v);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_doument_downloads_layout,
                parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // Declared final, like holder, so the anonymous click and download listeners below can
        // capture it.
        final DocumentBean.Document document= (DocumentBean.Document) items.get(position);
        holder.setTextView(R.id.doument_downloads_type, document.getTable_name());
        holder.setOnClickListener(R.id.doument_downloads_pdf, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress view is shown before the request starts; the success and error
                // callbacks are what hide it again.
                holder.setVisibiity(R.id.doument_downloads_progress, true);
                // file name is the last path segment of the URL, including its leading "/"
                final String pdfName = document.getPdf_url().substring(document.getPdf_url().lastIndexOf("/"), document.getPdf_url().length());
                // The target directory is the external storage root plus "/mw801"; the four
                // listeners that follow handle success, error, progress and total size, in that
                // order.
                DataRequestUtil.getInstance(mContext).downLoad(document.getPdf_url()
                        , Environment.getExternalStorageDirectory()+ "/mw801"
                        , pdfName, new DataRequestUtil.FileResponseListener() {
                    @Override
                    public void successResponse(File file) {
                        holder.setVisibiity(R.id.doument_downloads_progress, false);
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.doument_down_success));
                        // The dialog is built on mContext, so that context must be able to show a
                        // window, as an Activity can.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle(ResourceUtils.getString(R.string.doument_down_complete));
                        // A null listener makes Cancel simply dismiss the dialog.
                        builder.setNegativeButton(ResourceUtils.getString(R.string.label_cancel), null);
                        builder.setPositiveButton(ResourceUtils.getString(R.string.open), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The path is rebuilt from the storage root and the captured
                                // pdfName, not taken from the File passed to successResponse.
                                Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory()+ "/mw801/" + pdfName));
                                // The intent names MuPDFActivity explicitly, and the action and
                                // data hand it the file URI to open.
                                Intent intent = new Intent(mContext, MuPDFActivity.class);
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(uri);

                                // ActivityNotFoundException is caught so that a missing viewer
                                // gives the no_office toast instead of crashing.
                                try{
                                    mContext.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.no_office));
                                }
                            }
                        });
                        builder.show();
                    }
                }, new DataRequestUtil.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String failMsg) {
                        holder.setVisibiity(R.id.doument_downloads_progress, false);
                        // failMsg is appended directly to the localized prefix with no separator.
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.doument_down_failed) + failMsg);
                    }
                }, new DataRequestUtil.ProgressResponseListener() {
                    @Override
                    public void progressResponse(int progress) {

                    }
                }, new DataRequestUtil.TotalFileResponseListener() {
                    @Override
                    public void totalFileResponse(long file) {

                    }
                });
            }
        });

        // Same flow as the PDF button, with the JPG URL and jpgName.
        holder.setOnClickListener(R.id.doument_downloads_jpg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.setVisibiity(R.id.doument_downloads_progress, true);
                // Same last-segment rule as pdfName, so the JPG URL must also contain a slash.
                final String jpgName = document.getJpg_url().substring(document.getJpg_url().lastIndexOf("/"), document.getJpg_url().length());
                DataRequestUtil.getInstance(mContext).downLoad(document.getJpg_url()
                        , Environment.getExternalStorageDirectory()+ "/mw801"
                        , jpgName, new DataRequestUtil.FileResponseListener() {
                    @Override
                    public void successResponse(File file) {
                        holder.setVisibiity(R.id.doument_downloads_progress, false);
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.doument_down_success));
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle(ResourceUtils.getString(R.string.doument_down_complete));
                        builder.setNegativeButton(ResourceUtils.getString(R.string.label_cancel), null);
                        builder.setPositiveButton(ResourceUtils.getString(R.string.open), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory()+ "/mw801/" + jpgName));
                                // The JPG file is also sent to MuPDFActivity with ACTION_VIEW.
                                Intent intent = new Intent(mContext, MuPDFActivity.class);
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(uri);
                                try{
                                    mContext.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.no_office));
                                }
                            }
                        });
                        builder.show();
                    }
                }, new DataRequestUtil.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String failMsg) {
                        holder.setVisibiity(R.id.doument_downloads_progress, false);
                        // The error path mirrors the PDF case: hide the progress view, then toast
                        // the prefix plus failMsg.
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.doument_down_failed) + failMsg);
                    }
                }, new DataRequestUtil.ProgressResponseListener() {
                    @Override
                    public void progressResponse(int progress) {

                    }
                }, new DataRequestUtil.TotalFileResponseListener() {
                    @Override
                    public void totalFileResponse(long file) {

                    }
                });
            }
        });
    }

}
