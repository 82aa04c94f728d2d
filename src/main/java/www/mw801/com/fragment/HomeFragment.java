/*
 * Builds the home screen: a pull-to-refresh list whose header holds an image banner, a paged grid
 * of module tiles, a rotating headline line, single-line previews of the latest analysis,
 * announcement and blog, an instant news list and a strength bar. getContentView creates the list
 * and inflates the header through initViews. initData then fills the tiles and fires seven
 * independent network requests, and each success callback fills only its own part of the header. A
 * pull refresh runs onLoadMore, which repeats those requests. The headline ticker and its tap
 * handler share idx and datatext, and onDestroy clears the ticker's handler and ends the event
 * registration made in onCreate.
 */
package www.mw801.com.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.android.cooperation.base.listeners.DataListView;
import com.android.cooperation.base.listeners.DataLoadListener;
import com.android.core.RecyclerViewLayout;
import com.melvetix.base.BaseSimpleFragment;
import com.melvetix.bean.EventBean;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.theme.util.PreferencesUtils;
import com.melvetix.ui.views.SimulateListView;
import com.melvetix.utils.EventUtil;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;
import com.melvetix.variable.Variable;
import com.melvetix.widget.CustomSwipeRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.mw801.com.AnnouncementActivity;
import www.mw801.com.BlogActivity;
import www.mw801.com.CommentaryActivity;
import www.mw801.com.NewsDetailActivity;
import www.mw801.com.R;
import www.mw801.com.UserCenterActivity;
import www.mw801.com.adapter.HomeAdapter;
import www.mw801.com.adapter.HomeInstantNewsAdapter;
import www.mw801.com.adapter.HomeModuleAdapter;
import www.mw801.com.adapter.HomeTopNewsAdapter;
import www.mw801.com.application.MainApplication;
import www.mw801.com.bean.AnnouncementBean;
import www.mw801.com.bean.BlogBean;
import www.mw801.com.bean.CommentaryBean;
import www.mw801.com.bean.HomeModleBean;
import www.mw801.com.bean.JPushEnterBean;
import www.mw801.com.bean.JPushHomeBean;
import www.mw801.com.bean.LunBoBean;
import www.mw801.com.bean.NewsBean;
import www.mw801.com.bean.StrongBean;
import www.mw801.com.constants.Api;
import www.mw801.com.constants.AppConstants;
import www.mw801.com.convertla.JtFtConvert;
import www.mw801.com.util.GlideImageLoader;
import www.mw801.com.util.LogUtils;
import www.mw801.com.util.MWUtil;
import www.mw801.com.views.AgeBar;
import www.mw801.com.views.AgeData;
import www.mw801.com.views.viewpagerindicator.MyCirclePageIndicator;

/**
 * Fragment for the home tab. It also acts as the list's load listener, so a pull refresh on the
 * list calls back into onLoadMore here.
 */
public class HomeFragment extends BaseSimpleFragment implements DataLoadListener {

    private static final int NEWS_MESSAGE_TEXTVIEW = 100;
    public static final String TAG = HomeFragment.class.getSimpleName();

    private RecyclerViewLayout mRecyclerView;
    private HomeAdapter adapter;
    private TextSwitcher tvVertical;
    /**
     * Created when the fragment is constructed, so it runs on the constructing thread's looper. It
     * drives the headline ticker, and onDestroy removes everything still queued on it.
     */
    private Handler handler = new Handler();
    /**
     * Position of the headline now shown. The ticker advances it and the tap handler reads it, and
     * both reduce it modulo datatext.size().
     */
    private int idx = 0;


    private HomeTopNewsAdapter homeTopNewsAdapter;
    private ArrayList<HomeModleBean> modleList;
    private ArrayList<String> titleList;
    private ArrayList<Bundle> bundleList;
    private HomeInstantNewsAdapter homeInstantNewsAdapter;
    private SimulateListView mHome_instant_news_listview;
    private TextView mHome_instant_news_sign;
    private LinearLayout mHome_instant_news_view;
    private TextView mHome_blog_content;
    private TextView mHome_blog_sign;
    private ImageView mHome_blog_icon;
    private LinearLayout mHome_blog_view;
    private TextView mHome_announcement_content;
    private TextView mHome_announcement_sign;
    private ImageView mHome_announcement_icon;
    private LinearLayout mHome_announcement_view;
    private TextView mHome_latest_analasis_content;
    private TextView mHome_latest_analasis_sign;
    private ImageView mHome_latest_analasis_icon;
    private LinearLayout mHome_latest_analasis_view;
    private LinearLayout mHome_latest_view;
    private CustomSwipeRefreshLayout homeCsrl;
    private ViewPager homeModleViewpager;
    private MyCirclePageIndicator homeModleVpIndicator;
    private LinearLayout mHome_strenth_index_view;
    private AgeBar strenthBar;
    private TextView stremth1;
    private TextView stremth2;
    private TextView stremth3;
    private TextView stremth4;
    private TextView stremth5;
    private TextView stremth6;
    private TextView stremth7;
    private TextView stremth8;
    private TextView stremth9;
    /**
     * Image addresses for the banner, in the same order as mTopNewsList, so banner position i maps
     * to entry i.
     */
    List<String> images = new ArrayList<>();
    /**
     * Filled with one empty string per banner image, keeping it the same length as images.
     */
    List<String> tips = new ArrayList<>();
    private int index = 0;
    private int preIndex = 0;
    private RadioGroup homeVpGroup2;
    private int index2 = 0;
    private int preIndex2 = 0;
    private boolean isContinue = true;
    FrameLayout bannerLayout;
    /**
     * Replaced by the list from each successful banner response. Banner clicks index into it.
     */
    private ArrayList<LunBoBean.DataBean> mTopNewsList = new ArrayList<>();
    /**
     * Instant news entries. The adapter is created with this list, and each successful response
     * replaces it.
     */
    private ArrayList<NewsBean.DataBeanX.DataBean> data = new ArrayList<>();
    /**
     * Headlines for the rotating line. Each successful response replaces the list.
     */
    private ArrayList<JPushEnterBean> datatext = new ArrayList<>();

