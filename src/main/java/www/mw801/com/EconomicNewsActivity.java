/*
 * Shows a paged news list in a RecyclerViewLayout that is built in code and becomes the whole
 * content view. The list calls onLoadMore both for pull-to-refresh and for pull-to-load-more; the
 * method builds the request URL, fetches it, then clears or appends items in NewsSortAdaper and
 * records where the next page is. nextUrl is the only paging state kept between calls, and it also
 * decides when load-more is switched off. initView prepares the list and shows its loading state
 * before onCreate attaches it with setContentView.
 */
package www.mw801.com;

import android.os.Bundle;
import android.widget.Toast;

import com.android.cooperation.base.listeners.DataListView;
import com.android.cooperation.base.listeners.DataLoadListener;
import com.android.core.RecyclerViewLayout;
import com.melvetix.base.BaseSimpleActivity;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;

import java.util.ArrayList;

import www.mw801.com.adapter.NewsSortAdaper;
import www.mw801.com.bean.NewsBean;
import www.mw801.com.constants.Api;
import www.mw801.com.util.MWUtil;

public class EconomicNewsActivity extends BaseSimpleActivity implements DataLoadListener {

    private RecyclerViewLayout mRecyclerView;
    private NewsSortAdaper adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
        setContentView(mRecyclerView);
    }

    private void initView() {
        mRecyclerView = new RecyclerViewLayout(mContext);
        adapter = new NewsSortAdaper(mContext);
        mRecyclerView.setEmpty_tip(ResourceUtils.getString(R.string.empty_tip));
        mRecyclerView.setListLoadCall(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullLoadEnable(true);
        mRecyclerView.setPullRefreshEnable(true);
        // The loading state stays until onLoadMore ends it with showData or showFailure.
        mRecyclerView.showLoading();
        mRecyclerView.onRefresh();
    }

    /**
     * 初始化Actionbar
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.module_news));
        actionBar.setBackgroundColor(Util.getColor(mContext, R.color.main_color));//标题栏的颜色
        actionBar.setBackView(R.mipmap.nav_back_white);
    }

    private void initData() {

    }

    protected void initListener() {

    }

    private String url;
    /**
     * Next-page URL as returned by the server; null after the last page, and also before any page
     * has loaded.
     */
    private String nextUrl;

    @Override
    public void onLoadMore(DataListView listview, final boolean isRefresh) {
        if (isRefresh || Util.isEmpty(nextUrl)) {
            // A refresh always restarts at page 1, requesting 10 items per page; so does load-more
            // before any page has loaded (the first refresh failed).
            url = Api.news_list + "page=1" + "&per_num=10";
        } else {
            // The page size is joined with '&', so this relies on the server's next-page URL
            // already having a query string.
            url = nextUrl + "&per_num=10";
        }
        DataRequestUtil.getInstance(mContext).request(url,
                new DataRequestUtil.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        try {
                            // Responses that fail MWUtil's check skip parsing and go to the else
                            // branch below.
                            if (MWUtil.isValidData(mContext, response, null,false)) {
                                NewsBean newsBean = JsonUtil.getJsonBean(response, NewsBean.class);
                                // A nonzero error code or missing data leaves the list and nextUrl
                                // unchanged; the finally block still ends loading.
                                if (newsBean.getError_code() == 0 && newsBean.getData() != null) {
                                    ArrayList<NewsBean.DataBeanX.DataBean> newsList = newsBean.getData().getData();
                                    // A refresh replaces the whole list, while load-more appends
                                    // the new page after the items already shown.
                                    if (isRefresh) {
                                        adapter.clearData();
                                        adapter.appendData(newsList);
                                    } else {
                                        adapter.appendData(newsList);
                                    }
                                    // With a next page, load-more stays on; without one it is
                                    // turned off and nextUrl is cleared, so any later load-more
                                    // restarts at page 1.
                                    if (!Util.isEmpty(newsBean.getData().getNext_page_url())) {
                                        mRecyclerView.setPullLoadEnable(true);
                                        nextUrl = newsBean.getData().getNext_page_url();
                                    } else {
                                        mRecyclerView.setPullLoadEnable(false);
                                        nextUrl = null;
                                    }
                                }

                            } else {
                                // A rejected refresh empties the list; a rejected load-more keeps
                                // the items and only shows the "no more data" toast.
                                if (isRefresh) {
                                    adapter.clearData();
                                }
                                if (!isRefresh)
                                    CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // A parse failure is only logged; the user sees the list as it was.
                            e.printStackTrace();
                        } finally {
                            // Runs on every success path, including exceptions, so the loading
                            // indicator is never left showing.
                            mRecyclerView.showData(true);
                        }

                    }
                }, new DataRequestUtil.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String errorMessage) {
                        // nextUrl is not touched on a network error, so the next load-more asks
                        // for the same page again.
                        mRecyclerView.showFailure();
                    }
                });
    }
}
