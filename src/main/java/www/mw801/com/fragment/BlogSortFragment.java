/*
 * Shows one tab of a paged blog list; a RecyclerViewLayout built in code is the whole content
 * view. onCreate derives status from the "id" argument, and getContentView builds the list,
 * registers this fragment as its load listener and starts a refresh. onLoadMore fetches pages.
 * Each successful page either replaces or extends the adapter's data, and the server's
 * next_page_url, kept in nextUrl, decides whether load-more stays enabled and where it continues.
 */
package www.mw801.com.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import www.mw801.com.adapter.BlogAdaper;
import www.mw801.com.bean.BlogBean;
import www.mw801.com.constants.Api;
import www.mw801.com.util.MWUtil;

public class BlogSortFragment extends BaseSimpleFragment implements DataLoadListener {
    /**
     * Holds only the most recently received page; the accumulated list lives in the adapter.
     */
    private ArrayList<BlogBean.DataBeanX.DataBean> blogListBean;
    private String url;

    /**
     * Null or empty means no next page is known, so the next load-more falls back to page 1.
     */
    private String nextUrl = null;
    private int page = 0;
    private BlogAdaper adapter;

    private RecyclerViewLayout mRecyclerView;
    /**
     * 2 for the tab whose id equals the blog_forthcoming string, otherwise 1; sent as the status
     * query parameter on every request.
     */
    private int status;

    public BlogSortFragment() {
    }

    /**
     * onCreate calls getArguments().getString without a null check, so the fragment needs
     * arguments such as the ones set here.
     */
    public static final BlogSortFragment newInstance(String id) {
        BlogSortFragment fragment = new BlogSortFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (TextUtils.equals(getArguments().getString("id"), ResourceUtils.getString(R.string.blog_forthcoming))) {
            status = 2;
        } else {
            status = 1;
        }
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The list view itself is returned as the content view, so initView must run before the
        // return.
        super.getContentView(inflater);
        initView();

        initData();
        initListener();
        return mRecyclerView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setVisibility(View.GONE);
    }

    private void initView() {
        mRecyclerView = new RecyclerViewLayout(mContext);

        adapter = new BlogAdaper(getActivity());

        // Starts the adapter with an empty list before any response arrives.
        adapter.appendData(new ArrayList<>());

        mRecyclerView.setEmpty_tip(ResourceUtils.getString(R.string.empty_tip));
        mRecyclerView.setListLoadCall(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullLoadEnable(true);
        mRecyclerView.setPullRefreshEnable(true);

        mRecyclerView.showLoading();
        mRecyclerView.onRefresh();
    }


    @Override
    public void onLoadMore(DataListView dataListView, final boolean pullDownThenUp) {
        // A refresh restarts at page 1, for example module_blog + "page=1&per_num=10&status=2".
        // Load-more follows the server's next_page_url and re-appends per_num and status; before
        // any page has loaded (the first refresh failed) it starts at page 1 too.
        if (pullDownThenUp || Util.isEmpty(nextUrl)) {
            url = Api.module_blog + "page=" + 1 + "&per_num=" + 10 + "&status=" + status;
        } else {
            url = nextUrl + "&per_num=" + 10 + "&status=" + status;
        }
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {

                    //校验返回数据是否有效
                    if (MWUtil.isValidData(mContext, response, null, false)) {

                        // Only error_code 0 with a non-null data block touches the list; other
                        // codes leave the adapter and nextUrl as they were.
                        BlogBean jsonBean = JsonUtil.getJsonBean(response, BlogBean.class);
                        int error_code = jsonBean.getError_code();
                        if (error_code == 0) {
                            if (jsonBean.getData() != null) {
                                blogListBean = jsonBean.getData().getData();

                                // A refresh replaces the shown items; load-more adds the new page
                                // after them.
                                if (pullDownThenUp) {
                                    adapter.clearData();
                                    adapter.appendData(blogListBean);
                                } else {
                                    adapter.appendData(blogListBean);
                                }
                                // An empty next_page_url turns load-more off and clears nextUrl,
                                // so a later load-more would start again at page 1.
                                if (!Util.isEmpty(jsonBean.getData().getNext_page_url())) {
                                    mRecyclerView.setPullLoadEnable(true);

                                    nextUrl = jsonBean.getData().getNext_page_url();
                                } else {
                                    mRecyclerView.setPullLoadEnable(false);
                                    nextUrl = null;
                                }

                            }
                        }

                    } else {
                        // When validation fails, a refresh empties the list, and a load-more keeps
                        // it and shows the no-more-data toast.
                        if (pullDownThenUp) {
                            adapter.clearData();
                        }
                        if (!pullDownThenUp) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after every success callback, including when parsing throws or
                    // error_code is nonzero.
                    mRecyclerView.showData(true);
                }

            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                // nextUrl and the adapter are left unchanged, so the next load-more requests the
                // same page again.
                mRecyclerView.showFailure();
            }
        });
    }

    @Override
    public void left2Right() {

    }

    private void initData() {

    }

    protected void initListener() {
    }
}
