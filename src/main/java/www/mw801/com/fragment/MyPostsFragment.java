/*
 * Shows the signed-in user's own entries in a pull-to-refresh list built entirely in code.
 * getContentView builds a RecyclerViewLayout and adapter and asks the layout to refresh at once.
 * The fragment registers itself as the layout's load callback, so onLoadMore is where data is
 * fetched. Every successful response replaces the adapter's contents with the full list from one
 * request.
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
import www.mw801.com.adapter.MyPostsAdaper;
import www.mw801.com.bean.RankingBean;
import www.mw801.com.constants.Api;

public class MyPostsFragment extends BaseSimpleFragment implements DataLoadListener
{
    private RecyclerViewLayout mRecyclerView;
    private MyPostsAdaper adapter;

    private String id;

    /**
     * Stores the id in the arguments bundle under "id"; arguments set this way are kept by the
     * framework when the fragment is recreated.
     */
    public static final MyPostsFragment newInstance(String id)
    {
        MyPostsFragment fragment = new MyPostsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getContentView(LayoutInflater inflater)
    {
        initView();
        initData();
        initListener();
        // A view that already has a parent cannot be added to another container, so it is detached
        // before being handed back.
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
        // The list fills the page on its own, so the action bar the base class prepares is hidden.
        actionBar.setVisibility(View.GONE);
    }

    private void initView()
    {
        mRecyclerView = new RecyclerViewLayout(mContext);
        adapter = new MyPostsAdaper(mContext);
        // Gives the adapter an empty list before the first response arrives.
        adapter.appendData(new ArrayList<>());
        mRecyclerView.setEmpty_tip(ResourceUtils.getString(R.string.empty_tip));
        mRecyclerView.setListLoadCall(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullLoadEnable(true);
        mRecyclerView.setPullRefreshEnable(true);
        // Shows the loading state and starts the first load as soon as the view is built, so the
        // list fills without a user pull.
        mRecyclerView.showLoading();
        mRecyclerView.onRefresh();
    }

    private void initData()
    {
    }

    protected void initListener()
    {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onLoadMore(final DataListView view, final boolean isRefresh)
    {
        // is_my=1 limits results to the current token's user, and per_num=9999 asks for everything
        // in one page. isRefresh and view are not read, so load-more and refresh fetch the same
        // URL.
        String url = Api.host + "/api/ace_list?access_token=" + Variable.SETTING_USER_TOKEN + "&is_my=1&per_num=9999";
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try{
                    RankingBean jsonBean = JsonUtil.getJsonBean(response, RankingBean.class);
                    // Only error_code 0 with a data object changes the list; any other code leaves
                    // the current rows as they are.
                    if (jsonBean.getError_code() == 0 && jsonBean.getData() != null)
                    {
                        ArrayList<RankingBean.RankingChild> data = jsonBean.getData().getData();
                        adapter.clearData();
                        adapter.appendData(data);
                        mRecyclerView.setPullLoadEnable(true);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    mRecyclerView.showFailure();
                }finally {
                    // finally runs after both a normal parse and a caught exception, so
                    // showData(true) follows showFailure in the exception case.
                    mRecyclerView.showData(true);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                // A request error only switches the layout to its failure state; the adapter keeps
                // its rows.
                mRecyclerView.showFailure();
            }
        });
    }
}
