/*
 * Shows one column of news as a paged list, ten items per page. onCreate reads title and url from
 * the arguments; getContentView builds the list and starts a refresh at once. onLoadMore picks the
 * first-page URL or the stored next-page link, fetches it, and either replaces rows (refresh) or
 * appends them (load-more). nextUrl carries the next-page link from one onLoadMore call to the
 * next, and pull-to-load is turned off when the server sends none.
 */
package www.mw801.com.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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
 * 资讯列表
 */
public class NewsSortFragment extends BaseSimpleFragment implements DataLoadListener
{
    private RecyclerViewLayout mRecyclerView;
    private NewsSortAdaper adapter;

    private String title;
    private String url;
    /**
     * Next-page link from the last successful page; null once the last page is reached or before
     * any page has loaded.
     */
    private String nextUrl;

    public static final NewsSortFragment newInstance(String title, String url)
    {
        NewsSortFragment fragment = new NewsSortFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments, title and url stay null.
        if(getArguments() != null){
            title = getArguments().getString("title");
            url = getArguments().getString("url");
        }
    }

    @Override
    protected View getContentView(LayoutInflater inflater)
    {
        initView();
        initData();
        initListener();
        // Detached first, because a view with a parent cannot be added to another container.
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
        // These pages sit under NewsFragment's own tab strip, so the action bar is hidden here.
        actionBar.setVisibility(View.GONE);
    }

    private void initView()
    {
        mRecyclerView = new RecyclerViewLayout(mContext);
        adapter = new NewsSortAdaper(mContext);
        adapter.appendData(new ArrayList<>());
        mRecyclerView.setEmpty_tip(ResourceUtils.getString(R.string.empty_tip));
        mRecyclerView.setListLoadCall(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullLoadEnable(true);
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.showLoading();
        // Starts the first-page load as soon as the view is built.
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
        // A refresh always starts again from page 1 with 10 items per page, overwriting whatever
        // url held; so does load-more before any page has loaded (the first refresh failed).
        if (isRefresh || Util.isEmpty(nextUrl)) {
            url = MWUtil.getUrl(Api.news_list + "page=1&per_num=10");
        } else {
            // per_num=10 is added to each next-page link so later pages keep the first page's size
            // of ten.
            url = nextUrl + "&per_num=10";
        }

        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // A response rejected by MWUtil.isValidData skips parsing and falls through to
                    // the clear-or-toast handling below.
                    if (MWUtil.isValidData(mContext, response, null, false)) {
                        NewsBean jsonBean = JsonUtil.getJsonBean(response, NewsBean.class);
                        if (jsonBean.getError_code() == 0 && jsonBean.getData() != null)
                        {
                            ArrayList<NewsBean.DataBeanX.DataBean> data = jsonBean.getData().getData();
                            // Refresh drops the old rows before adding page one; load-more only
                            // appends.
                            if (isRefresh) {
                                adapter.clearData();
                                adapter.appendData(data);
                            } else {
                                adapter.appendData(data);
                            }
                            // An empty next-page link ends paging: pull-to-load is disabled and
                            // nextUrl is cleared.
                            if (!Util.isEmpty(jsonBean.getData().getNext_page_url())) {
                                mRecyclerView.setPullLoadEnable(true);
                                nextUrl = jsonBean.getData().getNext_page_url();
                            } else {
                                mRecyclerView.setPullLoadEnable(false);
                                nextUrl = null;
                            }
                        }
                        // Returning here skips the invalid-data handling, but the finally block
                        // still calls showData.
                        return;
                    }
                    // For invalid data, a refresh empties the list, while load-more keeps the
                    // loaded rows and shows the no-more-data toast.
                    if (isRefresh) {
                        adapter.clearData();
                    }
                    if (!isRefresh) {
                        CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e){
                    // Parse errors are only logged; the finally block still shows whatever the
                    // adapter holds.
                    e.printStackTrace();
                } finally {
                    mRecyclerView.showData(true);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                // nextUrl is left as it was, so the next load-more asks for the same page again.
                mRecyclerView.showFailure();
            }
        });
    }
}
