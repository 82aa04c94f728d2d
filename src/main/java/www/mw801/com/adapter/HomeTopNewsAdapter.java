/*
 * Feeds a banner ViewPager that appears to loop: it reports fifty times as many pages as there are
 * banners and maps each page back to a banner by remainder. Each page is a new RelativeLayout
 * holding a full-width image whose height is 40% of the width. A banner with a link gets a click
 * handler that hands the link to goToPage. goToPage opens a web page, or for in-app links picks a
 * screen by keywords in the link and passes the link's last underscore-separated part as an id or
 * page number.
 */
package www.mw801.com.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvetix.imageloader.ImageLoaderUtil;
import com.melvetix.utils.Util;
import com.melvetix.variable.Variable;

import java.util.ArrayList;

import www.mw801.com.R;
import www.mw801.com.bean.LunBoBean;
import www.mw801.com.constants.AppConstants;
import www.mw801.com.util.MWUtil;

public class HomeTopNewsAdapter extends PagerAdapter {
    private Context mContext;
    private final int width;
    private  final int height;
    private ArrayList<LunBoBean.DataBean> mTopNewsList;


    public HomeTopNewsAdapter(Context context, ArrayList<LunBoBean.DataBean> topNewsList) {
        this.mContext = context;
        mTopNewsList = topNewsList;
        width = Variable.WIDTH;
        // For a width of 1080 pixels the height is 432.
        height = (int) (Variable.WIDTH * 0.4);
    }

    @Override
    public int getCount() {
        // With 4 banners the pager has 200 pages. An empty list gives 0 pages, so instantiateItem,
        // whose remainder would then divide by zero, is not reached.
        return mTopNewsList.size() * 50;

    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 4 banners, page 9 shows banner 1.
        position = position % mTopNewsList.size();
        RelativeLayout mRelativeLayout = new RelativeLayout(mContext);
        ImageView img = new ImageView(mContext);
        // The image is added before its params are read. addView gives it default RelativeLayout
        // params, which is what makes the cast and the field writes below work.
        mRelativeLayout.addView(img);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
        params.width = width;
        params.height = height;
        final LunBoBean.DataBean bean = mTopNewsList.get(position);
        if (bean != null) {

            ImageLoaderUtil.loadingImg(mContext, bean.getUrl(), img, R.drawable.default_imgs, width, height);
            // Only banners with a non-empty link are made clickable.
            if(!Util.isEmpty(bean.getUrl_link())){
               img.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       goToPage(bean.getUrl_link());
                   }
               });
            }
        }
        container.addView(mRelativeLayout);
        return mRelativeLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void goToPage(String url) {
        if (url.contains("http://")) {
            Bundle bundle = new Bundle();
            bundle.putString("weburl", url);
            MWUtil.goTo(mContext, "www.mw801.com.DemoActivity", bundle);
        } else if (url.contains("appLink")) {
            // The id is the text after the last underscore; a link with no underscore yields the
            // whole link.
            String[] linkStr = url.split("_");
            String id = linkStr[linkStr.length - 1];
            if (url.contains("EveryDayAnalysis")) {  //时评快讯
                Bundle bundle = new Bundle();
                // The link counts pages from 1 and the bundle from 0, so id "3" gives page_index
                // 2. Integer.parseInt throws NumberFormatException when the id is not a number.
                bundle.putInt("page_index", Integer.parseInt(id) - 1);
                MWUtil.goTo(mContext, AppConstants.Commentary, bundle);
            } else if (url.contains("FinancialLog")) {//投资博客详情
                Bundle bundle = new Bundle();
                bundle.putInt("finacialid", Integer.parseInt(id));
                MWUtil.goTo(mContext, AppConstants.Blog, bundle);
            } else if (url.contains("Announcement")) { //公告
                MWUtil.goTo(mContext, AppConstants.Announcement, null);
            } else if (url.contains("NewsDetail")) {  //新闻详情
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                MWUtil.goTo(mContext, AppConstants.NewsDetail, bundle);
            } else if (url.contains("WhoIsGSDetail")) {//RankingDetail 排行详情
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                MWUtil.goTo(mContext, AppConstants.RankingDetail, bundle);

            }
        }


    }
}
