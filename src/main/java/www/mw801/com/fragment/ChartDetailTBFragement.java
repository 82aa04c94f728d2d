/*
 * Shows one scrollable list of chart entries for the year held in ChartsDetailsActivity.year, with
 * a fixed header row above it. getContentView builds a RecyclerViewLayout, registers this fragment
 * as its DataLoadListener and starts a refresh. onLoadMore then requests Api.chart_detail, merges
 * four lists from the response into one and replaces the adapter's contents with it. A failed
 * request switches the list to its failure view.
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

import java.util.ArrayList;

import www.mw801.com.ChartsDetailsActivity;
import www.mw801.com.R;
import www.mw801.com.adapter.ChartsDetailTbAdaper;
import www.mw801.com.bean.ChartDetailBean;
import www.mw801.com.constants.Api;

public class ChartDetailTBFragement extends BaseSimpleFragment implements DataLoadListener {


    private RecyclerViewLayout mRecyclerView;

    private ChartsDetailTbAdaper adapter;
    private int type = 0;
    private String id;


    /**
     * 创建实例
     */
    public static final ChartDetailTBFragement newInstance(String id) {
        // The id is stored as a string argument. Both onCreate and getContentView parse it with
        // Integer.valueOf, so it must be a decimal integer string such as "3", or those calls
        // throw NumberFormatException.
        ChartDetailTBFragement fragement = new ChartDetailTBFragement();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragement.setArguments(bundle);
        return fragement;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.type = Integer.valueOf(getArguments().getString("id"));
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        type = Integer.valueOf(getArguments().getString("id"));
        initView();
        initData();
        initListener();
        // Detaching first avoids the IllegalStateException Android throws when a view that still
        // has a parent is added to another container.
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
        adapter = new ChartsDetailTbAdaper(mContext);
        mRecyclerView.setEmpty_tip(ResourceUtils.getString(R.string.empty_tip));
        // Registers this fragment as the DataLoadListener, whose onLoadMore fetches the rows and
        // fills the adapter.
        mRecyclerView.setListLoadCall(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullLoadEnable(true);
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.showLoading();
        mRecyclerView.onRefresh();
        View view = mLayoutInflater.inflate(R.layout.header_charts_detail_tb_layout, null);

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
        String url = Api.chart_detail + "?year=" + ChartsDetailsActivity.year;
        // The pullDown flag is not read, so every load requests the whole year again and replaces
        // the list rather than appending a page. The year is read from the static field each time
        // a request is built.
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {

                try {
                    ChartDetailBean jsonBean = JsonUtil.getJsonBean(result, ChartDetailBean.class);
                    // Rows are replaced only when error_code is 0 and data is present; otherwise
                    // the old rows stay. The four lists are joined in the order jinshu, waihui,
                    // jiaochapan, qihuo, so a response with 3, 2, 0 and 1 entries yields 6 rows in
                    // that order.
                    if (jsonBean.getError_code() == 0 && jsonBean.getData() != null) {
                        adapter.clearData();
                        ArrayList list = new ArrayList<>();
                        // If any of these getters returns null, addAll throws after clearData has
                        // already run, and the catch leaves the adapter empty.
                        list.addAll(jsonBean.getData().getJinshu_chart());
                        list.addAll(jsonBean.getData().getWaihui_chart());
                        list.addAll(jsonBean.getData().getJiaochapan_chart());
                        list.addAll(jsonBean.getData().getQihuo_chart());
                        adapter.appendData(list);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether parsing succeeded, was skipped or threw, so showData(true)
                    // follows every successful response.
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
