/*
 * Shows a paged list of announcements in a RecyclerViewLayout that is built in code instead of
 * inflated from XML. initView creates the list, registers this activity as its load callback and
 * starts a refresh. onLoadMore fetches page 1 on a refresh and the saved next-page URL on a
 * load-more, and the nextUrl field carries the paging position from one call to the next. A
 * refresh replaces the adapter's rows and a load-more appends to them. Whether the reply carries a
 * next_page_url decides if pulling up may load more.
 */
package www.mw801.com;

import android.os.Bundle;
import android.view.View;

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

import www.mw801.com.adapter.AnnouncementAdaper;
import www.mw801.com.bean.AnnouncementBean;
import www.mw801.com.constants.Api;
import www.mw801.com.util.MWUtil;

public class AnnouncementActivity extends BaseSimpleActivity implements View.OnClickListener, DataLoadListener {

    private RecyclerViewLayout mRecyclerView;
    private AnnouncementAdaper adapter;
    /**
     * Holds the next-page URL from the last good reply; it is null before the first load and after
     * the last page.
     */
    private String nextUrl;
    /**
     * The URL of the latest request, rebuilt on every onLoadMore call.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
        // The content view is the list that initView creates in code, so setContentView has to
        // come after initView.
        setContentView(mRecyclerView);
    }

    private void initView() {
        mRecyclerView = new RecyclerViewLayout(mContext);
        adapter = new AnnouncementAdaper(mContext);
        adapter.appendData(new ArrayList<>());
        mRecyclerView.setEmpty_tip(ResourceUtils.getString(R.string.empty_tip));
        mRecyclerView.setListLoadCall(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullLoadEnable(true);
        mRecyclerView.setPullRefreshEnable(true);
        // Puts the list into its loading state, and the list's own onRefresh starts the first
        // fetch through the load callback registered above.
        mRecyclerView.showLoading();
        mRecyclerView.onRefresh();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.announcement_title));
        actionBar.setBackgroundColor(Util.getColor(mContext, R.color.main_color));
        actionBar.setBackView(R.mipmap.nav_back_white);
    }

    @Override
    public void onClick(View v) {

    }

    private void initData() {

    }

    protected void initListener() {


    }

    @Override
    public void onLoadMore(DataListView view, final boolean overScroller) {
        // Load-more before any page has loaded (the first refresh failed) starts at page 1 too.
        if (overScroller || Util.isEmpty(nextUrl)) {
            // Example: a refresh requests Api.announcement_list followed by "page=1&per_num=10",
            // so the base path must already end where a query parameter can follow.
            url = Api.announcement_list + "page=" + "1" + "&per_num=" + "10";
        } else {
            // The server's next_page_url is taken to carry its own query already, so "...?page=2"
            // becomes "...?page=2&per_num=10".
            url = nextUrl + "&per_num=" + "10";
        }
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
                    @Override
                    public void successResponse(String content) {
                        try {
                            // When MWUtil.isValidData rejects the reply, a refresh empties the
                            // list and a load-more shows a "no more data" toast.
                            if (MWUtil.isValidData(mContext, content, null, false)) {
                                AnnouncementBean result = JsonUtil.getJsonBean(content, AnnouncementBean.class);
                                if (result.getError_code() == 0) {
                                    if (result.getData() != null) {
                                        ArrayList<AnnouncementBean.DataBeanX.DataBean> datas = result.getData().getData();
                                        // A refresh (overScroller true) replaces all rows and a
                                        // load-more appends the new page.
                                        if (overScroller) {
                                            adapter.clearData();
                                            adapter.appendData(datas);
                                        } else {
                                            adapter.appendData(datas);
                                        }
                                        //判断是否有下一页
                                        if (!Util.isEmpty(result.getData().getNext_page_url())) {
                                            mRecyclerView.setPullLoadEnable(true);
                                            // The saved URL is used by the next load-more call.
                                            nextUrl = result.getData().getNext_page_url();
                                        } else {
                                            mRecyclerView.setPullLoadEnable(false);
                                            // With nextUrl cleared, any later load-more falls back
                                            // to page 1 through the Util.isEmpty check above.
                                            nextUrl = null;
                                        }
                                    }
                                }
                            } else {
                                if (overScroller) {
                                    adapter.clearData();
                                }
                                if (!overScroller) {
                                    CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // This runs after validation failures and parse exceptions as well, so
                            // every reply that arrives ends the loading state.
                            mRecyclerView.showData(true);
                        }
                    }
                }
                , new DataRequestUtil.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String content) {
                        // A network error shows the failure view; the adapter rows and nextUrl
                        // stay as they were.
                        mRecyclerView.showFailure();
                    }
                }
        );
    }
}
