/*
 * Builds the news screen: a tab strip of column titles above a swipeable pager with one
 * NewsSortFragment per column. getContentView inflates the layout once, fills the parallel title
 * and URL lists, then finds the containers and builds pages, adapter and tab strip in that order.
 * Tabs and pager stay in step both ways: tapping a title moves the pager, and the pager's scroll
 * and selection events are forwarded to the indicator. The starting tab is the inherited index,
 * applied when the pages are first built and again after a delay in dynamicChangeTab.
 */
package www.mw801.com.fragment;

import android.content.Context;
import android.graphics.Color;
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

/**
 * 资讯
 */
public class NewsFragment extends BaseSimpleFragment
{
    public final static String TAG = "NewsFragment";

    private RelativeLayout mRlTitleView;
    private MagicIndicator titleView;

    private NewsViewPager mViewPager;
    /**
     * Pages in the same order as columnContent, so tab i and page i belong to the same column.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    private ViewPagerAdapter adapter;

    /**
     * Parallel lists: titles in columnContent, URLs in columnContentUrl at the same index; both
     * must keep equal length because initData reads both with one index.
     */
    private ArrayList<String> columnContent;
    private ArrayList<String> columnContentUrl;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected View getContentView(LayoutInflater inflater)
    {
        super.getContentView(inflater);
        // Content is built only while mContentView is null; later calls reuse the same view, pages
        // and adapter.
        if (mContentView == null)
        {
            mContentView = mLayoutInflater.inflate(R.layout.fragment_news_layout, null);
            columnContent = new ArrayList<>();
            columnContentUrl = new ArrayList<>();
                // One column with an empty title and URL gives one tab and one page.
                // NewsSortFragment rewrites its URL on every first-page load, so the empty URL is
                // never requested.
                columnContent.add("");
                columnContentUrl.add("");

            initView();
            initData();
            initListener();
        }
        // The cached view may still be attached from an earlier view creation, so it is detached
        // before being returned.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null)
        {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    protected void initActionBar()
    {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.news_title));
    }

    private void initView() {
        mRlTitleView = mContentView.findViewById(R.id.news_tab_view);
        mViewPager = mContentView.findViewById(R.id.news_view_pager);
    }

    private void initData() {
        customActionBar();
        for (int i = 0 , size = columnContent.size(); i < size; i++) {
            // Each page receives the title and URL at the same index.
            NewsSortFragment newsSortFragment = NewsSortFragment.newInstance(columnContent.get(i), columnContentUrl.get(i));
            fragmentList.add(newsSortFragment);
        }

        if (adapter == null)
        {
            // The child fragment manager makes the pages children of this fragment rather than of
            // the activity.
            FragmentManager fragmentManager = getChildFragmentManager();
            adapter = new ViewPagerAdapter(fragmentManager, fragmentList);
            mViewPager.setAdapter(adapter);
        } else
        {
            adapter.setList(fragmentList);
        }
        // index comes from the base class.
        mViewPager.setCurrentItem(index);
    }

    private void customActionBar() {
        titleView = new MagicIndicator(mContext);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows columnContent, which also sized fragmentList, so tabs and
                // pages match one to one.
                return columnContent == null ? 0 : columnContent.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                scaleTransitionPagerTitleView.setNormalColor(Color.DKGRAY);
                scaleTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                scaleTransitionPagerTitleView.setTextSize(17);
                // A max scale of 1 keeps the selected title the same size, so selection shows only
                // as the color change from dark gray to black.
                scaleTransitionPagerTitleView.setMaxScale(1);
                scaleTransitionPagerTitleView.setText(columnContent.get(index));
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager; the page listener then moves the
                        // indicator line to match.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return scaleTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(mContext);
                linePagerIndicator.setColors(0xFFF2CF2B);
                // The indicator line is 2dp high, converted to pixels.
                linePagerIndicator.setLineHeight(Util.dip2px(2));
                return linePagerIndicator;
            }
        });
        titleView.setNavigator(commonNavigator);
        // The navigator is attached before the pager listener starts forwarding events to
        // titleView, and before titleView is placed in the layout.
        setViewPagerListener();
        initCusActionBar();
    }

    protected void initCusActionBar() {
        // The strip spans Variable.WIDTH, with its height from Util.toDip(35), and is centered
        // vertically in the tab container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Variable.WIDTH, Util.toDip(35));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleView.setLayoutParams(layoutParams);
        // Clearing the container first leaves only one indicator in it, even if this runs more
        // than once.
        mRlTitleView.removeAllViews();
        mRlTitleView.addView(titleView);
    }

    private void setViewPagerListener() {
        // Each pager callback is passed straight to the indicator, so the line tracks swipes as
        // they happen.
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
        // Applied after Variable.DYNAMIC_TAB_DELAY on the handler; index 0 is skipped because the
        // pager already starts on the first page.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (index != 0)
                {
                    mViewPager.setCurrentItem(index);
                }
            }
        }, Variable.DYNAMIC_TAB_DELAY);
    }

    private void initListener() {

    }

    @Override
    public void left2Right() {

    }

}
