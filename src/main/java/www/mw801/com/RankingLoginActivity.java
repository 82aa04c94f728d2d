/*
 * Shows a paged ranking list, fetched from Api.ranking_who, that the user can filter by a type key
 * picked from a dropdown grid built from four static category lists. onCreate sets up the views
 * and starts the first list refresh, then refills the static lists and asks the permission
 * endpoint for userType. A grid tap stores currentDataWrap and posts message 35, and the handler
 * then reloads page 1 with that key. Load-more calls follow the server's next_page_url, kept in
 * nextUrl. The action-bar pen menu (id 3) opens one of two screens, chosen by userType.
 */
package www.mw801.com;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.cooperation.base.listeners.DataListView;
import com.android.cooperation.base.listeners.DataLoadListener;
import com.android.core.RecyclerViewLayout;
import com.melvetix.base.BaseSimpleActivity;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;
import com.melvetix.variable.Variable;

import java.util.ArrayList;

import org.json.JSONObject;

import www.mw801.com.adapter.CommonAdapter;
import www.mw801.com.adapter.CommonViewHolder;
import www.mw801.com.adapter.RankingLoginAdaper;
import www.mw801.com.bean.RankingBean;
import www.mw801.com.constants.Api;
import www.mw801.com.util.MWUtil;

/**
 * 作用:登录后排名
 */
public class RankingLoginActivity extends BaseSimpleActivity implements DataLoadListener {

    private TextView mTypeSelect;//类型选择
    private RecyclerViewLayout mRecyclerView;//数据展示
    private RankingLoginAdaper adapter;//适配器
    private String url;//请求地址
    private String nextUrl;//下一页地址
    /**
     * These lists are static, so every instance of this activity shares them and they outlive it;
     * initData empties and refills them on each onCreate, and getProName refills jinywh, qihuo and
     * gupiao when they are empty.
     */
    public static ArrayList<DataWrap> total = new ArrayList<>();//全部
    /**
     * Holds the same three entries as total, without the leading entry whose key is empty.
     */
    public static ArrayList<DataWrap> total2 = new ArrayList<>();//全部2
    public static ArrayList<DataWrap> jinywh = new ArrayList<>();//金融外汇
    public static ArrayList<DataWrap> qihuo = new ArrayList<>();//期货
    public static ArrayList<DataWrap> gupiao = new ArrayList<>();//股票
    /**
     * Points at whichever static list the last category tab in the popup selected; the grid
     * adapter is given this list.
     */
    private ArrayList<DataWrap> currentDatas;//当前的数据
    /**
     * Null until the first grid tap; onLoadMore turns null into a null key, which getData treats
     * as no type filter.
     */
    private DataWrap currentDataWrap;//当前选择
    /**
     * Stays 0 until a permission response reports success, so a menu tap made before that response
     * arrives takes the no-permission branch.
     */
    private int userType = 0;//用户类型(功能)

