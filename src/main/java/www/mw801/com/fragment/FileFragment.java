/*
 * Lets the user choose a file and upload it. The choose button opens a system picker for any
 * openable file. The picked Uri comes back through the event bus and is turned into a local path,
 * copied into the cache when it has none, then stored in filePath. The upload button sends that
 * path as the "file" parameter, with the access token when one is set. A progress dialog covers
 * the request and a toast reports the outcome. The fragment registers with the event bus in
 * onCreate and unregisters in onDestroy, so pick results reach it only between those two calls.
 */
package www.mw801.com.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvetix.base.BaseSimpleFragment;
import com.melvetix.bean.EventBean;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.ui.dialog.MMProgress;
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.EventUtil;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;
import com.melvetix.variable.Variable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import www.mw801.com.R;
import www.mw801.com.UserInfoActivity;
import www.mw801.com.constants.Api;
import www.mw801.com.util.PreferenceUtils;

/**
 * 文件上传: picks a file and posts it to the server, a PDF to upload_pdf and any other file to
 * upload_file. The pick is started from the activity with request code 1001, and MainActivity
 * hands the result back as the "File_Path_Intent" event.
 */
public class FileFragment extends BaseSimpleFragment implements View.OnClickListener {
    public final static String TAG = "FileFragment";

    private TextView mFilePathText;
    /**
     * Path of the file to send. It is empty until a file is picked or a path is restored from
     * preferences, and the upload button refuses to send while it is empty.
     */
    private String filePath;
    /**
     * Kept in a field so that both response callbacks dismiss the same progress dialog.
     */
    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventUtil.getInstance().register(this);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        super.getContentView(inflater);
        // The view is inflated once and reused on later calls, which keeps the chosen path on
        // screen.
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.fragment_file_layout, null);
            mFilePathText = mContentView.findViewById(R.id.file_path_text);
            mContentView.findViewById(R.id.file_choose_btn).setOnClickListener(this);
            mContentView.findViewById(R.id.file_upload_btn).setOnClickListener(this);
            // A path handed to MainActivity with the "切换上传" extra is chosen already.
            setFilePath(PreferenceUtils.getString(getActivity(), "pdf_file_location", ""));
        }
        // A View that still has a parent cannot be added again; Android throws
        // IllegalStateException. Detaching it first lets the reused view be returned safely.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.app_file_title));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.file_choose_btn) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // The request is started on the activity, not on this fragment, so the result goes to
            // the activity's onActivityResult and reaches this fragment only through the event.
            getActivity().startActivityForResult(intent, 1001);
        } else if (TextUtils.isEmpty(filePath)) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.app_file_none));
        } else {
            upload();
        }
    }

    /**
     * Stores the path and shows it, so the label always matches what upload will send. It must be
     * called only after getContentView has set mFilePathText.
     */
    private void setFilePath(String path) {
        filePath = path;
        mFilePathText.setText(path);
    }

    /**
     * A content Uri with no file path behind it is copied into the cache folder under its display
     * name.
     */
    private String getPath(Uri uri) throws IOException {
        String path = UserInfoActivity.getRealFilePath(mContext, uri);
        if (path != null) {
            // When the lookup yields a real path, the file is read from there and no copy is made.
            return path;
        }
        // Fallback name for when the provider gives no display name.
        String name = "upload";
        Cursor cursor = mContext.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        // A cached file with the same name is overwritten. Two picks both named "upload" therefore
        // share one cache file.
        File file = new File(mContext.getCacheDir(), name);
        InputStream in = mContext.getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        out.close();
        return file.getPath();
    }

    private void upload() {
        HashMap<String, Object> params = new HashMap<>();
        // The File object is sent as is; whether it still exists is not checked here.
        params.put("file", new File(filePath));
        if (!Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            params.put("access_token", Variable.SETTING_USER_TOKEN);
        }
        // The extension check ignores case, so "Report.PDF" goes to upload_pdf and "notes.txt"
        // goes to upload_file.
        String url = filePath.toLowerCase().endsWith(".pdf") ? Api.upload_pdf : Api.upload_file;
        dialog = MMProgress.showProgress(mContext, ResourceUtils.getString(R.string.open_account_uploading), false);
        DataRequestUtil.getInstance(mContext).post(url, response -> {
            MMProgress.dismissProgress(dialog);
            String failed = ResourceUtils.getString(R.string.app_file_upload_failed);
            try {
                JSONObject obj = new JSONObject(response);
                // error_code is read as text and compared with "0". Any other value shows the
                // failure text followed by the server's error_message.
                if (TextUtils.equals("0", JsonUtil.parseJsonBykey(obj, "error_code"))) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.app_file_upload_success));
                } else {
                    CustomToast.showToast(mContext, failed + JsonUtil.parseJsonBykey(obj, "error_message"));
                }
            } catch (JSONException e) {
                CustomToast.showToast(mContext, failed + response);
            }
        }, error -> {
            MMProgress.dismissProgress(dialog);
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.app_file_upload_failed) + error);
        }, params);
    }

    /**
     * Runs on the main thread because it updates the path label. Events other than
     * File_Path_Intent are ignored, and a cancelled pick (no Intent or no Uri) leaves the current
     * path unchanged.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
        if (EventUtil.isEvent(event, "File_Path_Intent")) {
            Intent data = (Intent) event.object;
            if (data != null && data.getData() != null) {
                try {
                    setFilePath(getPath(data.getData()));
                } catch (IOException e) {
                    CustomToast.showToast(mContext, e.getMessage());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events are delivered to a destroyed
        // fragment.
        EventUtil.getInstance().unregister(this);
    }
}
