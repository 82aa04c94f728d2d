/*
 * Lists the signed-in user's price alerts and opens the screen that creates a new one. initData
 * requests the alert list using the stored access token and hands a successful reply to the
 * adapter built in initViews. It does nothing when no token is stored. The list is reloaded from
 * view creation, onResume, any change of hidden state, the action bar refresh icon and two
 * EventBus events. getContentView inflates a new view on every call, so initViews also installs a
 * new, empty adapter each time.
 */
package www.mw801.com.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvetix.base.BaseSimpleFragment;
import com.melvetix.bean.EventBean;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.ui.views.SimulateListView;
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.EventUtil;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;
import com.melvetix.variable.Variable;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.mw801.com.R;
import www.mw801.com.adapter.PriceAlertAdapter;
import www.mw801.com.bean.PriceItemBean;
import www.mw801.com.constants.Api;
import www.mw801.com.constants.AppConstants;
import www.mw801.com.constants.RankingConst;
import www.mw801.com.util.LogUtils;
import www.mw801.com.util.MWUtil;

public class ReminderFragment extends BaseSimpleFragment {
    public static final String TAG = "ReminderFragment";
    private SimulateListView reminderListview;
    private Button createReminder;
    private SwipeRefreshLayout reminder_refresh;
    PriceAlertAdapter priceAlertAdapter;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        super.getContentView(inflater);
        // Rebuilt on every call, so the fields set in initViews always point at the newest layout.
        mContentView = mLayoutInflater.inflate(R.layout.fragment_reminder_layout, null);
        initViews();
        initData();
        initListener();

        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (reminderListview != null){
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads on both hide and show, since hidden is not checked.
        initData();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.reminder_title));
        // The refresh icon is 47 by 34 dip with 7 dip padding on three sides, while its right
        // padding comes from Util.dip2px(20); menu id 3 below is the id onMenuClick handles.
        ImageView refresh = new ImageView(mContext);
        refresh.setImageDrawable(ResourceUtils
                .getDrawable(R.mipmap.refresh));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                Util.toDip(47), Util.toDip(34));
        refresh.setLayoutParams(params);
        int padding = Util.toDip(7);
        refresh.setPadding(padding, padding, Util.dip2px(20), padding);
        actionBar.addMenu(3, refresh, false);
    }

    @Override
    public void left2Right() {
    }

    @Override
    public void onMenuClick(int menuId, View view) {
        // Only menu id 3, the refresh icon added in initActionBar, is handled here; every other id
        // goes to the base class.
        switch (menuId) {
            case 3:
                initData();
                break;
            default:
                super.onMenuClick(menuId, view);
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
        // A "weixin_entry_action" event and a "new_price_remind" event each reload the list on the
        // main thread; an event matching neither is ignored.
        if (EventUtil.isEvent(event, "weixin_entry_action")) {
            initData();
        }
        if (EventUtil.isEvent(event, "new_price_remind")) {
            initData();
        }
    }

    private void initViews() {
        reminderListview = mContentView.findViewById(R.id.reminder_listview);
        createReminder = mContentView.findViewById(R.id.create_reminder);
        // The adapter starts with an empty list and is filled only through appendData from the
        // success listener in initData.
        priceAlertAdapter = new PriceAlertAdapter(mContext,new ArrayList<PriceItemBean.DataBean>());
        reminderListview.setAdapter(priceAlertAdapter);
    }

    private void initData() {

        // Without a stored token no request is sent, and the list keeps whatever it already shows.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
            return;
        }

        // The token is passed in the query string as the access_token parameter.
        String requestUrl = Api.my_price_notice+ "?access_token="+Variable.SETTING_USER_TOKEN;
        // the access token stays out of the log
        LogUtils.d(Api.my_price_notice);

        DataRequestUtil.getInstance(mContext).request(requestUrl, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An empty body is dropped silently, with no toast.
                if (Util.isEmpty(response)){
                    return;
                }
                PriceItemBean bean = JsonUtil.getJsonBean(response, PriceItemBean.class);
                // A parsed bean with a non-zero error code or null data is also dropped silently;
                // only a body that fails to parse shows the failure toast, and appendData receives
                // the whole data list of each successful reply.
                if (bean!= null){
                    if (bean.getError_code() == 0){
                        if (bean.getData()!=null){
                            priceAlertAdapter.appendData(bean.getData());
                        }
                    }
                }else{
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.obtain_data_failure));
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {
                // The error message is appended directly after the failure text, with no
                // separator.
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.obtain_data_failure)+msg);
            }
        });

    }

    private void initListener() {
        createReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New alerts show up through the reload in onResume when this fragment comes back.
                // A new alert starts empty, not from the alert edited last.
                RankingConst.getIns().setDataBean(null);
                MWUtil.goTo(mContext, AppConstants.CreatPriceAlert,null);
            }
        });
    }
}
