/*
 * Shows a ranking list with pull to refresh and load more turned on, filled for now with generated
 * text items. newInstance stores an id in the arguments, getContentView builds the list in code
 * and starts the first load, and each onLoadMore call adds twenty items half a second later. The
 * action bar is hidden.
 */
package www.mw801.com.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.android.cooperation.base.listeners.DataListView;
import com.android.cooperation.base.listeners.DataLoadListener;
import com.android.core.RecyclerViewLayout;
import com.melvetix.base.BaseSimpleFragment;
import com.melvetix.utils.ResourceUtils;

import java.util.ArrayList;

import www.mw801.com.R;
import www.mw801.com.adapter.RankingLoginAdaper;

public class RankingLoginSortFragment extends BaseSimpleFragment implements DataLoadListener{

    private RecyclerViewLayout mRecyclerView;
    private RankingLoginAdaper adapter;
    private String id;

    /**
     * Put in the arguments, so the id survives the fragment being recreated by the system.
     */
    public static final RankingLoginSortFragment newInstance(String id) {
        RankingLoginSortFragment fragment = new RankingLoginSortFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The base result is ignored. The returned content is the list layout that initView builds
        // in code.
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

    private void initView(){
        mRecyclerView = new RecyclerViewLayout(mContext);
        adapter = new RankingLoginAdaper(mContext);
        adapter.appendData(new ArrayList<String>());
        mRecyclerView.setEmpty_tip(ResourceUtils.getString(R.string.empty_tip));
        mRecyclerView.setListLoadCall(this);
        mRecyclerView.setAdapter(adapter);
        // Both pull directions lead to onLoadMore, which ignores pullToRefresh.
        mRecyclerView.setPullLoadEnable(true);
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.showLoading();
        mRecyclerView.onRefresh();
    }

    @Override
    public void onLoadMore(DataListView listView, boolean pullToRefresh) {
        // appends placeholder items after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> data = new ArrayList<>();
                for (int i = 0; i < 20; i++) {
                    data.add("item" + i);
                }
                adapter.appendData(data);
                mRecyclerView.showData(true);
            }
        },500);
    }

    private void initData() {

    }

    protected void initListener() {

    }
}
