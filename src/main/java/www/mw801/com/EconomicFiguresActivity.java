/*
 * Builds a five-tab screen with a scrollable title strip on top and a pager of
 * EconomicFiguresSortFragment pages below, one page per entry in columnContent. onCreate fills the
 * titles first, then initView finds the tab container and pager, and only then does initData build
 * the strip, the pages and the adapter, because both steps use those two views. Tapping a title
 * moves the pager, and a page-change listener passes every pager scroll and selection back to the
 * strip, so each side follows the other. columnContent is the shared source for the tab count, the
 * title texts and the number of fragments.
 */
package www.mw801.com;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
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
import www.mw801.com.fragment.EconomicFiguresSortFragment;
import www.mw801.com.views.NewsViewPager;

public class EconomicFiguresActivity extends BaseSimpleActivity {

    /**
     * Page shown by setCurrentItem at the end of initData; with the default 0 the first title's
     * page opens.
     */
    protected int index = 0;// 0为默认，其它值是具体选择的按钮
    private ArrayList<String> columnContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_economic_figures_layout);
        // The order of these adds fixes both the tab order and each fragment's argument, so
        // reordering them also changes which page each title shows.
        columnContent = new ArrayList<>();
        columnContent.add(ResourceUtils.getString(R.string.economic_thomson_reuters));
        columnContent.add(ResourceUtils.getString(R.string.economic_precious_metal));
        columnContent.add(ResourceUtils.getString(R.string.economic_forex));
        columnContent.add(ResourceUtils.getString(R.string.economic_securities));
        columnContent.add(ResourceUtils.getString(R.string.economic_futures));
        // initView must come first: initData uses mViewPager and, through initCusActionBar,
        // mTab_view, which would still be null otherwise.
        initView();
        initData();
        initListener();
        initOther();
    }

    private void initListener() {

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


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void initOther() {
    }

    private MagicIndicator titleView;
    private RelativeLayout mTab_view;
    private ViewPagerAdapter adapter;
    private NewsViewPager mViewPager;
    /**
     * Filled once in initData with one fragment per title, in the same order as columnContent.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    private void initData() {
        customActionBar();
        // Each page gets its 1-based position as a string, e.g. the third title (forex) gets "3".
        for (int i = 0, n = columnContent.size(); i < n; i++) {
            EconomicFiguresSortFragment fragment = EconomicFiguresSortFragment.newInstance((i + 1) + "");
            fragmentList.add(fragment);
        }
        // On the first call no pager adapter exists yet, so one is created over fragmentList and
        // attached; otherwise the existing adapter just receives the list.
        if (adapter == null) {
            FragmentManager fm = getSupportFragmentManager();
            adapter = new ViewPagerAdapter(fm, fragmentList);
            mViewPager.setAdapter(adapter);
        } else {
            adapter.setList(fragmentList);
        }
        // Runs after the adapter is attached, so the page at index exists when it is selected.
        mViewPager.setCurrentItem(index);
    }
    private void customActionBar() {
        /***********自定义头部titlebar 开始*******************/
        titleView = new MagicIndicator(mContext);
        CommonNavigator navigator = new CommonNavigator(mContext);
        // With adjust mode off the titles keep their own width and the strip can scroll, rather
        // than splitting the width evenly.
        navigator.setAdjustMode(false);

        //配置数据源****************************************************************
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null title list gives zero tabs instead of a NullPointerException.
                return columnContent == null ? 0 : columnContent.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.DKGRAY);
                titleView.setSelectedColor(Color.BLACK);
                titleView.setTextSize(17);
                // A maximum scale of 1.0 keeps the selected title the same size, so selection
                // shows only as the colour change from dark grey to black.
                titleView.setMaxScale(1.0f);
                titleView.setText(columnContent.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the pager is moved here; the strip updates through the page-change
                        // listener set in setViewPagerListener.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(mContext);
                indicator.setColors(0xFFF2CF2B);
                // The 2 dp line height is converted to pixels for the current screen density.
                indicator.setLineHeight(Util.dip2px(2.0f));
                return indicator;
            }
        };
        navigator.setAdapter(adapter);
        titleView.setNavigator(navigator);
        // Must run after titleView is created, since the listener forwards every pager event to
        // it.
        setViewPagerListener();
        initCusActionBar();
        /***********自定义头部titlebar 结束*******************/
    }

    /**
     * 把标题指示器放入顶部容器
     */
    protected void initCusActionBar() {
        // The strip spans Variable.WIDTH and is 35 units tall after Util.toDip, centred vertically
        // in its container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Variable.WIDTH, Util.toDip(35));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleView.setLayoutParams(layoutParams);
        // Clearing first ensures the container holds only this one strip even if the method runs
        // again.
        mTab_view.removeAllViews();
        mTab_view.addView(titleView);
    }

    /**
     * 设置frgment联动titleview
     */
    private void setViewPagerListener() {
        // Forwarding all three callbacks lets the indicator line follow a swipe as it happens, not
        // just after the page settles.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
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

    /**
     * 初始化界面控件
     */
    private void initView() {
        // These ids come from the layout set in onCreate, so setContentView must already have run.
        mTab_view = (RelativeLayout) findViewById(R.id.economic_figures_tab_view);
        mViewPager = (NewsViewPager) findViewById(R.id.economic_figures_view_pager);
    }
}
