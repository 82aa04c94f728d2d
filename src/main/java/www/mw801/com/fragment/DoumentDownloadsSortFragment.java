/*
 * Shows the document download list for one type id in a pull-to-refresh RecyclerViewLayout built
 * in code, with a header view. The fragment registers itself as the list's load callback.
 * onLoadMore requests the full list each time and replaces the adapter's content, whether the call
 * is a refresh or a load-more. onResume first checks a stored preference: if it is non-blank, it
 * restarts MainActivity with that value as an extra and finishes the host activity.
 */
package www.mw801.com.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.cooperation.base.listeners.DataListView;
import com.android.cooperation.base.listeners.DataLoadListener;
import com.android.core.RecyclerViewLayout;
import com.melvetix.base.BaseSimpleFragment;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;

import www.mw801.com.util.PreferenceUtils;

import java.util.ArrayList;

import www.mw801.com.MainActivity;
import www.mw801.com.R;
import www.mw801.com.adapter.DoumentDownloadsAdaper;
import www.mw801.com.bean.DocumentBean;
import www.mw801.com.constants.Api;
import www.mw801.com.util.MWUtil;

/**
 * 文档下载
 */
public class DoumentDownloadsSortFragment extends BaseSimpleFragment implements DataLoadListener {
    private DoumentDownloadsAdaper adapter;
    private RecyclerViewLayout mRecyclerView;
    /**
     * Type id from the arguments. It is appended as the type parameter of every request.
     */
    private String id;

    public static final DoumentDownloadsSortFragment newInstance(String id) {
        DoumentDownloadsSortFragment fragment = new DoumentDownloadsSortFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.id = getArguments().getString("id");
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        super.getContentView(inflater);
        // initView creates mRecyclerView, which initBaseViews needs.
        this.initView();
        // 取字段以及Layout
        this.initBaseViews(this.mRecyclerView);
        this.initData();
        this.initListener();
        //取Layout的父容器,移除子容器,则当前Fragment默认布材不会造成影响
        ViewGroup parent = (ViewGroup) mRecyclerView.getParent();
        if (parent != null) {
            parent.removeView(this.mRecyclerView);
        }
        return mRecyclerView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setVisibility(View.GONE);
    }

    private void initView() {
        mRecyclerView = new RecyclerViewLayout(mContext);
        adapter = new DoumentDownloadsAdaper(mContext);
        // Starts the adapter with an empty list before the first response.
        adapter.appendData(new ArrayList<DocumentBean.Document>());
        this.mRecyclerView.setEmpty_tip(ResourceUtils.getString(R.string.empty_tip));
        this.mRecyclerView.setListLoadCall(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullLoadEnable(true);
        mRecyclerView.setPullRefreshEnable(true);
        // Shows the loading state, then starts the first refresh right away.
        mRecyclerView.showLoading();
        mRecyclerView.onRefresh();
        View view = mLayoutInflater.inflate(R.layout.header_doument_downloads_layout, null);
        mRecyclerView.setHeaderView(view);
    }

    @Override
    public void onLoadMore(DataListView v, boolean isRefresh) {
        // The URL ignores isRefresh, so load-more fetches the same full list, and each response
        // replaces the rows.
        String url = MWUtil.getUrl(Api.file_download) + "&type=" + id;
        Util.setVisibility(mRequestLayout, View.VISIBLE);
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A null bean or bad JSON throws here, and the catch prints the stack trace.
                try {
                    Util.setVisibility(mRequestLayout, View.GONE);
                    DocumentBean documentBean = JsonUtil.getJsonBean(response, DocumentBean.class);
                    if (documentBean.getError_code() == 0 && documentBean.getData() != null) {
                        ArrayList<DocumentBean.Document> data = documentBean.getData();
                        // Clears before appending, so the adapter holds exactly the latest
                        // response.
                        adapter.clearData();
                        adapter.appendData(data);
                    } else {
                        mRecyclerView.showFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after every success response, whichever branch was taken.
                    mRecyclerView.showData(true);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                Util.setVisibility(mRequestLayout, View.GONE);
                mRecyclerView.showFailure();
            }
        });
    }
    @Override
    public void onResume() {
        String data = PreferenceUtils.getString(getActivity(),"切换上传","");
        // Only a non-blank stored value redirects. A blank value falls through to the normal
        // resume.
        if(!data.trim().equals("")) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            // CLEAR_TOP brings an existing MainActivity to the front and removes activities above
            // it, and then the current activity is finished.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("切换上传",data);
            startActivity(intent);
            getActivity().finish();
        }
        super.onResume();
    }
    private void initData() {
    }

    protected void initListener() {

    }
}
