/*
 * Shows the signed-in user's comments in a list layout built in code. This fragment is the list's
 * load callback, and onLoadMore fetches the whole comment list using the stored access token. On a
 * successful reply, onLoadMore replaces the adapter's contents with that list. The loading,
 * failure and data states of the list are switched from the response callbacks.
 */
package www.mw801.com.fragment;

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
import com.melvetix.utils.json.JsonUtil;
import com.melvetix.variable.Variable;

import java.util.ArrayList;

import www.mw801.com.R;
import www.mw801.com.adapter.MyCommentsAdaper;
import www.mw801.com.bean.MyComments;
import www.mw801.com.constants.Api;

/**
 * List of the current user's comments, shown in a pull-to-refresh list.
 */
public class MyCommentsFragment extends BaseSimpleFragment implements DataLoadListener
{
    private RecyclerViewLayout mRecyclerView;
    private MyCommentsAdaper adapter;

    /**
     * The id is kept in the arguments bundle, so it survives fragment re-creation.
     */
    public static final MyCommentsFragment newInstance(String id)
    {
        MyCommentsFragment fragment = new MyCommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getContentView(LayoutInflater inflater)
    {
        // initView creates a new list and adapter on each call, and each one starts its own load.
        // Every time the view is requested, the comments are fetched again.
        initView();
        ViewGroup parent = (ViewGroup) mRecyclerView.getParent();
        if (parent != null)
        {
            parent.removeView(mRecyclerView);
        }
        return mRecyclerView;
    }

    @Override
    protected void initActionBar()
    {
        super.initActionBar();
        actionBar.setVisibility(View.GONE);
    }

    private void initView()
    {
        mRecyclerView = new RecyclerViewLayout(mContext);
        adapter = new MyCommentsAdaper(mContext);
        adapter.appendData(new ArrayList<>());
        mRecyclerView.setEmpty_tip(ResourceUtils.getString(R.string.empty_tip));
        mRecyclerView.setListLoadCall(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullLoadEnable(true);
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.showLoading();
        // The fragment is set as the load callback before onRefresh is called, so the callback is
        // in place when the first load is requested.
        mRecyclerView.onRefresh();
    }

    @Override
    public void onLoadMore(final DataListView view, final boolean isRefresh)
    {
        // The whole list comes in one reply and replaces the shown one, so isRefresh is not used.
        String url = Api.host + "/api/my_comment?access_token=" + Variable.SETTING_USER_TOKEN;
        // The token is appended to the query string unchanged. An empty token still sends the
        // request.
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try{
                    MyComments jsonBean = JsonUtil.getJsonBean(response, MyComments.class);
                    // A non-zero error_code or null data leaves the current list as it is.
                    if (jsonBean.getError_code() == 0 && jsonBean.getData() != null)
                    {
                        adapter.clearData();
                        adapter.appendData(jsonBean.getData());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    mRecyclerView.showFailure();
                }finally {
                    mRecyclerView.showData(true);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            // A network error shows the failure state and keeps the items already listed.
            @Override
            public void errorResponse(String response) {
                mRecyclerView.showFailure();
            }
        });
    }
}