    //按下或滑动时标记为不继续，其余动作标记为继续
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
                isContinue = true;
            } else {
                isContinue = false;
            }
            // Returning false leaves the event unconsumed, so the view still gets its normal touch
            // handling.
            return false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy.
        EventUtil.getInstance().register(this);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        super.getContentView(inflater);
        // The flag is set to true each time the view is built and set back to false in onDestroy.
        PreferencesUtils.putBoolean(this.getContext(), "isRefrash", true);
        // A new list view is built on every call, so the header views and adapters below belong to
        // this instance only.
        mRecyclerView = new RecyclerViewLayout(mContext);

        adapter = new HomeAdapter(mContext);
        // The adapter gets an empty list before it is attached. Rows appear only after onLoadMore
        // appends its item.
        adapter.appendData(new ArrayList<String>());
        mRecyclerView.setEmpty_tip(ResourceUtils.getString(R.string.empty_tip));
        mRecyclerView.setListLoadCall(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setBackgroundResource(R.color.color_dddddd);
        mRecyclerView.setPullLoadEnable(false);//设置禁止加载更多
        mRecyclerView.setPullRefreshEnable(true);//设置开启下拉刷新
        // Shows the loading state until onLoadMore's delayed showData call replaces it.
        mRecyclerView.showLoading();
        //进入页面主动进行刷新加载
        mRecyclerView.onRefresh();
        // Order matters: initViews needs mRecyclerView to attach the header, and initData uses the
        // pager and news list views found in initViews.
        initViews();
        initData();//初始化数据
        initListener();//添加监听器
        // A view that still has a parent cannot be returned and added elsewhere without an
        // IllegalStateException, so any existing parent is detached first.
        ViewGroup parent = (ViewGroup) mRecyclerView.getParent();
        if (parent != null) {
            parent.removeView(mRecyclerView);
        }
        return mRecyclerView;
    }

