/*
 * Shows one list of chart history entries for the type passed in as the "id" argument, with a
 * fixed header row. Each getContentView call builds a new RecyclerViewLayout, registers this
 * fragment as its DataLoadListener and starts a refresh. onLoadMore requests Api.chart_history
 * with that type and replaces the adapter's contents with the returned data, or shows the failure
 * view if the request fails.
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

import www.mw801.com.R;
import www.mw801.com.adapter.ChartsDetailSortAdaper;
import www.mw801.com.bean.ChartHistoryBean;
import www.mw801.com.constants.Api;
import www.mw801.com.util.LogUtils;

public class ChartsDetailSortFragment extends BaseSimpleFragment implements DataLoadListener {


    private RecyclerViewLayout mRecyclerView;

    private ChartsDetailSortAdaper adapter;
    private String type;
    private String contentType;


    /**
     * 创建实例
     */
    public static final ChartsDetailSortFragment newInstance(String id) {
        // The id is kept as a string and sent unchanged as the type query value.
        ChartsDetailSortFragment fragment = new ChartsDetailSortFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.type = getArguments().getString("id");

    }

    @Override
    protected View getContentView(LayoutInflater inflater) {

        initView();
        initData();
        initListener();
        // Detached before returning because Android throws IllegalStateException when a view that
        // still has a parent is added elsewhere.
        if (mRecyclerView.getParent() != null) {
            ((ViewGroup) mRecyclerView.getParent()).removeView(mRecyclerView);
        }
        return mRecyclerView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setVisibility(View.GONE);
    }

    private void initData() {

    }

    private void initView() {
        mRecyclerView = new RecyclerViewLayout(mContext);
        adapter = new ChartsDetailSortAdaper(getActivity());
        mRecyclerView.setEmpty_tip(ResourceUtils.getString(R.string.empty_tip));
        mRecyclerView.setListLoadCall(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullLoadEnable(true);
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.showLoading();
        mRecyclerView.onRefresh();
        View view = mLayoutInflater.inflate(R.layout.header_charts_detail_sort_layout, null);
        mRecyclerView.setHeaderView(view);
    }

    protected void initListener() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onLoadMore(DataListView view, boolean pullDown) {
        //获取接口数据
        final String url =Api.chart_history+"type="+type;
        // The type is appended directly after Api.chart_history, so that constant must already end
        // in a query separator for "type=" to form a parameter. pullDown is not read, so each load
        // fetches everything again.
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    ChartHistoryBean jsonBean = JsonUtil.getJsonBean(result, ChartHistoryBean.class);
                    // Only a null data list is rejected; error_code is not checked, so any
                    // parseable response with data replaces the rows.
                    if (jsonBean.getData() != null) {
                        adapter.clearData();
                        adapter.appendData(jsonBean.getData());
                        // Logs the first entry with the URL as its tag. With an empty list, get(0)
                        // throws after the adapter was filled, and the catch absorbs the
                        // exception.
                        LogUtils.d(url,jsonBean.getData().get(0));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether or not parsing succeeded, so showData(true) follows every
                    // successful response.
                    mRecyclerView.showData(true);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                mRecyclerView.showFailure();
            }
        });
    }

}
