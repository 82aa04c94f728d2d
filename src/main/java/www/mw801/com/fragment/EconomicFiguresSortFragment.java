/*
 * Shows a paged news list for one economic-data category in a pull-to-refresh RecyclerViewLayout,
 * using the fragment as its load callback. onLoadMore chooses the page URL: refresh restarts at
 * page 1, and load-more follows the next_page_url saved from the last response. A refresh response
 * replaces the rows, and a load-more response appends them. When the server gives no next page,
 * pull-to-load is turned off and nextUrl is cleared. url and nextUrl are the only paging state,
 * and they are shared across calls.
 */
package www.mw801.com.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.android.cooperation.base.listeners.DataListView;
import com.android.cooperation.base.listeners.DataLoadListener;
import com.android.core.RecyclerViewLayout;
import com.melvetix.base.BaseSimpleFragment;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;

import java.util.ArrayList;

import www.mw801.com.R;
import www.mw801.com.adapter.NewsSortAdaper;
import www.mw801.com.bean.NewsBean;
import www.mw801.com.constants.Api;
import www.mw801.com.util.MWUtil;

/**
 * 经济数据
 */
public class EconomicFiguresSortFragment extends BaseSimpleFragment implements DataLoadListener{
    private NewsSortAdaper adapter;
    private RecyclerViewLayout mRecyclerView;
    private String id;
    /**
     * url is the last requested address. nextUrl is the server's link to the following page, and
     * it is null once the last page is reached.
     */
    private String url, nextUrl;

    public static final EconomicFiguresSortFragment newInstance(String columnContent) {
        EconomicFiguresSortFragment fragment = new EconomicFiguresSortFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", columnContent);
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
        // Created before initView, which configures it and starts the first refresh.
        mRecyclerView = new RecyclerViewLayout(mContext);
        this.initView();
        this.initData();
        this.initListener();
        return mRecyclerView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setVisibility(View.GONE);
    }

    private void initView() {
        adapter = new NewsSortAdaper(mContext);
        adapter.appendData(new ArrayList<NewsBean.DataBeanX.DataBean>());
        this.mRecyclerView.setEmpty_tip(ResourceUtils.getString(R.string.empty_tip));
        this.mRecyclerView.setListLoadCall(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullLoadEnable(true);
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.showLoading();
        mRecyclerView.onRefresh();
    }

    @Override
    public void onLoadMore(DataListView v, final boolean isRefresh) {
        // Refresh always starts again at page 1 with 10 per page. Load-more follows the server's
        // next_page_url and appends per_num=10 and the category again; before any page has loaded
        // (the first refresh failed) it starts at page 1 too.
        if (isRefresh || Util.isEmpty(nextUrl)) {
            url = Api.news_list + "page=" + 1 + "&per_num=" + 10 + "&category=" + id;
        } else {
            url = nextUrl + "&per_num=" + 10 + "&category=" + id;
        }
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // The response is parsed only if MWUtil.isValidData accepts it. Otherwise the
                    // else branch below handles it.
                    if (MWUtil.isValidData(mContext, response, null, false)) {
                        NewsBean newsBean = JsonUtil.getJsonBean(response, NewsBean.class);
                        // A bean without data leaves the rows and nextUrl unchanged.
                        if (newsBean.getError_code() == 0 && newsBean.getData() != null) {
                            ArrayList<NewsBean.DataBeanX.DataBean> newsList = newsBean.getData().getData();
                            if (isRefresh) {
                                adapter.clearData();
                                adapter.appendData(newsList);
                            } else {
                                adapter.appendData(newsList);
                            }
                            // Example: page 1 returns a next_page_url for page 2, and the next
                            // load-more requests that URL plus "&per_num=10&category=" and the id.
                            // An empty link turns load-more off.
                            if (!Util.isEmpty(newsBean.getData().getNext_page_url())) {
                                mRecyclerView.setPullLoadEnable(true);
                                nextUrl = newsBean.getData().getNext_page_url();
                            } else {
                                mRecyclerView.setPullLoadEnable(false);
                                nextUrl = null;
                            }
                        }
                    } else {
                        // On rejected data, a refresh empties the list, while a load-more keeps
                        // the rows and shows a no-more-data toast.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after every success response, including the parse-failure path.
                    mRecyclerView.showData(true);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a network error only the failure state is shown. The rows and nextUrl are
                // kept, so the next load-more asks for the same page again.
                mRecyclerView.showFailure();
            }
        });
    }
    private void initData() {
    }

    protected void initListener() {

    }
}
