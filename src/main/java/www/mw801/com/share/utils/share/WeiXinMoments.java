/*
 * Shares a webpage link to WeChat Moments. It reuses WeiXin's installed check, bitmap fallbacks,
 * bmpToByteArray and buildTransaction. It always sends a webpage message with a 100x100 thumbnail,
 * never an image message.
 */
package www.mw801.com.share.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvetix.utils.bitmap.ImageUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import www.mw801.com.R;
import www.mw801.com.share.constants.SharePlatform;
import www.mw801.com.share.constants.ShareVariable;

public class WeiXinMoments extends WeiXin {

    /**
     * Hides WeiXin's scene. Because WeiXin.send reads its own field, this value takes effect only
     * through the send override below.
     */
    int scene = SendMessageToWX.Req.WXSceneTimeline;

    public WeiXinMoments(Activity context) {
        super(context);
    }

    /**
     * super(context) leaves isFinish at its default of true; the assignment then applies the given
     * value.
     */
    public WeiXinMoments(Activity context, boolean isFinish) {
        super(context);
        this.isFinish = isFinish;
    }

    /**
     * The map must contain SHARE_WEIXINTIMELINE, or unboxing null throws.
     */
    @Override
    public int getIcon(Map<String, Integer> shareImageMap) {
        return shareImageMap.get(SharePlatform.SHARE_WEIXINTIMELINE);
    }

    @Override
    public String getName() {
        return getString(R.string.wxmonent_plat);
    }

    @Override
    public void send(Bundle bundle) {
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, ShareVariable.WEIXIN_APP_ID);
        api.registerApp(ShareVariable.WEIXIN_APP_ID);

        if (!api.isWXAppInstalled()) {
            showToast(R.string.install_wx_client, 100);
            return;
        }

        try {
            Bitmap bitmap = ImageUtils.bytes2Bitmap(bundle.getByteArray("bitmap"));
            if (bitmap == null) {
                if (!TextUtils.isEmpty(bundle.getString("pic_path"))) {
                    bitmap = BitmapFactory.decodeFile(bundle.getString("pic_path"));
                } else {
                    bitmap = ImageUtils.getBitMapFromResource(mActivity, ShareVariable.APP_LOGO);
                }
            }
            // Scales to exactly 100x100, ignoring aspect ratio, then recycles the source so only
            // thumbBmp is used afterwards. bmpToByteArray still compresses it further if it
            // exceeds 32 KB.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
            bitmap.recycle();

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = bundle.getString("content_url");
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.description = bundle.getString("content");
                msg.title = bundle.getString("title");
                msg.thumbData = bmpToByteArray(thumbBmp, false);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                if (!TextUtils.isEmpty(bundle.getString("pic_path"))) {
                    req.transaction = buildTransaction("img");
                } else {
                    req.transaction = buildTransaction("webpage");
                }

                req.message = msg;
                req.scene = scene;
                api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
