/*
 * Hosts a four-tab pager of chart detail fragments for a given year, with a MagicIndicator strip
 * that moves in step with the pager. onCreate fills the tab titles and the three period codes,
 * then initView reads the year and starting tab from the "extra" bundle. initData builds the
 * strip, creates the fragments and adapter, and selects the starting tab. Tab 0 is a
 * ChartDetailTBFragement and tabs 1 to 3 are ChartsDetailSortFragment instances for the "d", "w"
 * and "m" codes, so titles and pages share indexes.
 */
package www.mw801.com;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.views.tab.magicindicator.MagicIndicator;
import com.android.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.android.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.android.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.android.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.android.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.android.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.melvetix.base.BaseSimpleActivity;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.Util;
import com.melvetix.variable.Variable;

import java.util.ArrayList;
import java.util.List;

import www.mw801.com.adapter.ViewPagerAdapter;
import www.mw801.com.fragment.ChartDetailTBFragement;
import www.mw801.com.fragment.ChartsDetailSortFragment;
import www.mw801.com.views.NewsViewPager;

/**
 * 图表数据详情
 *
 */
public class ChartsDetailsActivity extends BaseSimpleActivity {
    private RelativeLayout mRlTitleView;
    private MagicIndicator titleView; //类似tab 头
    private NewsViewPager mViewPager;
    private ViewPagerAdapter adapter;
    private List<Fragment> fragmentList = new ArrayList<>();//每个item fragment
    private ArrayList<String> columnContent;
    /**
     * Codes for the three sorted tabs only; it holds one entry fewer than columnContent because
     * tab 0 has none, so contenttype.get(i) belongs to the title at columnContent.get(i + 1).
     */
    private ArrayList<String> contenttype = new ArrayList<>();
    /**
     * Static, so the value is shared by every instance and outlives this activity; an instance
     * overwrites it only when its intent carries the bundle.
     */
    public static int year;
    /**
     * Starting tab: 0 unless the bundle supplies select_page, which ChartsActivity's detail button
     * sets to 1.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charts_details_layout);

        // Titles must exist before initData, because the navigator's getCount reads
        // columnContent's size, four here, matching the four fragments.
        columnContent = new ArrayList<>();
        columnContent.add(ResourceUtils.getString(R.string.charts_details_h_l));
        columnContent.add(ResourceUtils.getString(R.string.charts_details_day));
        contenttype.add("d");
        columnContent.add(ResourceUtils.getString(R.string.charts_details_week));
        contenttype.add("w");
        columnContent.add(ResourceUtils.getString(R.string.charts_details_month));
        contenttype.add("m");

        initView();
        initData();
        initListener();
    }

    private void initView() {
        mRlTitleView = (RelativeLayout) findViewById(R.id.charts_bottom_tab_view);
        mViewPager = (NewsViewPager) findViewById(R.id.charts_view_pager);
        // bundle is a field from BaseSimpleActivity, replaced here with the extra named "extra";
        // without that extra the method returns early, leaving year at its last static value and
        // index at 0.
        bundle = getIntent().getBundleExtra("extra");
        if (bundle == null) return;
        // Integer.valueOf throws NumberFormatException when select_year is absent or not a number.
        year = Integer.valueOf(bundle.getString("select_year"));
        index = bundle.getInt("select_page", 0);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.module_charts));
        actionBar.setBackgroundColor(Util.getColor(mContext, R.color.main_color));
        actionBar.setBackView(R.mipmap.nav_back_white);
    }

    private void initData() {
        // The strip is built before any fragment exists; it needs only the titles, and it also
        // attaches its page listener to the pager.
        customActionBar();// 自定义头实现
        ChartDetailTBFragement tb = ChartDetailTBFragement.newInstance("0");
        fragmentList.add(tb);
        // One pass per entry in contenttype; adding a period means adding both a title and a code
        // in onCreate.
        for (int i = 0; i < 3; i++) {
            ChartsDetailSortFragment layoutFragment = ChartsDetailSortFragment.newInstance(contenttype.get(i));
            fragmentList.add(layoutFragment);
        }
        // The first call creates the adapter on the support FragmentManager; a later call only
        // hands the existing adapter the list.
        if (adapter == null) {
            FragmentManager fm = getSupportFragmentManager();
            adapter = new ViewPagerAdapter(fm, fragmentList);
            mViewPager.setAdapter(adapter);
        } else {
            adapter.setList(fragmentList);
        }
        // Runs after the adapter is set so the pager has pages to move to; with index 1 it opens
        // the day tab.
        mViewPager.setCurrentItem(index);
    }

    /**
     * 使用自定义的标签头,与 viewpager 联动
     */
    private void customActionBar() {
        //自定义头部实现方式
        titleView = new MagicIndicator(mContext);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the four titles across the strip's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return columnContent == null ? 0 : columnContent.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView view = new ScaleTransitionPagerTitleView(context);
                view.setNormalColor(0xffffe25a);
                view.setSelectedColor(0xff999999);
                view.setTextSize(15);
                view.setMaxScale(1.0f);
                view.setText(columnContent.get(index));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return view;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(mContext);
                indicator.setColors(0xfff2cf2b);
                // Line height is 2 dp converted to pixels by Util.dip2px.
                indicator.setLineHeight(Util.dip2px(2));
                return indicator;
            }
        });
        titleView.setNavigator(commonNavigator);
        // Must follow the creation of titleView, since each pager callback forwards into it.
        setViewPagerListener();//让自定义的头监听viewPager联动
        initCusActionBar();
    }

    protected void initCusActionBar() {
        //设置居中显示
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Variable.WIDTH, Util.toDip(35));
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleView.setLayoutParams(params);
        // Emptying the container first keeps a single strip in it even if this runs again.
        mRlTitleView.removeAllViews();
        mRlTitleView.addView(titleView);
    }

    /**
     * viewpager 的页面改变监听 和头部联动
     */
    private void setViewPagerListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passing on all three callbacks lets the indicator line follow a swipe while it
                // moves and then settle on the selected title.
                titleView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                titleView.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                titleView.onPageScrollStateChanged(state);
            }
        });
    }

    private void initListener() {

    }
}
