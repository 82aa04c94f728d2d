/*
 * Shares text, and optionally one image, to Weibo through the SDK's WbShareHandler. As a
 * WbShareCallback it receives the SDK's results and forwards success and failure to the inherited
 * ShareListener. The handler sits in a static field, so all instances and the static getter use
 * the one most recently created. send clears a cached app-info field on WeiboAppManager by
 * reflection, then builds a WeiboMultiMessage from the Bundle. Authorization does nothing.
 */
package www.mw801.com.share.utils.share;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.melvetix.utils.CustomToast;
import com.melvetix.utils.bitmap.ImageUtils;
import com.melvetix.utils.file.FileHelper;
import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.lang.reflect.Field;
import java.util.Map;

import www.mw801.com.R;
import www.mw801.com.share.constants.SharePlatform;
import www.mw801.com.share.utils.ShareUtils;

public class SinaWeibo extends IShare implements WbShareCallback {

    /**
     * 微博分享的接口实例
     */
    private static WbShareHandler shareHandler;

    private SharedPreferences pres;

    /**
     * Each construction replaces the static handler and registers the app on it.
     */
    public SinaWeibo(Activity context) {
        super(context);
        pres = context.getSharedPreferences("sina_weibo", Context.MODE_PRIVATE);
        shareHandler = new WbShareHandler(mActivity);
        shareHandler.registerApp();
    }


    /**
     * The map must hold an entry for SHARE_SINA. A missing entry unboxes null and throws
     * NullPointerException.
     */
    @Override
    public int getIcon(Map<String, Integer> shareImageMap) {
        return shareImageMap.get(SharePlatform.SHARE_SINA);
    }

    @Override
    public void auth(AuthListener listener, boolean savePref) {
    }

    @Override
    public String getName() {
        return mActivity.getResources().getString(R.string.sina_plat);
    }

    public static WbShareHandler getShareHandler() {
        return shareHandler;
    }

    @Override
    public void onWbShareSuccess() {
        if (shareListener != null) {
            shareListener.shareSuccess();
        }
    }

    /**
     * Cancellation only shows a toast; the ShareListener gets no callback for it.
     */
    @Override
    public void onWbShareCancel() {
        CustomToast.showToast(mActivity, "取消分享", Toast.LENGTH_SHORT);
    }

    @Override
    public void onWbShareFail() {
        if (shareListener != null) {
            shareListener.shareFail();
        }
    }

    @Override
    public void send(Bundle bundle) {
        // 清除 WeiboAppManager 缓存的微博应用信息
        Field field = null;
        // Sets the private wbAppInfo field of the WeiboAppManager singleton to null, so the SDK's
        // cached app information is not reused for this share.
        try {
            field = WeiboAppManager.class.getDeclaredField("wbAppInfo");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        field.setAccessible(true);
        try {
            field.set(WeiboAppManager.getInstance(mActivity), null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        String title = null;
        String content = null;
        ImageObject imageObject = null;
        if (shareHandler == null) {
            shareHandler = new WbShareHandler(mActivity);
            shareHandler.registerApp();
        }

        title = bundle.getString("title");

        String tempContent = bundle.getString("content");
        String tempContentUrl = bundle.getString("content_url");
        // The keys read are title, content, content_url, pic_path and bitmap. The post text is the
        // title followed by the result of ShareUtils.getContent.
        content = ShareUtils.getContent(mActivity, title, tempContent, tempContentUrl);

        String picPath = bundle.getString("pic_path");

		byte[] bitmapbytes = bundle.getByteArray("bitmap");


        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject textObject = new TextObject();

        // 分享文字到微博
        textObject.text = bundle.getString("title") + content;

        textObject.title = bundle.getString("title");
        textObject.actionUrl = bundle.getString("content_url");
        message.textObject = textObject;
        if (shareListener != null) {
            shareListener.startShare();
        }
        try {
            imageObject = new ImageObject();
            // Image bytes in the bundle take precedence over pic_path. With neither, imageObject
            // becomes null and the message carries text only. A load or decode failure reports
            // shareFail and returns without sending, after startShare has already fired.
            if (!TextUtils.isEmpty(picPath) || (bitmapbytes != null && bitmapbytes.length > 0)) {
                Bitmap bitmap = ImageUtils.bytes2Bitmap(bitmapbytes != null && bitmapbytes.length > 0 ? bitmapbytes : FileHelper.File2byte(picPath));
                imageObject.setImageObject(bitmap);
            } else {
                imageObject = null;
            }
        } catch (Exception e) {
            if (shareListener != null) {
                shareListener.shareFail();
            }
            return;
        }
        if (imageObject != null) {
            message.mediaObject = imageObject;
        }
        shareHandler.shareMessage(message, false);
    }
}