    /**
     * initView must run before initListener, because the listener is attached to mTypeSelect,
     * which initView looks up; initData runs last, and the popup that reads the lists only opens
     * on a later tap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_login_layout);
        initView();
        initListener();
        initData();
    }

    /**
     * 作用:数据初始化
     */
    private void initData() {
        // Clearing first matters because the lists are static: without it, a second launch of this
        // activity would append a duplicate of every entry.
        total.clear();
        total2.clear();
        jinywh.clear();
        qihuo.clear();
        gupiao.clear();
        // The empty key stands for the unfiltered choice: getData sees an empty value and builds
        // the URL without a type parameter.
        total.add(new DataWrap("", Util.getString(R.string.Ranking_all)));
        total.add(new DataWrap("a", Util.getString(R.string.Ranking_a)));
        total.add(new DataWrap("b", Util.getString(R.string.Ranking_b)));
        total.add(new DataWrap("c", Util.getString(R.string.Ranking_c)));
        total2.add(new DataWrap("a", Util.getString(R.string.Ranking_a)));
        total2.add(new DataWrap("b", Util.getString(R.string.Ranking_b)));
        total2.add(new DataWrap("c", Util.getString(R.string.Ranking_c)));
        jinywh.add(new DataWrap("a1", Util.getString(R.string.Ranking_a1)));
        jinywh.add(new DataWrap("a2", Util.getString(R.string.Ranking_a2)));
        jinywh.add(new DataWrap("a3", Util.getString(R.string.Ranking_a3)));
        jinywh.add(new DataWrap("a4", Util.getString(R.string.Ranking_a4)));
        jinywh.add(new DataWrap("a5", Util.getString(R.string.Ranking_a5)));
        jinywh.add(new DataWrap("a6", Util.getString(R.string.Ranking_a6)));
        jinywh.add(new DataWrap("a7", Util.getString(R.string.Ranking_a7)));
        jinywh.add(new DataWrap("a8", Util.getString(R.string.Ranking_a8)));
        jinywh.add(new DataWrap("a9", Util.getString(R.string.Ranking_a9)));
        jinywh.add(new DataWrap("a10", Util.getString(R.string.Ranking_a10)));
        qihuo.add(new DataWrap("b1", Util.getString(R.string.Ranking_b1)));
        qihuo.add(new DataWrap("b2", Util.getString(R.string.Ranking_b2)));
        qihuo.add(new DataWrap("b3", Util.getString(R.string.Ranking_b3)));
        qihuo.add(new DataWrap("b4", Util.getString(R.string.Ranking_b4)));
        qihuo.add(new DataWrap("b5", Util.getString(R.string.Ranking_b5)));
        qihuo.add(new DataWrap("b6", Util.getString(R.string.Ranking_b6)));
        qihuo.add(new DataWrap("b7", Util.getString(R.string.Ranking_b7)));
        qihuo.add(new DataWrap("b8", Util.getString(R.string.Ranking_b8)));
        qihuo.add(new DataWrap("b9", Util.getString(R.string.Ranking_b9)));
        qihuo.add(new DataWrap("b10", Util.getString(R.string.Ranking_b10)));
        qihuo.add(new DataWrap("b11", Util.getString(R.string.Ranking_b11)));
        qihuo.add(new DataWrap("b12", Util.getString(R.string.Ranking_b12)));
        qihuo.add(new DataWrap("b13", Util.getString(R.string.Ranking_b13)));
        qihuo.add(new DataWrap("b14", Util.getString(R.string.Ranking_b14)));
        qihuo.add(new DataWrap("b15", Util.getString(R.string.Ranking_b15)));
        qihuo.add(new DataWrap("b16", Util.getString(R.string.Ranking_b16)));
        qihuo.add(new DataWrap("b17", Util.getString(R.string.Ranking_b17)));
        qihuo.add(new DataWrap("b18", Util.getString(R.string.Ranking_b18)));
        qihuo.add(new DataWrap("b19", Util.getString(R.string.Ranking_b19)));
        qihuo.add(new DataWrap("b20", Util.getString(R.string.Ranking_b20)));
        qihuo.add(new DataWrap("b21", Util.getString(R.string.Ranking_b21)));
        qihuo.add(new DataWrap("b22", Util.getString(R.string.Ranking_b22)));
        qihuo.add(new DataWrap("b23", Util.getString(R.string.Ranking_b23)));
        qihuo.add(new DataWrap("b24", Util.getString(R.string.Ranking_b24)));
        qihuo.add(new DataWrap("b25", Util.getString(R.string.Ranking_b25)));
        qihuo.add(new DataWrap("b26", Util.getString(R.string.Ranking_b26)));
        qihuo.add(new DataWrap("b27", Util.getString(R.string.Ranking_b27)));
        qihuo.add(new DataWrap("b28", Util.getString(R.string.Ranking_b28)));
        qihuo.add(new DataWrap("b29", Util.getString(R.string.Ranking_b29)));
        qihuo.add(new DataWrap("b30", Util.getString(R.string.Ranking_b30)));
        gupiao.add(new DataWrap("c1", Util.getString(R.string.Ranking_c1)));
        gupiao.add(new DataWrap("c2", Util.getString(R.string.Ranking_c2)));
        gupiao.add(new DataWrap("c3", Util.getString(R.string.Ranking_c3)));
        // The permission request is asynchronous, so userType changes only later, when
        // successResponse runs.
        getUserType();//获取用户类型
    }

