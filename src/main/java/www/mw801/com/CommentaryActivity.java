/*
 * Shows market commentary as thirteen swipeable pages, each a CommentarySortFragment for one type
 * code, with a scrolling tab strip above the pager and a share button in the action bar. onCreate
 * fills parallel title and type-code lists. initView then finds the containers, and initData
 * builds the tab strip, reads the start page and article from the launching intent, creates one
 * fragment per code and selects the start page. Sharing reads the id, type, language, title, image
 * and text from whichever fragment the pager is showing, so fragment order must match pager
 * positions.
 */
package www.mw801.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.android.views.tab.magicindicator.MagicIndicator;
import com.android.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.android.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.android.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.android.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.android.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.android.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.melvetix.base.BaseSimpleActivity;
import com.melvetix.theme.util.PreferencesUtils;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.Util;
import com.melvetix.variable.Variable;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import www.mw801.com.adapter.ViewPagerAdapter;
import www.mw801.com.application.MainApplication;
import www.mw801.com.fragment.CommentarySortFragment;
import www.mw801.com.util.LogUtils;
import www.mw801.com.views.NewsViewPager;

public class CommentaryActivity extends BaseSimpleActivity {

    /**
     * Holds the tab strip; initCusActionBar empties it and adds titleView.
     */
    private RelativeLayout mCommentary_tab_view;
    private MagicIndicator titleView;
    private NewsViewPager mViewPager;
    private ViewPagerAdapter adapter;
    /**
     * Tab titles, kept index-for-index with columnContentType.
     */
    private ArrayList<String> columnContent;
    private ArrayList<String> columnContentType;
    /**
     * Zero-based pager position that initData opens with setCurrentItem.
     */
    protected int index = 0;

    private String title;

    /**
     * Reports by toast how Umeng shares started in showShareMob end: success, failure with the
     * error message, or cancel. onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(CommentaryActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(CommentaryActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CommentaryActivity.this, "用户取消", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {


        }
    };

    /**
     * One fragment per column, in columnContent order, so pager position i, tab i and
     * columnContentType entry i all refer to the same column.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commentary_layout);

        // Both lists grow in step: entry i of each describes one tab, and each code is its 1-based
        // position, e.g. the fourth entry has code "4" at position 3. A new column must be added
        // to both lists at the same place.
        columnContent=new ArrayList<>();
        columnContentType=new ArrayList<>();
        columnContent.add( ResourceUtils.getString(R.string.commentary_LLU));columnContentType.add("1");//商品黄金
        columnContent.add( ResourceUtils.getString(R.string.commentary_LLG));columnContentType.add("2");//商品白银
        columnContent.add( ResourceUtils.getString(R.string.commentary_EUR));columnContentType.add("3");//欧元美元
        columnContent.add( ResourceUtils.getString(R.string.commentary_JPY));columnContentType.add("4");//美元日元
        columnContent.add( ResourceUtils.getString(R.string.commentary_GBP));columnContentType.add("5");//英镑美元
        columnContent.add( ResourceUtils.getString(R.string.commentary_CHF));columnContentType.add("6");//美元瑞法
        columnContent.add( ResourceUtils.getString(R.string.commentary_AUD));columnContentType.add("7");//澳元美元
        columnContent.add( ResourceUtils.getString(R.string.commentary_NZD));columnContentType.add("8");//纽元美元
        columnContent.add( ResourceUtils.getString(R.string.commentary_CAD));columnContentType.add("9");//美元加元
        columnContent.add( ResourceUtils.getString(R.string.commentary_Hong_Kong_stock_analysis));columnContentType.add("10");//港股分析
        columnContent.add( ResourceUtils.getString(R.string.commentary_yesterday_market_summary));columnContentType.add("11");//昨日市场综述
        columnContent.add( ResourceUtils.getString(R.string.commentary_market_focus));columnContentType.add("12");//今日市场关注
        columnContent.add( ResourceUtils.getString(R.string.commentary_period_oil_a));columnContentType.add("13");//周期原油分析

        // initView must run first because initData uses mViewPager and, through customActionBar,
        // the tab container.
        initView();
        initData();
        initListener();
        initOther();
    }

    /**
     * 加载布局
     */
    private void initView() {
        mCommentary_tab_view = (RelativeLayout) findViewById(R.id.commentary_tab_view);
        mViewPager = (NewsViewPager) findViewById(R.id.commentary_view_pager);
    }

