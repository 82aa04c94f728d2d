/*
 * Prepares and reads the shared settings in ShareVariable. init copies the app's sharing
 * configuration out of a Bundle, and initScreenSize measures the display once. getShareClientName
 * and toDip build values from those fields. Run init and initScreenSize before the other two give
 * useful results: until then APP_NAME is null and DENSITY is 0.
 */
package www.mw801.com.share.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.melvetix.utils.ResourceUtils;

import www.mw801.com.R;
import www.mw801.com.share.constants.ShareConstant;
import www.mw801.com.share.constants.ShareVariable;

public class ShareCommonUtil {
    public static void init(Bundle bundle) {
        // A null Bundle leaves every earlier value in place.
        if(null==bundle) {
            return;
        }
        // Keys missing from the Bundle overwrite the fields with null, 0 or false, replacing the
        // empty-string defaults in ShareVariable.
        ShareVariable.SHARE_URL_DEFAULT=bundle.getString(ShareConstant.SHARE_URL_DEFAULT);
        ShareVariable.SHARE_PLATS=bundle.getString(ShareConstant.SHARE_PLATS);
        ShareVariable.APP_NAME=bundle.getString(ShareConstant.APP_NAME);
        ShareVariable.APP_LOGO=bundle.getInt(ShareConstant.APP_LOGO);

        ShareVariable.SINA_SUNSUMER_KEY=bundle.getString(ShareConstant.SINA_SUNSUMER_KEY);
        ShareVariable.SINA_REDIRECT_URL=bundle.getString(ShareConstant.SINA_REDIRECT_URL);
        ShareVariable.SINA_APP_SECRET=bundle.getString(ShareConstant.SINA_APP_SECRET);
        ShareVariable.WEIXIN_APP_ID=bundle.getString(ShareConstant.WEIXIN_APP_ID);
        ShareVariable.WEIXIN_SECRET=bundle.getString(ShareConstant.WEIXIN_SECRET);
        ShareVariable.TENCENT_ZONE_APP_ID=bundle.getString(ShareConstant.TENCENT_ZONE_APP_ID);
        ShareVariable.TENCENT_ZONE_APP_KEY=bundle.getString(ShareConstant.TENCENT_ZONE_APP_KEY);
        ShareVariable.SHARE_PREIX_CONMENT=bundle.getBoolean("SHARE_PREIX_CONMENT");
    }
    /**
     * 拼接分享来源：来自 + 应用名 + 客户端
     */
    public  static   String getShareClientName(){
        StringBuilder sb=new StringBuilder();
        sb.append(ResourceUtils.getString(R.string.share_from));
        sb.append(ShareVariable.APP_NAME);
        sb.append(ResourceUtils.getString(R.string.share_client));
        return sb.toString();
    }
    public static void initScreenSize(Context context){
        if(!(context instanceof  Activity)){
            return;
        }
        // Measures only while WIDTH or HEIGHT is still 0, so later calls keep the first reading.
        if(!(ShareVariable.WIDTH==0||ShareVariable.HEIGHT==0)){
            return;
        }

        DisplayMetrics m = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(m);
        ShareVariable.DENSITY = m.density;
        ShareVariable.WIDTH = m.widthPixels;
        ShareVariable.HEIGHT = m.heightPixels;
    }
    public static void setVisibility(View view,int visibility){
        if(null==view){
            return;
        }
        if(view.getVisibility()!=visibility){
            view.setVisibility(visibility);
        }
    }
    /**
     * dip转像素
     */
    public static int toDip(float f){
        // Truncates toward zero: 200 at density 2.75 gives 550. Any value gives 0 before
        // initScreenSize has set DENSITY.
        return (int) (f * ShareVariable.DENSITY);
    }
}
