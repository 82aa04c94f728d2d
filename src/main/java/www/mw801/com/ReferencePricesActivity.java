/*
 * Shows two reference-price pages in a swipeable pager, with a tab strip whose titles come from
 * columnContent. customActionBar builds the strip, wires pager page changes into it and places it
 * in mRlTitleView, and each tab click moves the pager to its page. onCreate must fill
 * columnContent before initData because the strip's adapter reads it. The action bar also gets an
 * icon registered as menu id 3, which onMenuClick sends to the login target.
 */
package www.mw801.com;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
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
import www.mw801.com.constants.AppConstants;
import www.mw801.com.fragment.ReferencePricesFragment1;
import www.mw801.com.fragment.ReferencePricesFragment2;
import www.mw801.com.util.MWUtil;
import www.mw801.com.views.NewsViewPager;

public class ReferencePricesActivity extends BaseSimpleActivity {

    private NewsViewPager mViewPager;
    private RelativeLayout mRlTitleView;
    /**
     * Page shown first; nothing in this class changes it from 0.
     */
    private int index = 0;
    private MagicIndicator titleView;
    private ViewPagerAdapter adapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab titles; their count and order must match fragmentList, as tab i moves the pager to page
     * i.
     */
    private ArrayList<String> columnContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reference_prices_layout);
        // Filled before initView and initData run, since customActionBar, called from initData,
        // builds the tabs from this list.
        columnContent = new ArrayList<String>();
        columnContent.add(ResourceUtils.getString(R.string.charts_past_metal));
        columnContent.add(ResourceUtils.getString(R.string.charts_past__forex));
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mRlTitleView = (RelativeLayout) findViewById(R.id.reference_prices_tab_view);
        mViewPager = (NewsViewPager) findViewById(R.id.reference_prices_view_pager);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.reference_prices_title));
        actionBar.setBackgroundColor(Util.getColor(mContext, R.color.main_color));
        actionBar.setBackView(R.mipmap.nav_back_white);
        // The icon is sized and padded through Util.toDip, except the right padding, which uses
        // Util.dip2px.
        ImageView loginBtn = new ImageView(mContext);
        loginBtn.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.nav_my_white));
        int width = Util.toDip(47);
        int height = Util.toDip(34);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        int padding = Util.toDip(7);
        int right = Util.dip2px(20);
        loginBtn.setPadding(padding, padding, right, padding);
        loginBtn.setLayoutParams(layoutParams);
        // Id 3 is the value onMenuClick checks to open the login target.
        actionBar.addMenu(3, loginBtn, false);
    }

    @Override
    public void onMenuClick(int id, View view) {
        // Ids other than 3 go to the base class.
        switch (id) {
            case 3:
                MWUtil.goTo(mContext, AppConstants.Login,null);
                break;
            default:
                super.onMenuClick(id, view);
                break;
        }
    }

    private void initData() {
        customActionBar();
        ReferencePricesFragment1 fragment1 = ReferencePricesFragment1.newInstance("");
        fragmentList.add(fragment1);

        ReferencePricesFragment2 fragment2 = ReferencePricesFragment2.newInstance("");
        fragmentList.add(fragment2);

        // On the first call from onCreate the adapter is null, so a new one is created over
        // fragmentList; the else branch only swaps in the list.
        if (adapter == null) {
            FragmentManager manager = getSupportFragmentManager();
            adapter = new ViewPagerAdapter(manager, fragmentList);
            mViewPager.setAdapter(adapter);
        } else {
            adapter.setList(fragmentList);
        }
        mViewPager.setCurrentItem(index);
    }

    private void customActionBar() {
        titleView = new MagicIndicator(mContext);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null title list gives zero tabs instead of a crash.
                return columnContent == null ? 0 : columnContent.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.DKGRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setTextSize(13);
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
                // The indicator line color is given as a single ARGB value.
                indicator.setColors(0xFFF2CF2B);
                indicator.setLineHeight(Util.dip2px(2));
                return indicator;
            }
        });
        titleView.setNavigator(commonNavigator);
        // The pager listener is attached here, after the navigator is set and before the strip is
        // added to the layout.
        setViewPagerListener();
        initCusActionBar();
    }

    protected void initCusActionBar() {
        // The strip spans Variable.WIDTH and is centered vertically; removeAllViews keeps repeated
        // calls from stacking strips.
        RelativeLayout.LayoutParams leftlayoutParams = new RelativeLayout.LayoutParams(Variable.WIDTH, Util.toDip(35));
        leftlayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleView.setLayoutParams(leftlayoutParams);
        mRlTitleView.removeAllViews();
        mRlTitleView.addView(titleView);
    }

    private void initListener() {
    }

    private void setViewPagerListener() {
        // Forwarding all three pager callbacks lets the indicator line and tab selection follow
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

}