    /**
     * 加载数据
     */
    private void initData() {

        customActionBar();// 自定义actionbar


        // Each fragment receives its column's type code, e.g. position 9 gets "10".
        int length = columnContent.size();
        for (int i = 0; i < length; i++) {
            CommentarySortFragment fragment = CommentarySortFragment.newInstance(columnContentType.get(i));
            fragmentList.add(fragment);
        }

        // On the first call a new ViewPagerAdapter wraps the list; if an adapter already exists,
        // setList hands it the rebuilt list instead of replacing the adapter.
        if (adapter == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            adapter = new ViewPagerAdapter(fragmentManager, fragmentList);
            mViewPager.setAdapter(adapter);
        } else {
            adapter.setList(fragmentList);
        }
        // index is assigned from "page_index" in initActionBar or "comentaryid" in customActionBar,
        // and otherwise stays 0, the first tab.
        mViewPager.setCurrentItem(index);
    }


    /**
     * 自定义actionbar
     */
    private void customActionBar() {
        // 初始化tabs
        titleView = new MagicIndicator(mContext);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(false);// 关闭自适应模式
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // columnContent is filled in onCreate before this adapter is built, so this
                // returns 13 here; the null check only covers an unset list.
                return columnContent == null ? 0 : columnContent.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView scaleTitleView = new ScaleTransitionPagerTitleView(context);
                scaleTitleView.setNormalColor(Color.DKGRAY);
                scaleTitleView.setSelectedColor(Color.BLACK);
                scaleTitleView.setTextSize(17);
                scaleTitleView.setMaxScale(1.0f);
                scaleTitleView.setText(columnContent.get(index));
                scaleTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });

                return scaleTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws the line under the selected tab, with its height taken from
                // Util.dip2px(2).
                LinePagerIndicator indicator = new LinePagerIndicator(mContext);
                indicator.setColors(0xfff2cf2b);
                indicator.setLineHeight(Util.dip2px(2));
                return indicator;
            }
        });
        // The tab strip now drives the pager through title clicks; setViewPagerListener adds the
        // reverse direction.
        titleView.setNavigator(commonNavigator);
        // 滑动监听
        setViewPagerListener();


        // 设置自定义actionbar
        initCusActionBar();
        // 根据传入的id选中对应页面并打开对应文章
        bundle = getIntent().getBundleExtra("extra");
        if (bundle != null) {
            try {
                // "id" names the analysis to open first; the tab on screen reads it as enter_news_id.
                // "comentaryid" is a 1-based type code, for example "3" selects position 2; initData
                // selects index. A missing or non-numeric value throws NumberFormatException, which is
                // caught, and the page is left unchanged.
                PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", "" + Integer.valueOf(bundle.getString("id")));
                // This runs inside initData before setCurrentItem, so a valid comentaryid decides
                // the start page.
                index = Integer.valueOf(bundle.getString("comentaryid")) - 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 初始化自定义actionbar
     */
    protected void initCusActionBar() {

        // 设置布局参数
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Variable.WIDTH, Util.toDip(35));
        // The width and height were set just above from Variable.WIDTH and Util.toDip(35); this
        // rule centres the strip vertically in its container.
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleView.setLayoutParams(layoutParams);

        // 移除之前添加的view
        mCommentary_tab_view.removeAllViews();
        // The container is emptied first, so calling this again replaces the strip instead of
        // stacking a second one.
        mCommentary_tab_view.addView(titleView);
    }

    // 设置viewpage滑动监听
    private void setViewPagerListener() {
        // Forwards every pager callback unchanged to titleView, so the tab highlight and underline
        // follow a swipe; without this the page would change while the strip stayed on the old
        // tab.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                CommentaryActivity.this.titleView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                CommentaryActivity.this.titleView.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                CommentaryActivity.this.titleView.onPageScrollStateChanged(state);
            }

        });
    }

    /**
     * 加载监听
     */
    private void initListener() {

    }

    /**
     * 处理其余事务
     */
    private void initOther() {

    }



    @Override
    protected void initActionBar() {
        // Reads the "extra" bundle: "page_index" gives the start position (default 0) and
        // "web_title" gives the action-bar title.
        super.initActionBar();

        Bundle bundle = getIntent().getBundleExtra("extra");
        index = bundle.getInt("page_index", 0);
        title = bundle.getString("web_title");

        actionBar.setTitle(title);
        actionBar.setBackgroundColor(Util.getColor(mContext, R.color.main_color));
        actionBar.setBackView(R.mipmap.nav_back_white);
        ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.news_detail_share));
        imageView.setLayoutParams(new LinearLayout.LayoutParams(Util.toDip(47), Util.toDip(34)));
        int padding = Util.toDip(7);
        imageView.setPadding(padding, padding, Util.dip2px(20), padding);
        // Menu id 17 is the value onMenuClick matches to start sharing.
        actionBar.addMenu(17, imageView, false);

    }

    @Override
    public void onMenuClick(int id, View v) {
        super.onMenuClick(id, v);

        // Only id 17, the share image added in initActionBar, does anything here; other ids stop
        // after the base handling.
        switch (id) {
            // The share link takes id, type and lang from the visible fragment, e.g. share id 42,
            // type 3 and lang en give ...analysis.php?id=42&type=3&lang=en.
            case 17: {
                // 执行分享操作
                String shareUrl = "http://share.example/H5/analysis.php?id="+((CommentarySortFragment)fragmentList.get(mViewPager.getCurrentItem())).getShareId()+"&type="+((CommentarySortFragment)fragmentList.get(mViewPager.getCurrentItem())).getShareType()+"&lang="+((CommentarySortFragment)fragmentList.get(mViewPager.getCurrentItem())).getShareLang();

                // Logs the link together with the start index and the current position.
                LogUtils.d(shareUrl,index,mViewPager.getCurrentItem());
                showShare(shareUrl);


                break;
            }
            default:
                break;
        }
    }



    /**
     * Shares shareUrl as a web link with the current fragment's title, image and filtered content.
     * Four platforms are offered in the share panel.
     */
    private void showShare(String shareUrl){
        // Every field comes from the fragment at the pager's current position at the moment of the
        // click.
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(((CommentarySortFragment) fragmentList.get(mViewPager.getCurrentItem())).getShareTitle());//标题
        web.setThumb(new UMImage(mContext, ((CommentarySortFragment) fragmentList.get(mViewPager.getCurrentItem())).getShareImg()));  //缩略图
        // Text is stripped by tongXinFilterString and cut to at most 10000 characters.
        web.setDescription(tongXinFilterString(((CommentarySortFragment) fragmentList.get(mViewPager.getCurrentItem())).getShareContent(),10000));//描述
        // The share panel opens through open(); only onResult reacts, with a toast, and start,
        // error and cancel are ignored.
        new ShareAction(this)
                .withMedia(web)
                .setDisplayList( SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.FACEBOOK,SHARE_MEDIA.WHATSAPP
                 )
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(CommentaryActivity.this,"成功了",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .open();
    }

    /**
     * Opens the ShareSDK one-key panel with the current fragment's title and filtered text, and
     * titleUrl as both the title link and the URL. content is read once here, but the callback
     * reads the title and image again when a platform is picked, from whatever page is current
     * then. Platforms without a branch below keep the panel's own parameters.
     */
    private void showShareMob(final String titleUrl) {
        final String content = ((CommentarySortFragment) fragmentList.get(mViewPager.getCurrentItem())).getShareContent();
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle(((CommentarySortFragment) fragmentList.get(mViewPager.getCurrentItem())).getShareTitle());
        // 标题链接
        oks.setTitleUrl(titleUrl);
        // 分享文本
        oks.setText(tongXinFilterString(content,10000));
        // 链接
        oks.setUrl(titleUrl);
        // 按平台定制分享内容
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // The Wechat branch fills in the ShareSDK parameters (webpage type, decoded
                // thumbnail, title, comment, url) and also sends the same link through Umeng to
                // WEIXIN. The WechatMoments and WhatsApp branches only start the Umeng share.
                if ("Wechat".equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);// 网页
                    // Here getShareImg is treated as a drawable resource id and decoded into a
                    // Bitmap; showShare passes the same value straight to UMImage.
                    Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(),((CommentarySortFragment) fragmentList.get(mViewPager.getCurrentItem())).getShareImg());
                    paramsToShare.setImageData(thumbBitmap);
                    paramsToShare.setTitle(((CommentarySortFragment) fragmentList.get(mViewPager.getCurrentItem())).getShareTitle());
                    paramsToShare.setComment(tongXinFilterString(content,10000));
                    paramsToShare.setUrl(titleUrl);
                    UMWeb web = new UMWeb(titleUrl);
                    web.setTitle(((CommentarySortFragment) fragmentList.get(mViewPager.getCurrentItem())).getShareTitle());//标题
                    web.setDescription(tongXinFilterString(content,10000));//描述
                    web.setThumb(new UMImage(CommentaryActivity.this,  BitmapFactory.decodeResource(getResources(),((CommentarySortFragment) fragmentList.get(mViewPager.getCurrentItem())).getShareImg())));
                    new ShareAction(CommentaryActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                            .setCallback(shareListener)
                            .share();
                }
                if ("WechatMoments".equals(platform.getName())) {
                    UMWeb web = new UMWeb(titleUrl);
                    web.setTitle(((CommentarySortFragment) fragmentList.get(mViewPager.getCurrentItem())).getShareTitle());//标题
                    web.setDescription(tongXinFilterString(content,10000));//描述
                    web.setThumb(new UMImage(CommentaryActivity.this,  BitmapFactory.decodeResource(getResources(),((CommentarySortFragment) fragmentList.get(mViewPager.getCurrentItem())).getShareImg())));
                    new ShareAction(CommentaryActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                            .setCallback(shareListener)
                            .share();
                }
                if ("WhatsApp".equals(platform.getName())) {
                    UMWeb web = new UMWeb(titleUrl);
                    web.setTitle(((CommentarySortFragment) fragmentList.get(mViewPager.getCurrentItem())).getShareTitle());//标题
                    web.setDescription(tongXinFilterString(content,10000));//描述
                    web.setThumb(new UMImage(CommentaryActivity.this,  BitmapFactory.decodeResource(getResources(),((CommentarySortFragment) fragmentList.get(mViewPager.getCurrentItem())).getShareImg())));
                    new ShareAction(CommentaryActivity.this).setPlatform(SHARE_MEDIA.WHATSAPP).withMedia(web)
                            .setCallback(shareListener)
                            .share();
                }
            }
        });
        oks.show(this);
    }

    /**
     * Returns "" for null or whitespace-only input. Otherwise it removes, in order: "//&" plus a
     * short run of letters and ";", anything in angle brackets, the characters ( / > ) <, and then
     * every ASCII letter. It finally keeps at most lengthcut characters.
     */
    public static String tongXinFilterString(String str, int lengthcut) {
        if (str == null || str.trim().equals("")) {
            return "";
        }
        // Trace: "<p>Gold 1,300 (up)</p>" loses its tags to give "Gold 1,300 (up)", then its
        // brackets to give "Gold 1,300 up", then its letters to give " 1,300 ".
        String filtered = str.replaceAll("//&[a-zA-Z]{1,10};", "").replaceAll(
                "<[^>]*>", "").replaceAll("[(/>)<]", "").replaceAll(
                "[a-zA-Z]", "");
        // A result of exactly lengthcut characters is returned whole; at 12000 characters with a
        // cap of 10000, only the first 10000 are kept.
        if (filtered.length() <= lengthcut) {
            return filtered;
        } else {
            return filtered.substring(0, lengthcut);
        }
    }

}
