/*
 * Shows a two-tab screen in which each tab is a BlogSortFragment inside a NewsViewPager, with a
 * MagicIndicator tab strip placed in a RelativeLayout from the layout. onCreate builds the two tab
 * titles and reads the starting tab from the "extra" intent bundle. initData then builds the
 * strip, creates one fragment per title, installs the pager adapter and selects the starting tab.
 * Strip and pager stay in step both ways: pager page events are forwarded to the indicator, and a
 * click on a title moves the pager.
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
import www.mw801.com.fragment.BlogSortFragment;
import www.mw801.com.views.NewsViewPager;

public class BlogActivity extends BaseSimpleActivity {

    private RelativeLayout mRlTitleView;
    private MagicIndicator titleView;
    private NewsViewPager mViewPager;
    private ViewPagerAdapter adapter;
    /**
     * The starting tab is the second one (position 1) unless the "extra" bundle says otherwise.
     */
    protected int index = 1;
    /**
     * The tab titles; their order sets both the tab order and the title each fragment gets.
     */
    private ArrayList<String> columnContent;
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_layout);
        columnContent = new ArrayList<>();
        columnContent.add(ResourceUtils.getString(R.string.blog_forthcoming));
        columnContent.add(ResourceUtils.getString(R.string.blog_released));
        Bundle extra = getIntent().getBundleExtra("extra");
        if (extra != null) {
            // A bundle without the key gives 0, the first tab, which differs from the default of 1
            // used when no bundle is passed.
            index = extra.getInt("finacialid", 0);
        }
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
        actionBar.setTitle(ResourceUtils.getString(R.string.module_blog));
        actionBar.setBackgroundColor(Util.getColor(mContext, R.color.main_color));
        actionBar.setBackView(R.mipmap.nav_back_white);
    }


    private void initData() {
        // The strip and its page listener are built before the pager gets its adapter and current
        // item below, so the indicator sees the first selection.
        customActionBar();
        BlogSortFragment fragment;
        int size = columnContent.size();
        for (int i = 0; i < size; i++) {
            fragment = BlogSortFragment.newInstance(columnContent.get(i));
            fragmentList.add(fragment);
        }
        // On the first call a new adapter is made over fragmentList; if an adapter already exists
        // it is only handed the new list.
        if (adapter == null) {
            FragmentManager fm = getSupportFragmentManager();
            adapter = new ViewPagerAdapter(fm, fragmentList);
            mViewPager.setAdapter(adapter);
        } else {
            adapter.setList(fragmentList);
        }
        // An index above 2 is reset to 1, e.g. 5 becomes 1 and opens the second tab.
        if (index > 2) {
            index = 1;
        }
        mViewPager.setCurrentItem(index);
    }

    /**
     * 上部Tab
     */
    private void customActionBar() {
        titleView = new MagicIndicator(mContext);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // 是否自动调整Item的距离，使其恰好填充整个屏幕
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The tab count follows columnContent, so a null list gives a strip with no tabs.
                return (columnContent == null ? 0 : columnContent.size());
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.DKGRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setTextSize(17);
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
        // The navigator is attached first, then the pager listener is added, then the strip is
        // placed in the layout.
        titleView.setNavigator(commonNavigator);
        setViewPagerListener();
        initCusActionBar();
        // Reassigns the bundle field inherited from the base class with the same "extra" intent
        // bundle.
        bundle = getIntent().getBundleExtra("extra");
        if (bundle != null) {
            try {
                // Reads "finacialid" as a string; a missing or non-numeric value makes
                // Integer.valueOf throw, and the exception is caught and printed.
                int currentItem = Integer.valueOf(bundle.getString("finacialid"));
                mViewPager.setCurrentItem(currentItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void initCusActionBar() {
        // The strip spans Variable.WIDTH and is 35 units high through Util.toDip, centred
        // vertically in its container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Variable.WIDTH, Util.toDip(35));
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleView.setLayoutParams(params);
        // The container is cleared first, so calling this again replaces the strip instead of
        // stacking a second one.
        mRlTitleView.removeAllViews();
        mRlTitleView.addView(titleView);
    }


    /*----------------- up down tab ---------------*/
    private void setViewPagerListener() {
        // Each pager callback is passed straight to the indicator so the underline and selection
        // follow swipes as they happen.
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
