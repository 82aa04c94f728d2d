/*
 * Shows document downloads in three tabs, one per category, each backed by a
 * DoumentDownloadsSortFragment created with the code "1", "2" or "3". onCreate fills two parallel
 * lists in matching order, tab titles and type codes, and the tab position is the key shared by
 * title, code, fragment and pager page. initData builds the tab strip, the fragments and the pager
 * adapter. Tab and pager are kept in step both ways: a title click sets the pager page, and the
 * pager's page callbacks are forwarded to the indicator.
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
import www.mw801.com.fragment.DoumentDownloadsSortFragment;
import www.mw801.com.views.NewsViewPager;

/**
 * 文件下载
 */

public class DoumentDownloadsActivity extends BaseSimpleActivity {

    private MagicIndicator titleView;
    private RelativeLayout mRlTitleView;
    private NewsViewPager mViewPager;

    private ArrayList<String> columnContent;
    /**
     * Parallel to columnContent: entry i is the type code for the tab titled columnContent.get(i),
     * so a new tab must be appended to both.
     */
    private ArrayList<String> contentType = new ArrayList<>();

    /**
     * Page shown first; 0 selects the first tab.
     */
    private int index = 0;
    private ViewPagerAdapter adapter;
    private List<Fragment> fragmentList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doument_downloads_layout);
        // Titles and codes are added in pairs, so index 0 is the first category with "1", index 1
        // the second with "2" and index 2 the third with "3".
        columnContent = new ArrayList<>();
        columnContent.add(ResourceUtils.getString(R.string.demo_account_type_gold));
        contentType.add("1");
        columnContent.add(ResourceUtils.getString(R.string.demo_account_type_securities));
        contentType.add("2");
        columnContent.add(ResourceUtils.getString(R.string.demo_account_type_futures));
        contentType.add("3");
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mRlTitleView = (RelativeLayout) findViewById(R.id.doument_downloads_tab_view);
        mViewPager = findViewById(R.id.doument_downloads_view_pager);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.module_doument_downloads));
        actionBar.setBackgroundColor(Util.getColor(mContext, R.color.main_color));
        actionBar.setBackView(R.mipmap.nav_back_white);
    }

    /**
     * Must run after initView, since customActionBar and the adapter use mRlTitleView and
     * mViewPager. The loop takes its count from columnContent and reads contentType by the same
     * index, so contentType must be at least as long.
     */
    private void initData() {
        customActionBar();
        int count = columnContent.size();
        for (int i = 0; i < count; i++) {
            DoumentDownloadsSortFragment doumentDownloadsSortFragment = DoumentDownloadsSortFragment.newInstance(contentType.get(i));
            fragmentList.add(doumentDownloadsSortFragment);
        }
        // The first call creates the adapter on the support FragmentManager; later calls only hand
        // it the list.
        if (adapter == null) {
            FragmentManager fm = getSupportFragmentManager();
            adapter = new ViewPagerAdapter(fm, fragmentList);
            mViewPager.setAdapter(adapter);
        } else {
            adapter.setList(fragmentList);
        }

        mViewPager.setCurrentItem(index);
    }

    private void customActionBar() {
        titleView = new MagicIndicator(mContext);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode off means titles keep their own width instead of being stretched to share
        // the strip evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return columnContent == null ? 0 : columnContent
                        .size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(
                        context);
                scaleTransitionPagerTitleView.setNormalColor(Color.DKGRAY);
                scaleTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                scaleTransitionPagerTitleView.setTextSize(17);
                // Maximum scale 1 means the selected title is not enlarged, so only its colour
                // changes from dark grey to black.
                scaleTransitionPagerTitleView.setMaxScale(1f);
                scaleTransitionPagerTitleView.setText(columnContent
                        .get(index));
                scaleTransitionPagerTitleView
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mViewPager.setCurrentItem(index);
                            }
                        });
                return scaleTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The indicator draws a 2 dp line, using the given ARGB color, under the selected
                // title.
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(mContext);
                linePagerIndicator
                        .setColors(0xFFF2CF2B);
                linePagerIndicator.setLineHeight(Util.dip2px(2));
                return linePagerIndicator;
            }
        });
        titleView.setNavigator(commonNavigator);
        setViewPagerListener();
        initCusActionBar();
    }

    protected void initCusActionBar() {
        // Full screen width from Variable.WIDTH and a height of 45 converted by Util.toDip,
        // centred vertically in the holder.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                Variable.WIDTH, Util.toDip(45));
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleView.setLayoutParams(lp);
        // The holder is cleared before adding, so repeated calls still leave a single indicator.
        mRlTitleView.removeAllViews();
        mRlTitleView.addView(titleView);
    }

    private void setViewPagerListener() {
        // Forwards all three page callbacks so the indicator tracks swipes as well as title
        // clicks.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                titleView.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);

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
