/*
 * Shows a seven-tab screen of calculator fragments, reusing the blog screen's layout for the tab
 * container and the pager. onCreate builds the seven tab titles, and initData builds the tab
 * strip. initData then adds one fragment per title in a fixed order, each given the title at its
 * own position, installs the adapter and opens the first tab. As on the blog screen, pager page
 * events are forwarded to the MagicIndicator strip and a click on a title moves the pager.
 */
package www.mw801.com;

import android.content.Context;
import android.graphics.Color;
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
import www.mw801.com.fragment.Calculators2Fragment;
import www.mw801.com.fragment.Calculators3Fragment;
import www.mw801.com.fragment.Calculators4Fragment;
import www.mw801.com.fragment.Calculators5Fragment;
import www.mw801.com.fragment.Calculators6Fragment;
import www.mw801.com.fragment.Calculators7Fragment;
import www.mw801.com.fragment.CalculatorsFragment;
import www.mw801.com.views.NewsViewPager;

public class CalculatorsActivity extends BaseSimpleActivity {

    private RelativeLayout mRlTitleView;
    private MagicIndicator titleView;
    private NewsViewPager mViewPager;
    private ViewPagerAdapter adapter;
    /**
     * The starting tab; nothing in this class changes it, so the screen always opens on position
     * 0.
     */
    private int index = 0;
    /**
     * Holds the seven tab titles in order; position i names the i-th fragment added in initData.
     */
    private ArrayList<String> columnContent;
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The blog layout is reused, so the views are found by the blog_tab_view and
        // blog_view_pager ids below.
        setContentView(R.layout.activity_blog_layout);
        columnContent = new ArrayList<>();
        // Titles come from Util.getString here, while the action bar title uses ResourceUtils.
        columnContent.add(Util.getString(R.string.calculators_a));
        columnContent.add(Util.getString(R.string.calculators_b));
        columnContent.add(Util.getString(R.string.calculators_c));
        columnContent.add(Util.getString(R.string.calculators_d));
        columnContent.add(Util.getString(R.string.calculators_e));
        columnContent.add(Util.getString(R.string.calculators_f));
        columnContent.add(Util.getString(R.string.calculators_g));
        initView();
        initData();
        initListener();

    }

    private void initView() {
        mRlTitleView = findViewById(R.id.blog_tab_view);
        mViewPager = findViewById(R.id.blog_view_pager);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.module_calculators));
        actionBar.setBackgroundColor(Util.getColor(mContext, R.color.main_color));
        actionBar.setBackView(R.mipmap.nav_back_white);
    }

    private void initData() {
        customActionBar();
        // Each fragment class takes the title at its matching position. Adding a tab needs a new
        // title in onCreate and a new fragment here: the strip counts titles and the pager counts
        // fragments, and get(i) throws if a title is missing.
        CalculatorsFragment fragment = CalculatorsFragment.newInstance(columnContent.get(0));
        fragmentList.add(fragment);
        Calculators2Fragment fragment2 = Calculators2Fragment.newInstance(columnContent.get(1));
        fragmentList.add(fragment2);
        Calculators3Fragment fragment3 = Calculators3Fragment.newInstance(columnContent.get(2));
        fragmentList.add(fragment3);
        Calculators4Fragment fragment4 = Calculators4Fragment.newInstance(columnContent.get(3));
        fragmentList.add(fragment4);
        Calculators5Fragment fragment5 = Calculators5Fragment.newInstance(columnContent.get(4));
        fragmentList.add(fragment5);
        Calculators6Fragment fragment6 = Calculators6Fragment.newInstance(columnContent.get(5));
        fragmentList.add(fragment6);
        Calculators7Fragment fragment7 = Calculators7Fragment.newInstance(columnContent.get(6));
        fragmentList.add(fragment7);
        // The adapter logic matches the blog screen: a new adapter on the first call, otherwise
        // only the list is replaced.
        if (adapter == null) {
            FragmentManager fm = getSupportFragmentManager();
            adapter = new ViewPagerAdapter(fm, fragmentList);
            mViewPager.setAdapter(adapter);
        } else {
            adapter.setList(fragmentList);
        }
        // Index is 0 here, so the first calculator tab is selected.
        mViewPager.setCurrentItem(index);
    }

    /**
     * 上部Tab
     */
    private void customActionBar() {
        titleView = new MagicIndicator(mContext);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // 是否自动调整Item的距离，使其恰好填充整个屏幕
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The tab count follows the title list, so a null list gives no tabs.
                return (columnContent == null ? 0 : columnContent.size());
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.DKGRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                // A size of 14 is used on this screen, which has seven titles to fit.
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setMaxScale(1.0f);
                simplePagerTitleView.setText(columnContent.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(mContext);
                indicator.setColors(0xFFF2CF2B);
                // The underline is 2 dp thick, converted to pixels.
                indicator.setLineHeight(Util.dip2px(2));
                return indicator;
            }


        });
        titleView.setNavigator(commonNavigator);
        setViewPagerListener();
        // The strip is placed in the layout only after its navigator and the pager listener are
        // set.
        initCusActionBar();
    }

    protected void initCusActionBar() {
        // The strip spans Variable.WIDTH and is 35 units high through Util.toDip, centred
        // vertically in the container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Variable.WIDTH, Util.toDip(35));
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleView.setLayoutParams(params);
        // The container is cleared first so that a repeat call replaces the strip instead of
        // adding a second one.
        mRlTitleView.removeAllViews();
        mRlTitleView.addView(titleView);
    }


    /*----------------- up down tab ---------------*/
    private void setViewPagerListener() {
        // Forwards every scroll, selection and state change from the pager so the indicator tracks
        // swipes as well as clicks.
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

    private void initListener() {
    }
}