//banner

    private void initBanner() {
        // Each successful banner response calls this method. Clearing the container first means
        // the new banner replaces the old one instead of stacking below it.
        bannerLayout.removeAllViews();
        // Inflated with no parent. Its size is given when it is added below, as full width by 0.4
        // of the screen width.
        Banner banner = (Banner) LayoutInflater.from(getContext()).inflate(R.layout.home_banner, null);
        //设置banner样式（圆形指示器）
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.update(images);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(8000);
        //设置指示器位置（居中）
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Positions follow the order of images, which was filled from mTopNewsList, so
                // position i opens entry i's link.
                goToPage(mTopNewsList.get(position).getUrl_link());
            }
        });
        //要放入的具体View
        bannerLayout.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (Variable.WIDTH * 0.4)));
    }

    private void goToPage(String url) {
        if (url.contains("http://")) {
            Bundle args = new Bundle();
            args.putString("weburl", url);
            MWUtil.goTo(mContext, "www.mw801.com.DemoActivity", args);
            return;
        }
        if (url.contains("appLink")) {
            // For example, "appLink_EveryDayAnalysis_3" splits on "_", and module is "3", the last
            // piece.
            String[] url_link = url.split("_");
            String module = url_link[url_link.length - 1];
            // The keywords are checked in this order, so a link containing more than one keyword
            // goes to the first match.
            if (url.contains("EveryDayAnalysis")) {
                Bundle args = new Bundle();
                // The page index is one less than the number in the link. Module "3" gives
                // page_index 2. A module that is not an integer throws NumberFormatException here
                // and in the FinancialLog branch.
                args.putInt("page_index", Integer.parseInt(module) - 1);
                MWUtil.goTo(mContext, AppConstants.Commentary, args);
                return;
            } else if (url.contains("FinancialLog")) {
                Bundle args = new Bundle();
                args.putInt("finacialid", Integer.parseInt(module));
                MWUtil.goTo(mContext, AppConstants.Blog, args);
                return;
            } else if (url.contains("Announcement")) {
                // Only the announcement list opens; the module text is not used in this branch.
                MWUtil.goTo(mContext, AppConstants.Announcement, null);
                return;
            } else if (url.contains("NewsDetail")) {
                Bundle args = new Bundle();
                args.putString("id", module);
                MWUtil.goTo(mContext, AppConstants.NewsDetail, args);
                return;
            } else if (url.contains("WhoIsGSDetail")) {
                Bundle args = new Bundle();
                args.putString("id", module);
                MWUtil.goTo(mContext, AppConstants.RankingDetail, args);
                return;
            }

        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Sets the title, then adds a single right-hand icon that opens the user center.
        actionBar.setTitle(ResourceUtils.getString(R.string.home_title));
        ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.nav_my_white));
        // The icon is 47 by 34 dip, with 7 dip padding on three sides and a wider right padding.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(Util.toDip(47), Util.toDip(34)));
        int padding = Util.toDip(7);
        imageView.setPadding(padding, padding, Util.dip2px(20), padding);
        // 设置触发函数
        actionBar.addMenu(3, imageView, false);
    }

    @Override
    public void onMenuClick(int id, View view) {
        //判断是左还是右
        switch (id) {
            // Matches the id given to addMenu in initActionBar. Any other id goes to the base
            // class.
            case 3:
                MWUtil.goTo(mContext, AppConstants.UserCenter, null);
                break;
            default:
                super.onMenuClick(id, view);
        }
    }

    private void initViews() {
        // Inflated with no parent. It becomes the list header at the end of this method.
        View head = mLayoutInflater.inflate(R.layout.fragment_home_layout, null);
        //头广告栏
        bannerLayout = head.findViewById(R.id.banner_root);
        // The params object is changed in place, so the banner area is laid out at screen width by
        // 0.4 of it. A 1080-pixel width gives a height of 432.
        ViewGroup.LayoutParams layoutParams = bannerLayout.getLayoutParams();
        layoutParams.width = Variable.WIDTH;
        layoutParams.height = (int) (Variable.WIDTH * 0.4);
        //模块集合
        homeModleViewpager = head.findViewById(R.id.home_modle_viewpager);
        //动态设置viewpager的宽度和高度
        ViewGroup.LayoutParams homeModleParams = homeModleViewpager.getLayoutParams();
        // The tile pager gets half the screen width as its height. A 1080-pixel width gives 540.
        homeModleParams.width = Variable.WIDTH;
        homeModleParams.height = (int) (Variable.WIDTH * 0.5);
        //viewpager下的小点
        homeVpGroup2 = head.findViewById(R.id.vp_group2);
        homeModleVpIndicator = head.findViewById(R.id.home_modle_vp_indicator);
        tvVertical = head.findViewById(R.id.tv_message);

        mHome_latest_view = head.findViewById(R.id.home_latest_view);

        mHome_latest_analasis_view = head.findViewById(R.id.home_latest_analasis_view);
        mHome_latest_analasis_icon = head.findViewById(R.id.home_latest_analasis_icon);
        mHome_latest_analasis_sign = head.findViewById(R.id.home_latest_analasis_sign);
        mHome_latest_analasis_content = head.findViewById(R.id.home_latest_analasis_content);

        mHome_announcement_view = head.findViewById(R.id.home_announcement_view);
        mHome_announcement_icon = head.findViewById(R.id.home_announcement_icon);
        mHome_announcement_sign = head.findViewById(R.id.home_announcement_sign);
        mHome_announcement_content = head.findViewById(R.id.home_announcement_content);

        mHome_blog_view = head.findViewById(R.id.home_blog_view);
        mHome_blog_icon = head.findViewById(R.id.home_blog_icon);
        mHome_blog_sign = head.findViewById(R.id.home_blog_sign);
        mHome_blog_content = head.findViewById(R.id.home_blog_content);

        mHome_instant_news_view = head.findViewById(R.id.home_instant_news_view);
        mHome_instant_news_sign = head.findViewById(R.id.home_instant_news_sign);
        mHome_instant_news_listview = head.findViewById(R.id.home_instant_news_listview);



        //强弱指数
        mHome_strenth_index_view = head.findViewById(R.id.home_strength_index_view);
        // Looked up inside the strength section view, not in the whole header.
        strenthBar=mHome_strenth_index_view.findViewById(R.id.strenth_bar);

        // The header is attached only after every field above is found, so later callbacks can
        // write to these views.
        mRecyclerView.setHeaderView(head);
        //点击轮播新闻跳转
        tvVertical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle intentExtra = new Bundle();
                // Before the first titles arrive, or after a refresh brought none, a tap opens
                // nothing. column_id must be non-null; the index wraps by the list size.
                if (datatext.size() == 0) {
                    return;
                }
                // This uses the same modulo as the ticker, so a tap opens the headline on screen.
                // The modulo also keeps the index in range when a refresh shortens the list: idx 4
                // with two titles gives entry 0.
                String column_id = datatext.get(idx % datatext.size()).getColumn_id();
                String news_id = datatext.get(idx % datatext.size()).getNews_id();

                // Columns "22", "21" and "20" open the announcement, blog and news detail screens.
                // Columns "1" to "13" open the commentary screen at page_index one below the
                // column, so "13" gives 12. Any other column sends a broadcast instead.
                if (column_id.equals("22")) {
                    Intent intent = new Intent(getActivity(), AnnouncementActivity.class);
                    //不会重复启动相同的两个视图
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                } else if (column_id.equals("21")) {
                    Intent intent = new Intent(getActivity(), BlogActivity.class);
                    // The blog screen opens with finacialid 0. This headline's news_id is not
                    // passed.
                    intentExtra.putInt("finacialid", 0);
                    intent.putExtra("extra", intentExtra);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                } else if (column_id.equals("20")) {
                    Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                    // Only this branch and the commentary branches read news_id; the news detail
                    // screen receives it in the "extra" bundle.
                    intentExtra.putString("id", news_id);
                    intent.putExtra("extra", intentExtra);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                } else if (column_id.equals("13")) {
                    Intent intent = new Intent(getActivity(), CommentaryActivity.class);
                    intentExtra.putInt("page_index", 12);
                    intentExtra.putString("web_title", "每日分析");
                    intent.putExtra("extra", intentExtra);
                    // The headline's news id is saved under "enter_news_id" before the commentary
                    // activity starts.
                    PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", news_id);

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                } else if (column_id.equals("12")) {
                    Intent intent = new Intent(getActivity(), CommentaryActivity.class);
                    intentExtra.putInt("page_index", 11);
                    intentExtra.putString("web_title", "每日分析");
                    intent.putExtra("extra", intentExtra);
                    PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", news_id);

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                } else if (column_id.equals("11")) {
                    Intent intent = new Intent(getActivity(), CommentaryActivity.class);
                    intentExtra.putInt("page_index", 10);
                    intentExtra.putString("web_title", "每日分析");
                    intent.putExtra("extra", intentExtra);
                    PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", news_id);

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                } else if (column_id.equals("10")) {
                    Intent intent = new Intent(getActivity(), CommentaryActivity.class);
                    intentExtra.putInt("page_index", 9);
                    intentExtra.putString("web_title", "每日分析");
                    intent.putExtra("extra", intentExtra);
                    PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", news_id);

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                } else if (column_id.equals("9")) {
                    Intent intent = new Intent(getActivity(), CommentaryActivity.class);
                    intentExtra.putInt("page_index", 8);
                    intentExtra.putString("web_title", "每日分析");
                    intent.putExtra("extra", intentExtra);
                    PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", news_id);

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                } else if (column_id.equals("8")) {
                    Intent intent = new Intent(getActivity(), CommentaryActivity.class);
                    intentExtra.putInt("page_index", 7);
                    intentExtra.putString("web_title", "每日分析");
                    intent.putExtra("extra", intentExtra);
                    PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", news_id);

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                } else if (column_id.equals("7")) {
                    Intent intent = new Intent(getActivity(), CommentaryActivity.class);
                    intentExtra.putInt("page_index", 6);
                    intentExtra.putString("web_title", "每日分析");
                    intent.putExtra("extra", intentExtra);
                    PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", news_id);

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                } else if (column_id.equals("6")) {
                    Intent intent = new Intent(getActivity(), CommentaryActivity.class);
                    intentExtra.putInt("page_index", 5);
                    intentExtra.putString("web_title", "每日分析");
                    intent.putExtra("extra", intentExtra);
                    PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", news_id);

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                } else if (column_id.equals("5")) {
                    Intent intent = new Intent(getActivity(), CommentaryActivity.class);
                    intentExtra.putInt("page_index", 4);
                    intentExtra.putString("web_title", "每日分析");
                    intent.putExtra("extra", intentExtra);
                    PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", news_id);

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                } else if (column_id.equals("4")) {
                    Intent intent = new Intent(getActivity(), CommentaryActivity.class);
                    intentExtra.putInt("page_index", 3);
                    intentExtra.putString("web_title", "每日分析");
                    intent.putExtra("extra", intentExtra);
                    PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", news_id);

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                } else if (column_id.equals("3")) {
                    Intent intent = new Intent(getActivity(), CommentaryActivity.class);
                    intentExtra.putInt("page_index", 2);
                    intentExtra.putString("web_title", "每日分析");
                    intent.putExtra("extra", intentExtra);
                    PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", news_id);

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                } else if (column_id.equals("2")) {
                    Intent intent = new Intent(getActivity(), CommentaryActivity.class);
                    intentExtra.putInt("page_index", 1);
                    intentExtra.putString("web_title", "每日分析");
                    intent.putExtra("extra", intentExtra);
                    PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", news_id);

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                } else if (column_id.equals("1")) {
                    Intent intent = new Intent(getActivity(), CommentaryActivity.class);
                    intentExtra.putInt("page_index", 0);
                    intentExtra.putString("web_title", "每日分析");
                    intent.putExtra("extra", intentExtra);
                    PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", news_id);

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                } else {
                    // For an unmatched column, no screen is opened. A broadcast with this action
                    // and extra goes to any receiver registered for that action.
                    Intent intent = new Intent("切换");
                    intent.putExtra("切换", "1切换");
                    getActivity().sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * Starts the banner request, builds the 24 module tiles, sets up the tile pager and its dots,
     * attaches the instant news adapter and fires the remaining section requests.
     */
    private void initData() {
       /*轮播图数据请求*/
        getLunBoData();

        // These four lists run in parallel: index i in each describes tile i. Every block below
        // adds exactly one entry to each list, so the lists must stay the same length and order.
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> modleListClassname = new ArrayList<>();
        ArrayList<Integer> modleListImgUrl = new ArrayList<>();
        modleList = new ArrayList<>();
        bundleList = new ArrayList<>();
        //证券
        titles.add(ResourceUtils.getString(R.string.module_securities));
        // Tiles aimed at the DemoActivity class name carry a "weburl" entry in their bundle, taken
        // from a string resource or written inline.
        modleListClassname.add("www.mw801.com.DemoActivity");
        Bundle securitiesBundle = new Bundle();
        securitiesBundle.putString("weburl", ResourceUtils.getString(R.string.gupiao));
        bundleList.add(securitiesBundle);
        modleListImgUrl.add(R.mipmap.homepage_securities);
        //期货
        titles.add(ResourceUtils.getString(R.string.module_futures));
        modleListClassname.add("www.mw801.com.DemoActivity");
        Bundle futuresBundle = new Bundle();
        futuresBundle.putString("weburl", ResourceUtils.getString(R.string.qihuo));
        bundleList.add(futuresBundle);
        modleListImgUrl.add(R.mipmap.homepage_futures);
        //外币
        titles.add(ResourceUtils.getString(R.string.module_forex));
        modleListClassname.add("www.mw801.com.DemoActivity");
        Bundle forexBundle = new Bundle();
        forexBundle.putString("weburl", ResourceUtils.getString(R.string.waihui));
        bundleList.add(forexBundle);
        modleListImgUrl.add(R.mipmap.homepage_forex);
        //金银
        titles.add(ResourceUtils.getString(R.string.module_bullion));
        modleListClassname.add("www.mw801.com.DemoActivity");
        Bundle bullionBundle = new Bundle();
        bullionBundle.putString("weburl", ResourceUtils.getString(R.string.huangjinbaiyin));
        bundleList.add(bullionBundle);
        modleListImgUrl.add(R.mipmap.homepage_bullion);

        //期权
        titles.add(ResourceUtils.getString(R.string.module_options));
        modleListClassname.add("www.mw801.com.DemoActivity");
        Bundle optionsBundle = new Bundle();
        optionsBundle.putString("weburl", ResourceUtils.getString(R.string.qiquan));
        bundleList.add(optionsBundle);
        modleListImgUrl.add(R.mipmap.homepage_options);
        //债券
        titles.add(ResourceUtils.getString(R.string.module_bonds));
        modleListClassname.add("www.mw801.com.DemoActivity");
        Bundle bondsBundle = new Bundle();
        bondsBundle.putString("weburl", ResourceUtils.getString(R.string.zhaiquan));
        bundleList.add(bondsBundle);
        modleListImgUrl.add(R.mipmap.homepage_bonds);

        //开户
        titles.add(ResourceUtils.getString(R.string.module_open_an_account));
        // The open-account tile has the same target as the demo account tile added later, with an
        // empty bundle.
        modleListClassname.add(AppConstants.DemoAccount);
        Bundle openAccountBundle = new Bundle();
        bundleList.add(openAccountBundle);
        modleListImgUrl.add(R.mipmap.homepage_open_an_account);
        //在线聊天
        titles.add(ResourceUtils.getString(R.string.module_live_chat));
        modleListClassname.add(AppConstants.LiveChat);
        Bundle liveChatBundle = new Bundle();
        bundleList.add(liveChatBundle);
        modleListImgUrl.add(R.mipmap.homepage_live_chat);

        //侧翼策略
        titles.add(ResourceUtils.getString(R.string.module_flanker_strategy));
        modleListClassname.add(AppConstants.Commentary);
        Bundle flankerStrategyBundle = new Bundle();
        // This tile opens the commentary screen with page_index 9. The plain commentary tile below
        // passes no index.
        flankerStrategyBundle.putInt("page_index", 9);
        bundleList.add(flankerStrategyBundle);
        modleListImgUrl.add(R.mipmap.homepage_flanker_strategy);

        //评论
        titles.add(ResourceUtils.getString(R.string.module_commentary));
        modleListClassname.add(AppConstants.Commentary);
        Bundle commentaryBundle = new Bundle();
        bundleList.add(commentaryBundle);
        modleListImgUrl.add(R.mipmap.homepage_commentary);
        //经济数据
        titles.add(ResourceUtils.getString(R.string.module_economic_figures));
        modleListClassname.add("www.mw801.com.DemoActivity");
        Bundle economicFiguresBundle = new Bundle();
        economicFiguresBundle.putString("weburl", ResourceUtils.getString(R.string.jingjishuju));
        bundleList.add(economicFiguresBundle);
        modleListImgUrl.add(R.mipmap.homepage_economic_figures);

        //走势图
        titles.add(ResourceUtils.getString(R.string.module_charts));
        modleListClassname.add(AppConstants.Charts);
        Bundle chartsBundle = new Bundle();
        bundleList.add(chartsBundle);
        modleListImgUrl.add(R.mipmap.homepage_charts);
        //博客
        titles.add(ResourceUtils.getString(R.string.module_blog));
        Bundle blogBundle = new Bundle();
        bundleList.add(blogBundle);
        modleListClassname.add(AppConstants.Blog);
        modleListImgUrl.add(R.mipmap.homepage_blog);
        //新闻
        titles.add(ResourceUtils.getString(R.string.module_news));
        // The news tile targets AppConstants.EconomicFigures with a "weburl" entry, while the
        // economic figures tile above opens the web screen.
        modleListClassname.add(AppConstants.EconomicFigures);
        Bundle newsBundle = new Bundle();
        newsBundle.putString("weburl", "");
        bundleList.add(newsBundle);
        modleListImgUrl.add(R.mipmap.homepage_news);
        //参考价格
        titles.add(ResourceUtils.getString(R.string.module_reference_prices));
        modleListClassname.add(AppConstants.ReferencePrices);
        Bundle referencePricesBundle = new Bundle();
        bundleList.add(referencePricesBundle);
        modleListImgUrl.add(R.mipmap.homepage_reference_prices);
        //计算器
        titles.add(ResourceUtils.getString(R.string.module_calculators));
        Bundle calculatorsBundle = new Bundle();
        bundleList.add(calculatorsBundle);
        modleListClassname.add(AppConstants.Calculators);
        modleListImgUrl.add(R.mipmap.homepage_calculators);
        //模拟账户
        titles.add(ResourceUtils.getString(R.string.module_demo_account));
        modleListClassname.add(AppConstants.DemoAccount);
        Bundle demoAccountBundle = new Bundle();
        bundleList.add(demoAccountBundle);
        modleListImgUrl.add(R.mipmap.homepage_demo_account);
        //排名登录
        titles.add(ResourceUtils.getString(R.string.module_ranking_login));
        modleListClassname.add(AppConstants.RankingLogin);
        Bundle rankingLoginBundle = new Bundle();
        bundleList.add(rankingLoginBundle);
        modleListImgUrl.add(R.mipmap.homepage_ranking_login);
        //公布
        titles.add(ResourceUtils.getString(R.string.module_announcement));
        modleListClassname.add(AppConstants.Announcement);
        Bundle announcementBundle = new Bundle();
        bundleList.add(announcementBundle);
        modleListImgUrl.add(R.mipmap.homepage_announcement);
        //关于我们
        titles.add(ResourceUtils.getString(R.string.module_about_us));
        modleListClassname.add("www.mw801.com.DemoActivity");
        Bundle aboutUsBundle = new Bundle();
        aboutUsBundle.putString("weburl", ResourceUtils.getString(R.string.guanyu));
        bundleList.add(aboutUsBundle);
        modleListImgUrl.add(R.mipmap.homepage_about_us);
        //银行资料
        titles.add(ResourceUtils.getString(R.string.module_bank_information));
        modleListClassname.add("www.mw801.com.DemoActivity");
        Bundle bankInformationBundle = new Bundle();
        bankInformationBundle.putString("weburl", ResourceUtils.getString(R.string.yinhangziliao));
        bundleList.add(bankInformationBundle);
        modleListImgUrl.add(R.mipmap.homepage_bank_information);
        //文档下载
        titles.add(ResourceUtils.getString(R.string.module_doument_downloads));
        modleListClassname.add(AppConstants.DoumentDownloads);
        Bundle documentDownloadsBundle = new Bundle();
        bundleList.add(documentDownloadsBundle);
        modleListImgUrl.add(R.mipmap.homepage_doument_downloads);
        //论坛
        titles.add(ResourceUtils.getString(R.string.module_forum));
        modleListClassname.add("www.mw801.com.DemoActivity");
        Bundle forumBundle = new Bundle();
        forumBundle.putString("weburl", "http://bbs.example/forum.php");
        bundleList.add(forumBundle);
        modleListImgUrl.add(R.mipmap.homepage_forum);
        //联系我们
        titles.add(ResourceUtils.getString(R.string.module_contact_us));
        modleListClassname.add("www.mw801.com.DemoActivity");
        Bundle contactUsBundle = new Bundle();
        contactUsBundle.putString("weburl", ResourceUtils.getString(R.string.lianxi));
        bundleList.add(contactUsBundle);
        modleListImgUrl.add(R.mipmap.homepage_contact_us);

        // The bound of 24 is fixed and matches the 24 entries added above. Adding or removing a
        // tile without changing this bound fails with IndexOutOfBoundsException or silently drops
        // tiles.
        for (int i = 0; i < 24; i++) {
            HomeModleBean bean = new HomeModleBean();
            // The id is the tile's position as text, so the first tile gets "0".
            bean.setId(i + "");
            bean.setName(titles.get(i));
            bean.setClassName(modleListClassname.get(i));
            bean.setImgUrl(modleListImgUrl.get(i));
            bean.setBundle(bundleList.get(i));
            modleList.add(bean);
        }
        HomeModuleAdapter modleAdapter = new HomeModuleAdapter(mContext, modleList);
        homeModleViewpager.setAdapter(modleAdapter);
        // The listener moves the three dots as pages change.
        homeModleViewpager.addOnPageChangeListener(onPageChangeListener2);
        // Three dots are created, and onPageSelected wraps positions with % 3, so the two numbers
        // must change together.
        initRadioButton2(3);
        // After the adapter is notified, the offscreen limit is set to the adapter's page count,
        // so every page stays built while swiping.
        modleAdapter.notifyDataSetChanged();

        //根据当前viewpager的长度设置它的预加载数量
        homeModleViewpager.setOffscreenPageLimit(modleAdapter.getCount());
        //加载数据list
        homeInstantNewsAdapter = new HomeInstantNewsAdapter(mContext, data);
        // The adapter is attached before getInstantData runs, so its callback only needs to append
        // rows.
        mHome_instant_news_listview.setAdapter(homeInstantNewsAdapter);

        // The five requests below and the banner request are not chained. Each callback updates
        // only its own views, so the order of the replies does not matter.
        getLatestNews();//最新分析接口
        getAnData();//公告接口
        getVerticalNews();//轮播最新的新闻数据
        getBlogData();//财经日志接口
        getInstantData();//即时新闻接口
        getStrongWeakGraphData();  //货币强弱指数接口数据请求

    }


    //获取轮播图数据
    private void getLunBoData() {

            final String url = Api.lunbo;
            // Only this request logs failures. The other requests in this class pass a null error
            // listener.
            DataRequestUtil.getInstance(this.mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    try {
                        // An empty body keeps the banner as it was.
                        if (Util.isEmpty(response)) {
                            return;
                        }
                        LunBoBean bean = JsonUtil.getJsonBean(response, LunBoBean.class);
                        PreferencesUtils.getBoolean(getContext(), "isRefrash", false);

                        // A bean with no data, or an empty list, leaves the previous banner and
                        // list in place.
                        if (bean != null && bean.getData() != null) {
                            // The field now points to the response list, which the banner click
                            // listener reads from.
                            mTopNewsList = bean.getData();
                            if (mTopNewsList != null && mTopNewsList.size() > 0) {
                                //添加banner头条
                                images.clear();
                                tips.clear();
                                for (int i = 0; i < mTopNewsList.size(); i++) {
                                    //封装轮播图数据，图片、标题
                                    images.add(mTopNewsList.get(i).getUrl());
                                    tips.add("");
                                }
                                //设置图片、标题
                                initBanner();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, new DataRequestUtil.ErrorResponseListener() {
                @Override
                public void errorResponse(String response) {
                    Log.e("error", response);
                }
            });

    }

    //货币强弱指数接口数据请求
    private void getStrongWeakGraphData() {
        String url = Api.strong_weak_graph;
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (Util.isEmpty(response)) {
                        return;
                    }
                    StrongBean strongBean = JsonUtil.getJsonBean(response, StrongBean.class);
                    // A null bean throws here, and the catch below handles it, so a bad body
                    // leaves the bar unchanged.
                    if (strongBean.getError_code() == 0 && strongBean.getData() != null) {
                        StrongBean.DataBean data = strongBean.getData();
                        if (data != null) {
                            ArrayList<AgeData> totalAgeData = new ArrayList<AgeData>();
                            // Each value goes through StoI, so a missing or non-numeric value
                            // becomes 0 and its segment is still added. Each entry pairs a label
                            // resource, a value and a fixed color.
                            totalAgeData.add(new AgeData(Util.getString(R.string.Ranking_a2), StoI(data.getXau()), Color.parseColor("#ffd700")));//金色
                            totalAgeData.add(new AgeData(Util.getString(R.string.Ranking_a3), StoI(data.getXag()),Color.parseColor("#c0c0c0")));//银色
                            totalAgeData.add(new AgeData(Util.getString(R.string.Ranking_a4), StoI(data.getEur()),Color.parseColor("#d51d1d")));//红色
                            totalAgeData.add(new AgeData(Util.getString(R.string.Ranking_a5), StoI(data.getJpy()),Color.parseColor("#ff9600")));//橙色
                            totalAgeData.add(new AgeData(Util.getString(R.string.Ranking_a6), StoI(data.getGbp()),Color.parseColor("#f0ff00")));//淡黄色
                            totalAgeData.add(new AgeData(Util.getString(R.string.Ranking_a7), StoI(data.getChf()),Color.parseColor("#095f00")));//绿色
                            totalAgeData.add(new AgeData(Util.getString(R.string.Ranking_a8), StoI(data.getAud()),Color.parseColor("#00ff24")));//淡绿色
                            totalAgeData.add(new AgeData(Util.getString(R.string.Ranking_a9), StoI(data.getNzd()),Color.parseColor("#000fff")));//蓝色
                            totalAgeData.add(new AgeData(Util.getString(R.string.Ranking_a10), StoI(data.getCad()),Color.parseColor("#690072")));//紫色
                            // The bar gets the nine entries in the order they were added, and then
                            // a bar width of 30.
                            strenthBar.setData(totalAgeData);
                            strenthBar.setBarWidth(30);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, null);
    }
    /**
     * Converts dip to pixels with the screen density, rounding to the nearest integer: at density
     * 2.0, 10.2 gives 20.4 + 0.5 = 20.9 and returns 20.
     */
    public int dip2px(float pxValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (pxValue * scale + 0.5f);
    }

    /**
     * Parses a decimal integer and returns 0 when p is null or not a number. "42" gives 42, and
     * "4.2" or "abc" gives 0. The return in finally also ends any exception that escapes the inner
     * catch.
     */
    public int StoI(String p) {
        int result = 0;
        try {
            try {
                result = Integer.valueOf(p);
            } catch (Exception error) {
                error.printStackTrace();
            }
        } finally {
            return result;
        }
    }


    //即时新闻接口数据请求
    private void getInstantData() {
        // Asks for the first page with five entries.
        String url = Api.news_list + "page=1&per_num=5";

        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (Util.isEmpty(response)) {
                        return;
                    }
                    NewsBean newsBean = JsonUtil.getJsonBean(response, NewsBean.class);
                    // A null bean throws and the catch handles it. A non-zero error code or
                    // missing data keeps the current rows.
                    if (newsBean.getError_code() == 0 && newsBean.getData() != null) {
                        if (data != null) {
                            data.clear();
                        }
                        // The field now points to the response list, and its rows are handed to
                        // the adapter.
                        data = newsBean.getData().getData();

                        homeInstantNewsAdapter.appendData(data);//加载数据list
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, null);
    }

    //轮播最新的新闻数据
    private void getVerticalNews() {
        final String url = Api.news_vertical;
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (Util.isEmpty(response)) {
                        return;
                    }
                    // A null bean throws inside the try, so an unparsable body leaves the current
                    // headlines and ticker running.
                    JPushHomeBean newsBean = JsonUtil.getJsonBean(response, JPushHomeBean.class);
                    if (newsBean.getError_code() == 0 && newsBean.getData() != null) {
                        if (datatext != null) {
                            datatext.clear();
                        }
                        // The field now refers to the response list, and the ticker and tap
                        // handler read this list from then on.
                        datatext = newsBean.getData();
                        // The ticker starts only when there is at least one title.
                        if (datatext.size() > 0) {
                            newsMessage();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, null);
    }


    private void newsMessage() {
        // The factory builds each TextView the switcher rotates between: one line, text size 22,
        // red, cut with an ellipsis at the end and centred vertically.
        tvVertical.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                TextView textView = new TextView(getActivity());
                textView.setSingleLine();
                textView.setTextSize(22);
                textView.setTextColor(Color.parseColor("#ff3333"));
                textView.setEllipsize(TextUtils.TruncateAt.END);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                textView.setLayoutParams(params);
                return textView;
            }
        });
        // The first tick runs 500 ms after setup, and each run re-posts itself every 3000 ms until
        // onDestroy clears the handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The index is incremented before the title is picked. With three titles and idx
                // at 0, the ticks show entries 1, 2 and then 0, and at that point idx equals 3 and
                // is reset to 0.
                idx++;
                // A refresh that brought no titles leaves the last one shown until a later
                // refresh brings some.
                if (datatext.size() > 0) {
                    tvVertical.setText(datatext.get(idx % datatext.size()).getTitle());
                }
                // Resetting when idx reaches the list size keeps the counter from growing without
                // bound.
                if (idx == datatext.size()) {
                    idx = 0;
                }
                handler.postDelayed(this, 3000);
            }
        }, 500);
    }


    //博客（财经日志）
    private void getBlogData() {
        // Asks for the first page with a single entry, filtered by status=2.
        String url = Api.module_blog + "page=1&per_num=1" + "&status=2";

        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // There is no empty check before parsing. A null bean throws inside the try,
                    // and the catch leaves the line unchanged.
                    BlogBean blogBean = JsonUtil.getJsonBean(response, BlogBean.class);
                    if (blogBean.getError_code() == 0 && blogBean.getData() != null) {
                        ArrayList<BlogBean.DataBeanX.DataBean> data = blogBean.getData().getData();
                        if (data != null && data.size() > 0) {
                            String title = data.get(0).getTitle();
                            // The first entry's title passes through JtFtConvert.F2J before it is
                            // shown.
                            mHome_blog_content.setText(JtFtConvert.F2J(mContext, title));
                            // Each successful response sets a new listener. A tap opens the blog
                            // screen with an empty bundle, not the entry shown.
                            mHome_blog_content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle args = new Bundle();
                                    MWUtil.goTo(mContext, AppConstants.Blog, args);
                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, null);
    }

    //公告接口
    private void getAnData() {
        // Asks for the first page with one announcement.
        String url = Api.announcement_list + "page=1&per_num=1";
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    AnnouncementBean anBean = JsonUtil.getJsonBean(response, AnnouncementBean.class);
                    if (anBean.getError_code() == 0 && anBean.getData() != null) {
                        ArrayList<AnnouncementBean.DataBeanX.DataBean> data = anBean.getData().getData();
                        if (data != null && data.size() > 0) {
                            // Logs the first entry before using its headline.
                            LogUtils.i(data.get(0));
                            String headline = data.get(0).getHeadline();
                            mHome_announcement_content.setText(JtFtConvert.F2J(mContext, headline));
                            mHome_announcement_content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle args = new Bundle();
                                    // The id is made into text by concatenation, so a null news id
                                    // is passed as "null".
                                    args.putString("id", data.get(0).getNews_id() + "");
                                    MWUtil.goTo(mContext, AppConstants.Announcement, args);
                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, null);
    }

    //最新分析接口
    private void getLatestNews() {
        // The language query parameter comes from UserCenterActivity.getLanguage for this
        // fragment's context.
        String url = Api.analy_list + "?lang=" + UserCenterActivity.getLanguage(this.getContext());

        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // This callback has no try/catch; an empty or unparsable body gives a null bean,
                // which leaves the line as it was.
                CommentaryBean bean = JsonUtil.getJsonBean(response, CommentaryBean.class);
                if (bean != null && bean.getError_code() == 0 && bean.getData() != null) {
                    ArrayList<CommentaryBean.DataBean> data = bean.getData();
                    if (data != null && data.size() > 0) {
                        LogUtils.d(data.get(0));
                        // Only the first entry's title is shown, after passing through
                        // JtFtConvert.F2J.
                        String headline = data.get(0).getTitle();
                        mHome_latest_analasis_content.setText(JtFtConvert.F2J(mContext, headline));
                        mHome_latest_analasis_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle args = new Bundle();
                                // A tap passes the first entry's id and its type, as
                                // "comentaryid", both as text.
                                args.putString("id", data.get(0).getId() + "");
                                args.putString("comentaryid", data.get(0).getType() + "");
                                MWUtil.goTo(mContext, AppConstants.Commentary, args);
                            }
                        });
                    }
                }
            }
        }, null);
    }


    //初始化viewpager的小圆点2
    private void initRadioButton2(int size){
        // Adds size dots to the radio group, each starting disabled. The enabled flag is the state
        // the code toggles to mark the current dot.
        for (int i = 0; i <size ; i++) {
            //通过代码实例化imageview将指示器添加到界面，放入linearlayout中
            ImageView imageView = new ImageView(mContext);
            imageView.setImageResource(R.drawable.rg_selector2);//设置指示器图片
            imageView.setEnabled(false);
            // Only a left padding of 3 dip is set, which spaces the dots apart.
            imageView.setPadding(Util.dip2px(3),0,0,0);//设置小圆点之间的距离
            homeVpGroup2.addView(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // This runs on every pass, which leaves dot 0 enabled as the starting selection.
            homeVpGroup2.getChildAt(0).setEnabled(true);
        }
    }
    //监听小圆点
    ViewPager.OnPageChangeListener onPageChangeListener2 = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The page number is stored, and then the dot index is reduced modulo the three dots:
            // page 4 marks dot 1 and page 2 marks dot 2.
            index2 = position;
            setCurrentDot2(index2 % 3);//根据小圆点开数与viewpager切换图片数量取模
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    //设置小点背景
    private void setCurrentDot2(int position){
        // getChildAt returns null for an index outside the group, so these checks skip a missing
        // dot instead of throwing.
        if (homeVpGroup2.getChildAt(position)!=null){
            homeVpGroup2.getChildAt(position).setEnabled(true);
        }
        // The dot marked before is cleared, and preIndex2 is updated only when that dot exists.
        if (homeVpGroup2.getChildAt(preIndex2)!=null){
            homeVpGroup2.getChildAt(preIndex2).setEnabled(false);
            preIndex2 = position;
        }
    }


    protected void initListener() {

    }

    @Override
    public void left2Right() {

    }

    /**
     * Called through the load listener set on the list. It re-runs every section request, then
     * marks the list as loaded.
     */
    @Override
    public void onLoadMore(DataListView listview, boolean isTop) {
        //请求接口
        getLunBoData();//轮播图接口
        getLatestNews();//最新分析接口
        getAnData();//公告接口
        getBlogData();//财经日志接口
        getVerticalNews();//轮播最新的新闻数据
        getInstantData();//即时新闻接口
        getStrongWeakGraphData();  //货币强弱指数接口数据请求


        // The placeholder row and showData run after a fixed one-second delay, whether or not the
        // requests above have replied.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A single placeholder string is appended so the adapter has data behind the
                // header.
                ArrayList<String> data = new ArrayList<>();
                data.add("item000");
                adapter.appendData(data);
                mRecyclerView.showData(true);
            }
        }, 1000);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Puts the flag set in getContentView back to false, then ends the event registration made
        // in onCreate.
        PreferencesUtils.putBoolean(this.getContext(), "isRefrash", false);
        EventUtil.getInstance().unregister(this);
        // Stops the ticker, which re-posts itself for as long as it is left queued.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Empty handler for EventBean events on the main thread. It gives the registration in onCreate
     * a subscriber method, which greenrobot EventBus requires of a registered object.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {

    }


}