    /**
     * 作用:获取用户类型
     */
    private void getUserType() {
        // The user token is concatenated directly into the query string.
        String permissionUrl = Api.host + "/api/ace_permission?access_token=" + Variable.SETTING_USER_TOKEN;
        DataRequestUtil.getInstance(mContext).request(permissionUrl, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // An empty response body returns early and leaves userType at its previous value.
                if (Util.isEmpty(result)) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    int error_code = JsonUtil.parseIntJsonBykey(json, "error_code");
                    String data = JsonUtil.parseJsonBykey(json, "data");
                    // Both conditions must hold: {"error_code":0,"data":"true"} gives 1, while
                    // {"error_code":0,"data":"false"} or any nonzero error_code gives 0.
                    if (error_code == 0 & data.equals("true")) {
                        userType = 1;//有权限
                    } else {
                        userType = 0;//无权限
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                // On a request error the message is shown as a toast and userType is left as it
                // was.
                CustomToast.showToast(mContext, message);
            }
        });
    }

    /**
     * 作用:根据key获取名称
     */
    public static String getProName(String pro) {
        // The refill lets the lookup work even when no instance has run initData, for example when
        // the static lists are still empty; it adds the same entries that initData adds to these
        // three lists.
        if (jinywh.size() <= 0) {
            jinywh.add(new DataWrap("a1", Util.getString(R.string.Ranking_a1)));
            jinywh.add(new DataWrap("a2", Util.getString(R.string.Ranking_a2)));
            jinywh.add(new DataWrap("a3", Util.getString(R.string.Ranking_a3)));
            jinywh.add(new DataWrap("a4", Util.getString(R.string.Ranking_a4)));
            jinywh.add(new DataWrap("a5", Util.getString(R.string.Ranking_a5)));
            jinywh.add(new DataWrap("a6", Util.getString(R.string.Ranking_a6)));
            jinywh.add(new DataWrap("a7", Util.getString(R.string.Ranking_a7)));
            jinywh.add(new DataWrap("a8", Util.getString(R.string.Ranking_a8)));
            jinywh.add(new DataWrap("a9", Util.getString(R.string.Ranking_a9)));
            jinywh.add(new DataWrap("a10", Util.getString(R.string.Ranking_a10)));
        }
        if (qihuo.size() <= 0) {
            qihuo.add(new DataWrap("b1", Util.getString(R.string.Ranking_b1)));
            qihuo.add(new DataWrap("b2", Util.getString(R.string.Ranking_b2)));
            qihuo.add(new DataWrap("b3", Util.getString(R.string.Ranking_b3)));
            qihuo.add(new DataWrap("b4", Util.getString(R.string.Ranking_b4)));
            qihuo.add(new DataWrap("b5", Util.getString(R.string.Ranking_b5)));
            qihuo.add(new DataWrap("b6", Util.getString(R.string.Ranking_b6)));
            qihuo.add(new DataWrap("b7", Util.getString(R.string.Ranking_b7)));
            qihuo.add(new DataWrap("b8", Util.getString(R.string.Ranking_b8)));
            qihuo.add(new DataWrap("b9", Util.getString(R.string.Ranking_b9)));
            qihuo.add(new DataWrap("b10", Util.getString(R.string.Ranking_b10)));
            qihuo.add(new DataWrap("b11", Util.getString(R.string.Ranking_b11)));
            qihuo.add(new DataWrap("b12", Util.getString(R.string.Ranking_b12)));
            qihuo.add(new DataWrap("b13", Util.getString(R.string.Ranking_b13)));
            qihuo.add(new DataWrap("b14", Util.getString(R.string.Ranking_b14)));
            qihuo.add(new DataWrap("b15", Util.getString(R.string.Ranking_b15)));
            qihuo.add(new DataWrap("b16", Util.getString(R.string.Ranking_b16)));
            qihuo.add(new DataWrap("b17", Util.getString(R.string.Ranking_b17)));
            qihuo.add(new DataWrap("b18", Util.getString(R.string.Ranking_b18)));
            qihuo.add(new DataWrap("b19", Util.getString(R.string.Ranking_b19)));
            qihuo.add(new DataWrap("b20", Util.getString(R.string.Ranking_b20)));
            qihuo.add(new DataWrap("b21", Util.getString(R.string.Ranking_b21)));
            qihuo.add(new DataWrap("b22", Util.getString(R.string.Ranking_b22)));
            qihuo.add(new DataWrap("b23", Util.getString(R.string.Ranking_b23)));
            qihuo.add(new DataWrap("b24", Util.getString(R.string.Ranking_b24)));
            qihuo.add(new DataWrap("b25", Util.getString(R.string.Ranking_b25)));
            qihuo.add(new DataWrap("b26", Util.getString(R.string.Ranking_b26)));
            qihuo.add(new DataWrap("b27", Util.getString(R.string.Ranking_b27)));
            qihuo.add(new DataWrap("b28", Util.getString(R.string.Ranking_b28)));
            qihuo.add(new DataWrap("b29", Util.getString(R.string.Ranking_b29)));
            qihuo.add(new DataWrap("b30", Util.getString(R.string.Ranking_b30)));
        }
        if (gupiao.size() <= 0) {
            gupiao.add(new DataWrap("c1", Util.getString(R.string.Ranking_c1)));
            gupiao.add(new DataWrap("c2", Util.getString(R.string.Ranking_c2)));
            gupiao.add(new DataWrap("c3", Util.getString(R.string.Ranking_c3)));
        }
        // The lists are searched in the order jinywh, qihuo, gupiao, and the label of the first
        // matching key is returned.
        for (DataWrap dataWrap : jinywh) {
            if (dataWrap.getKey().equals(pro)) {
                return dataWrap.getValue();
            }
        }
        for (DataWrap dataWrap : qihuo) {
            if (dataWrap.getKey().equals(pro)) {
                return dataWrap.getValue();
            }
        }
        for (DataWrap dataWrap : gupiao) {
            if (dataWrap.getKey().equals(pro)) {
                return dataWrap.getValue();
            }
        }
        // A key that no list holds comes back unchanged: "x9" returns "x9", and "a" also returns
        // "a", because total and total2 are not searched.
        return pro;
    }

    /**
     * 作用:初始化view
     */
    private void initView() {
        mTypeSelect = (TextView) findViewById(R.id.ranking_type_select);
        // mRecyclerView is the list view that handles pull refresh, load more and the loading,
        // empty and failure states.
        mRecyclerView = (RecyclerViewLayout) findViewById(R.id.ranking_login_listview);
        adapter = new RankingLoginAdaper(mContext);
        // 设置数据为空时,默认显示视图
        mRecyclerView.setEmpty_tip(ResourceUtils.getString(R.string.empty_tip));
        // Registers this activity as the DataLoadListener, whose onLoadMore(view, isRefresh)
        // method builds each request.
        mRecyclerView.setListLoadCall(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullLoadEnable(true);
        mRecyclerView.setPullRefreshEnable(true);
        // This refresh starts before initData and before any grid tap, so currentDataWrap is still
        // null and the first page is requested without a type filter.
        mRecyclerView.showLoading();
        mRecyclerView.onRefresh();
    }

    /**
     * Adds a pen icon as menu id 3; onMenuClick routes that same id.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.module_ranking_login));
        actionBar.setBackgroundColor(Util.getColor(mContext, R.color.main_color));
        actionBar.setBackView(R.mipmap.nav_back_white);
        ImageView view = new ImageView(mContext);
        view.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.nav_pen));
        // The icon box is 47 by 34 dip, with 7 dip padding and a wider 20 dip gap on the right.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Util.toDip(47.0F), Util.toDip(34.0F));
        view.setLayoutParams(params);
        int padding = Util.toDip(7.0F);
        view.setPadding(padding, padding, Util.dip2px(20.0F), padding);
        actionBar.addMenu(3, view, false);
    }

    /**
     * Menu 3 opens a screen by class-name string through MWUtil.goTo: RankingNewActivity when
     * userType is 1, otherwise UserSubmitApplyActivity; any other id goes to the base class.
     */
    @Override
    public void onMenuClick(int menuId, View view) {
        switch (menuId) {
            case 3:
                if (userType == 1) {//有权限
                    MWUtil.goTo(mContext, "www.mw801.com.RankingNewActivity", null);
                } else {//没有权限
                    MWUtil.goTo(mContext, "www.mw801.com.UserSubmitApplyActivity", null);
                }
                break;
            default:
                super.onMenuClick(menuId, view);
                break;
        }
    }

    /**
     * 作用:监听
     */
    private void initListener() {
        // Each tap on the type label builds and shows a fresh selection popup.
        mTypeSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowSelect();
            }
        });
    }

    /**
     * Created during construction, so it is bound to that thread's looper and handleMessage runs
     * there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 35 is sent only from a grid item tap, after currentDataWrap has been set,
            // and it always reloads from page 1 with the chosen key.
            if (msg.what == 35) {
                getData(true, currentDataWrap.getKey());
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 作用:展示选择
     */
    private void ShowSelect() {
        View rankingPop = getLayoutInflater().inflate(R.layout.ranking_type_select_pop_layout, null, false);
        // The popup gets a white background and the sizing that makePopupWindow works out from
        // mTypeSelect.
        final PopupWindow popupWindow = makePopupWindow(this, mTypeSelect, rankingPop, Color.parseColor("#ffffff"));
        GridView rankingGride = (GridView) rankingPop.findViewById(R.id.ranking_typeselect_grid);//网格展示
        // The adapter is created with null data, so the grid shows entries only after a category
        // tab calls swapData.
        final CommonAdapter adapter = new CommonAdapter<DataWrap>(this, R.layout.ranking_type_select_grid_item, null) {
            @Override
            public void convert(CommonViewHolder viewHolder, final DataWrap item) {
                viewHolder.setText(R.id.ranking_type_select_grid_text, item.getValue());
                viewHolder.setOnClickListener(R.id.ranking_type_select_grid_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection is stored before the message is sent, because the handler
                        // reads currentDataWrap when it runs.
                        currentDataWrap = item;
                        handler.sendEmptyMessage(35);
                        popupWindow.dismiss();
                    }
                });
            }
        };
        rankingGride.setAdapter(adapter);
        // There is one 1dp marker view per category tab; a tab tap hides its own marker and shows
        // the other three.
        final View v1dp1 = rankingPop.findViewById(R.id.ranking_typeselect_total1dp);
        final View v2dp1 = rankingPop.findViewById(R.id.ranking_typeselect_jywh1dp);
        final View v3dp1 = rankingPop.findViewById(R.id.ranking_typeselect_qihuo1dp);
        final View v4dp1 = rankingPop.findViewById(R.id.ranking_typeselect_gupiao1dp);
        rankingPop.findViewById(R.id.ranking_typeselect_total).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v1dp1.setVisibility(View.GONE);
                v2dp1.setVisibility(View.VISIBLE);
                v3dp1.setVisibility(View.VISIBLE);
                v4dp1.setVisibility(View.VISIBLE);
                // total includes the empty-key entry, so the unfiltered choice can only be picked
                // from this tab.
                currentDatas = total;
                adapter.swapData(currentDatas);
            }
        });
        rankingPop.findViewById(R.id.ranking_typeselect_jywh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDatas = jinywh;
                v2dp1.setVisibility(View.GONE);
                v1dp1.setVisibility(View.VISIBLE);
                v3dp1.setVisibility(View.VISIBLE);
                v4dp1.setVisibility(View.VISIBLE);
                adapter.swapData(currentDatas);
            }
        });
        rankingPop.findViewById(R.id.ranking_typeselect_qihuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDatas = qihuo;
                v3dp1.setVisibility(View.GONE);
                v1dp1.setVisibility(View.VISIBLE);
                v2dp1.setVisibility(View.VISIBLE);
                v4dp1.setVisibility(View.VISIBLE);
                adapter.swapData(currentDatas);
            }
        });
        rankingPop.findViewById(R.id.ranking_typeselect_gupiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDatas = gupiao;
                v4dp1.setVisibility(View.GONE);
                v2dp1.setVisibility(View.VISIBLE);
                v3dp1.setVisibility(View.VISIBLE);
                v1dp1.setVisibility(View.VISIBLE);
                adapter.swapData(currentDatas);
            }
        });
        // The popup opens directly below the type label.
        popupWindow.showAsDropDown(mTypeSelect);
    }

    /**
     * Width matches the anchor, and height is a third of the space from the anchor's bottom to the
     * screen height. For example, a 1920 px screen and an anchor bottom at 300 give (1920 - 300) /
     * 3 = 540 px. getBottom is measured in the anchor's parent coordinates.
     */
    public PopupWindow makePopupWindow(Context contex, View anchor, View contentView, int bgColor) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) contex.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int outHeight = outMetrics.heightPixels;
        PopupWindow pw = new PopupWindow(contex);
        pw.setBackgroundDrawable(new ColorDrawable(bgColor));
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pw.setWidth(anchor.getWidth());
        pw.setHeight((outHeight - anchor.getBottom()) / 3);
        pw.setContentView(contentView);
        // Focusable plus outside touchable, together with the background drawable set above, lets
        // a tap outside the popup dismiss it.
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        return pw;
    }

    /**
     * isRefresh comes from the list view; a null currentDataWrap passes a null key, which means no
     * type filter.
     */
    @Override
    public void onLoadMore(DataListView view, boolean isRefresh) {
        // Pull refresh keeps the type picked in the popup; load more follows next_page_url.
        getData(isRefresh, currentDataWrap == null ? null : currentDataWrap.getKey());
    }

    /**
     * 作用:获取数据
     */
    private void getData(final boolean isRefresh, String value) {
        // Page size is fixed at 10. A refresh builds page 1 itself. Load more follows the server's
        // next_page_url, with per_num added again so later pages keep the same size; before any page
        // has loaded (the first refresh failed) it builds page 1 as a refresh does.
        if (isRefresh || Util.isEmpty(nextUrl)) {
            // The concatenation expects Api.ranking_who to end with a query separator already. For
            // example, value "b3" yields Api.ranking_who + "type=b3&page=1&per_num=10".
            if (TextUtils.isEmpty(value)) {
                url = Api.ranking_who + "page=1&per_num=10";
            } else {
                url = Api.ranking_who + "type=" + value + "&page=1&per_num=10";
            }
        } else {
            // A next_page_url ending in "page=2" becomes "...page=2&per_num=10"; the type
            // parameter is not added again here.
            url = nextUrl + "&per_num=10";
        }
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    // When the result is judged invalid, a refresh empties the list, while a load
                    // more keeps the rows and shows a no-more-data toast. The return inside try
                    // still runs the finally block.
                    if (!MWUtil.isValidData(mContext, result, null, false)) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                        return;
                    }
                    // A nonzero error_code, or a null data object, leaves the rows, nextUrl and
                    // the pull-load setting unchanged.
                    RankingBean jsonBean = JsonUtil.getJsonBean(result, RankingBean.class);
                    if (jsonBean.getError_code() == 0) {
                        if (jsonBean.getData() != null) {
                            ArrayList<RankingBean.RankingChild> arrays = jsonBean.getData().getData();
                            // A refresh replaces the rows with this page; a load more appends this
                            // page after the existing rows.
                            if (isRefresh) {
                                adapter.clearData();
                                adapter.appendData(arrays);
                            } else {
                                adapter.appendData(arrays);
                            }
                            //设置是否支持上拉加载
                            if (!Util.isEmpty(jsonBean.getData().getNext_page_url())) {
                                mRecyclerView.setPullLoadEnable(true);
                                nextUrl = jsonBean.getData().getNext_page_url();
                            } else {
                                mRecyclerView.setPullLoadEnable(false);
                                nextUrl = null;
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse failure shows the failure state first; the finally block then still
                    // calls showData(true) afterward.
                    e.printStackTrace();
                    mRecyclerView.showFailure();
                } finally {
                    // Runs on every success-callback path: after a valid page, after the early
                    // return and after an exception.
                    mRecyclerView.showData(true);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error_message) {
                // A request error only switches to the failure state; the rows already shown and
                // nextUrl stay as they were.
                mRecyclerView.showFailure();
            }
        });
    }

    /**
     * 作用:项目封装类
     */
    public static class DataWrap {
        private String key;//key
        private String value;//value

        public DataWrap(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
