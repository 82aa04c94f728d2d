/*
 * Shows the price list inside the shared list layout, with a header that shows the last update
 * time, and polls the server every two seconds while resumed. onLoadMore builds the url from the
 * type selections saved in preferences, and on a valid answer replaces or appends the adapter's
 * rows, depending on pullToRefresh. Each answer, success or failure, queues MSG_REFRESH, and the
 * handler reloads as a refresh only while the fragment is resumed. A menu icon added to the action
 * bar, with id 3, opens the settings screen.
 */
package www.mw801.com.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.cooperation.base.adapter.BaseSimpleRecycleAdapter;
import com.android.cooperation.base.listeners.DataListView;
import com.android.cooperation.base.listeners.DataLoadListener;
import com.android.core.RecyclerViewLayout;
import com.melvetix.base.BaseSimpleFragment;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.SharedPreferenceManager;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;

import java.util.ArrayList;

import www.mw801.com.R;
import www.mw801.com.adapter.PriceVerticalAdaper;
import www.mw801.com.bean.PriceBean2;
import www.mw801.com.bean.SelectIds;
import www.mw801.com.constants.Api;
import www.mw801.com.util.MWUtil;

public class PriceFragment extends BaseSimpleFragment implements DataLoadListener{

    public static final String TAG = "PriceFragment";
    private RecyclerViewLayout mRecyclerView;
    private RecyclerView mRecyclerView1;
    private BaseSimpleRecycleAdapter adapter;
    private static final int MSG_REFRESH = 0;
    private static final int MSG_DANMU = 1;
    private static int REFRESH_TIME = 2000;//ms
    private String url;
    private String id;
    private TextView updateTime;
    private ArrayList<SelectIds> selectIds = new ArrayList<>();
    private ArrayList<PriceBean2.DataBean> datas;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        View inflate = inflater.inflate( R.layout.fragment_price_layout1,null,true);
        // Builds the list only once. A second call returns the same list layout, with its adapter
        // and header kept.
        if(mRecyclerView==null){
            mRecyclerView = inflate.findViewById(R.id.price_layout1_list);
            adapter = new PriceVerticalAdaper(mContext);
            // Gives the adapter an empty list, so it holds data before the first answer arrives.
            adapter.appendData(new ArrayList<>());
            mRecyclerView.setEmpty_tip(ResourceUtils.getString(R.string.empty_tip));
            mRecyclerView.setListLoadCall(this);
            // Loading more on pull is off and only pull to refresh is on, so rows are replaced
            // rather than added to by the user.
            mRecyclerView.setPullLoadEnable(false);
            mRecyclerView.setPullRefreshEnable(true);
            mRecyclerView.showLoading();
            mRecyclerView.onRefresh();
            mRecyclerView.setAdapter(adapter);
            View header = mLayoutInflater.inflate(R.layout.header_price_vertical_layout,null);
            mRecyclerView.setHeaderView(header);
            // updateTime lives in the header, so it scrolls with the list and is set from each
            // successful answer.
            updateTime = header.findViewById(R.id.header_price_times);
        }
        return mRecyclerView;
    }

    @Override
    public void left2Right() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // onStart also calls this, so a visible start sends two requests. The handler reduces
        // their answers to one polling chain.
        onLoadMore(mRecyclerView,true);
    }

    @Override
    public void onStart() {
        super.onStart();
        onLoadMore(mRecyclerView,true);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.price_title));
        ImageView edit = new ImageView(mContext);
        edit.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.price_edit));
        edit.setLayoutParams(new RelativeLayout.LayoutParams(Util.toDip(47.0F),Util.toDip(34.0F)));
        int padding = Util.toDip(7.0F);
        edit.setPadding(padding,padding,Util.dip2px(20.0F),padding);
        // The id 3 given here is the one onMenuClick checks to open settings.
        actionBar.addMenu(3, edit, false);
    }

    @Override
    public void onMenuClick(int id, View view) {
        switch (id) {
            case 3:
                MWUtil.goTo(mContext,"www.mw801.com.SettingsActivity",null);
                break;
            default:
                super.onMenuClick(id, view);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops while the screen is away; onResume starts it again.
        handler.removeMessages(MSG_REFRESH);
    }
    private void initViewPotrait() {
    }

    @Override
    public void onLoadMore(DataListView listView, boolean pullToRefresh) {
        url= Api.screen_price;
        selectIds = JsonUtil.getJsonList(SharedPreferenceManager.getInstance(mContext).get("select_positon", ""), SelectIds.class);
        if(selectIds!=null&&selectIds.size()>0){
            // type id is the selected position + 1, with 16 mapped to 17
            url += "?type=";
            for(int i=0;i<selectIds.size();i++){
                if(selectIds.get(i).getSelectId()+1==16){
                    url += ","+(selectIds.get(i).getSelectId()+2);
                }else {
                    url += ","+(selectIds.get(i).getSelectId() + 1);
                }
            }
        }
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // Only an answer this check accepts is parsed. Otherwise a refresh empties the
                    // list, so stale prices are not left on screen.
                    if (MWUtil.isValidData(mContext, response, null, false)) {
                        PriceBean2 priceBean = JsonUtil.getJsonBean(response, PriceBean2.class);
                        if (priceBean.getError_code() == 0&&priceBean.getData()!=null) {
                            ArrayList<PriceBean2.DataBean> data = priceBean.getData();
                            if(pullToRefresh) {
                                adapter.clearData();
                                adapter.appendData(data);
                            }else {
                                adapter.appendData(data);
                            }
                            // An empty data list makes get(0) throw here, after the rows have
                            // already been replaced. The catch swallows it and the finally block
                            // still runs.
                            updateTime.setText(Util.getString(R.string.price_update)+priceBean.getData().get(0).getTime());
                            // Holds the list from the latest successful answer.
                            datas = data;
                        }
                    } else {
                        if (pullToRefresh) {
                            adapter.clearData();
                        }
                        if (!pullToRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    // Ends the loading or refresh state whatever happened above, then queues the
                    // next poll two seconds later.
                    mRecyclerView.showData(true);
                    handler.sendEmptyMessageDelayed(MSG_REFRESH,REFRESH_TIME);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMessage) {
                // Existing rows stay on screen after a failed poll; the failure view shows only
                // when nothing is loaded (the header row not counted). Polling goes on either way.
                if(adapter.getAdapterItemCount()<=0){
                    mRecyclerView.showFailure();
                }else{
                    mRecyclerView.stopRefresh();
                }
                handler.sendEmptyMessageDelayed(MSG_REFRESH,REFRESH_TIME);
            }
        });
    }
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH:
                    // onStart, onResume and each response can all queue work; dropping pending
                    // refreshes keeps a single polling chain, and every poll runs as a refresh
                    // that replaces the rows. An answer that comes after onPause ends the chain.
                    handler.removeMessages(MSG_REFRESH);
                    if (isResumed()) {
                        onLoadMore(mRecyclerView,true);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
