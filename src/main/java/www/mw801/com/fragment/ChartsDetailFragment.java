/*
 * Builds a tabbed screen of four chart pages: a ViewPager whose pages are ChartDetailTBFragement
 * instances, and a MagicIndicator tab strip placed in the charts_detail_tab_view container.
 * getContentView inflates the layout once and caches it, then runs initView, initData and
 * initListener in that order. initData needs the views found by initView; it builds the tab strip,
 * creates one page per title and attaches the pages through the child fragment manager. Swipes are
 * forwarded to the tab strip and tab clicks move the pager, so the two stay in step.
 */
package www.mw801.com.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.views.tab.magicindicator.MagicIndicator;
import com.android.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.android.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.android.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.android.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.android.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.android.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.melvetix.base.BaseSimpleFragment;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.Util;
import com.melvetix.variable.Variable;

import java.util.ArrayList;
import java.util.List;

import www.mw801.com.R;
import www.mw801.com.adapter.ViewPagerAdapter;
import www.mw801.com.views.NewsViewPager;

public class ChartsDetailFragment extends BaseSimpleFragment {

    private MagicIndicator titleView;

    private RelativeLayout mRlTitleView;
    private NewsViewPager mViewPager;
    /**
     * Handed to ViewPagerAdapter, holding one page per entry in columnContent.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    private ViewPagerAdapter adapter;
    private String id;

    /**
     * columnContent and columnType are parallel lists: position i holds the title of tab i and the
     * type given to page i.
     */
    private ArrayList<String> columnContent;
    private ArrayList<Integer> columnType;


    /**
     * 创建实例
     */
    public static final ChartsDetailFragment newInstance(String id) {
        ChartsDetailFragment fragment = new ChartsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            this.id = getArguments().getString("id");
        }
    }
    @Override
    protected View getContentView(LayoutInflater inflater) {
        super.getContentView(inflater);

        // The view is inflated and the pages are created only on the first call. Later calls
        // return the cached view, so pages are not added to fragmentList a second time.
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.fragment_charts_detail_layout, null);
            columnContent = new ArrayList<String>();
            columnType = new ArrayList<Integer>();

            // Example: the second entry pairs the charts_past__futures title with type 2, which
            // initData passes to its page as the string "2".
            columnContent.add(ResourceUtils.getString(R.string.charts_past_metal));
            columnType.add(1);
            columnContent.add(ResourceUtils.getString(R.string.charts_past__futures));
            columnType.add(2);
            columnContent.add(ResourceUtils.getString(R.string.charts_past__cross));
            columnType.add(3);
            columnContent.add(ResourceUtils.getString(R.string.charts_past__forex));
            columnType.add(4);
            initView();
            initData();
            initListener();
        }

        // The cached view may still be attached to the container from an earlier call. It is
        // removed first because Android throws IllegalStateException when a view that has a parent
        // is added again.
        if (mContentView.getParent() != null) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setVisibility(View.GONE);
    }


    private void initView() {
        mRlTitleView = mContentView.findViewById(R.id.charts_detail_tab_view);
        mViewPager = mContentView.findViewById(R.id.charts_detail_view_pager);
    }

    private void initData() {
        // customActionBar runs first and uses mViewPager and mRlTitleView, so initView must have
        // run before this.
        customActionBar();

        int size = columnContent.size();

        for (int i = 0; i < size; i++) {
            ChartDetailTBFragement fragement = ChartDetailTBFragement.newInstance("" + String.valueOf(columnType.get(i)));
            fragmentList.add(fragement);
        }
        if (adapter == null) {
            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            FragmentManager fm = getChildFragmentManager();
            adapter = new ViewPagerAdapter(fm, fragmentList);
            mViewPager.setAdapter(adapter);
        } else {
            adapter.setList(fragmentList);
        }

        // index is an inherited field and selects the page shown first.
        mViewPager.setCurrentItem(index);
    }

    private void initListener() {
    }


    private void customActionBar() {

        titleView = new MagicIndicator(mContext);

        CommonNavigator commonNavigator = new CommonNavigator(mContext);

        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 while the titles list is null, which gives an empty tab strip.
                return columnContent == null ? 0 : columnContent.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context);
                // Colors are ARGB: titles are opaque black normally and take the selected color
                // when their page is selected.
                pagerTitleView.setNormalColor(0xff000000);
                pagerTitleView.setSelectedColor(0xffe27306);
                pagerTitleView.setTextSize(16);
                pagerTitleView.setMaxScale(1f);
                pagerTitleView.setText(columnContent.get(index));
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is the final parameter captured for each title, so each tab opens
                        // its own page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(mContext);
                // An alpha of 0 makes the underline fully transparent, so the 1 dp indicator line
                // is laid out but not visible.
                linePagerIndicator.setColors(0x00000000);
                linePagerIndicator.setLineHeight(Util.dip2px(1));
                return linePagerIndicator;
            }
        });
        titleView.setNavigator(commonNavigator);
        setViewPagerListener();

        initCusActionBar();
    }

    protected void initCusActionBar() {

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Variable.WIDTH, Util.toDip(45));
        // RelativeLayout.TRUE turns the vertical-centering rule on.
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleView.setLayoutParams(lp);
        // Clearing the container first means a repeated call replaces the tab strip instead of
        // stacking a second one.
        mRlTitleView.removeAllViews();
        mRlTitleView.addView(titleView);
    }

    private void setViewPagerListener() {
        // Forwards every pager callback to the tab strip, so its highlight follows the swipe
        // position and the selected page.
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


    @Override
    protected void dynamicChangeTab() {
        // Switches to the inherited index after Variable.DYNAMIC_TAB_DELAY, using the handler from
        // Util.getHandler. An index of 0 is skipped.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (index != 0) {
                    mViewPager.setCurrentItem(index);
                }
            }
        }, Variable.DYNAMIC_TAB_DELAY);
    }

}
