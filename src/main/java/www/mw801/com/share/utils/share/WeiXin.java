/*
 * Sends a share to a WeChat chat through the Tencent OpenSDK and holds the thumbnail helpers that
 * WeiXinMoments reuses. send registers the app ID and stops with a toast when WeChat is not
 * installed. It then resolves one bitmap from the Bundle and sends either an image message or a
 * webpage link, using that bitmap, compressed by bmpToByteArray, as the thumbnail. Errors are
 * printed and swallowed, with no ShareListener callback.
 */
package www.mw801.com.share.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.melvetix.utils.bitmap.ImageUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import www.mw801.com.R;
import www.mw801.com.share.constants.SharePlatform;
import www.mw801.com.share.constants.ShareVariable;

public class WeiXin extends IShare {
    /**
     * Thumbnail byte ceiling: 32 * 1024 = 32768 bytes.
     */
    public static final int IMAGE_SIZE = 32 * 1024;
    /**
     * WeiXinMoments declares its own scene field, which hides this one; this class's send reads
     * only this field.
     */
    int scene = SendMessageToWX.Req.WXSceneSession;
    int bitmapWidth = 100;
    int bitmapHeight = 100;
    boolean isFinish = true;

    public WeiXin(Activity context) {
        super(context);
    }

    public WeiXin(Activity context, boolean isFinish) {
        super(context);
        this.isFinish = isFinish;
    }

    @Override
    public int getIcon(Map<String, Integer> shareImageMap) {
        return shareImageMap.get(SharePlatform.SHARE_WEIXINFRIEND);
    }

    @Override
    public void auth(AuthListener listener, boolean savePref) {
        // 无授权
    }

    @Override
    public String getName() {
        return getString(R.string.wxchat_plat);
    }

    @Override
    public void send(Bundle bundle) {
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, ShareVariable.WEIXIN_APP_ID);
        api.registerApp(ShareVariable.WEIXIN_APP_ID);

        if (!api.isWXAppInstalled()) {
            showToast(R.string.install_wx_client, 100);
            return;
        }

        // Image source order is bundle bytes first, then the file at pic_path, then the app logo
        // resource. A null result from bytes2Bitmap is what moves on to the fallbacks.
        try {
            Bitmap bitmap = ImageUtils.bytes2Bitmap(bundle.getByteArray("bitmap"));
            if (bitmap == null) {
                if (!TextUtils.isEmpty(bundle.getString("pic_path"))) {
                    bitmap = BitmapFactory.decodeFile(bundle.getString("pic_path"));
                } else {
                    bitmap = ImageUtils.getBitMapFromResource(mActivity, ShareVariable.APP_LOGO);
                }
            }

            // Only the exact string "1" selects an image message. Anything else, including an
            // absent key, sends a webpage built from content_url, title and content.
            if (TextUtils.equals("1", bundle.getString("wx_share_is_bitmap"))) {//分享图片
                WXImageObject wxImageObject = new WXImageObject(bitmap);
                WXMediaMessage msg = new WXMediaMessage(wxImageObject);
                msg.thumbData = bmpToByteArray(bitmap, false);
                msg.mediaObject = wxImageObject;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = scene;
                api.sendReq(req);
            } else {//分享web
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = bundle.getString("content_url");
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.description = bundle.getString("content");
                msg.title = bundle.getString("title");
                msg.thumbData = bmpToByteArray(bitmap, false);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction prefix only reflects whether pic_path was set; the message is a
                // webpage in both branches.
                if (!TextUtils.isEmpty(bundle.getString("pic_path"))) {
                    req.transaction = buildTransaction("img");
                } else {
                    req.transaction = buildTransaction("webpage");
                }

                req.message = msg;
                req.scene = scene;
                api.sendReq(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Recompresses as JPEG until the bytes fit IMAGE_SIZE. The first loop pass repeats quality
     * 100, then each pass lowers it by 10: 100, 90, ..., 10. The pass at 10 resets quality to 100
     * and halves both sides. For example, a 400x400 bitmap still over 32 KB at quality 10
     * continues as 200x200, starting again at quality 100.
     */
    protected byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        int options = 100;
        Bitmap tempBitmap = bmp;
        while (output.toByteArray().length > IMAGE_SIZE) { // 如果压缩后大于32KB，则提高压缩率，重新压缩一次
            output.reset();
            tempBitmap.compress(Bitmap.CompressFormat.JPEG, options, output);

            if (options > 10) {
                options -= 10;
            } else if (options <= 10) {
                options = 100;
                Matrix matrix = new Matrix();
                matrix.setScale(0.5f, 0.5f);
                tempBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
            }
            Log.e("SZH",output.toByteArray().length + "");
        }
        if (needRecycle)
            tempBitmap.recycle();
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * Copies the top-left min(width, height) square into a new RGB_565 bitmap and returns it as
     * quality-100 JPEG bytes, with no size limit. For a 300x200 source, this is the 200x200 region
     * at (0,0). The square is always recycled; the source is recycled only when needRecycle is
     * true.
     */
    public byte[] mBmpToByteArray(final Bitmap bmp, final boolean needRecycle) {//裁剪为正方形图片后转为字节数组
        int width = bmp.getHeight()>bmp.getWidth()?bmp.getWidth():bmp.getHeight();
        int height = bmp.getHeight()>bmp.getWidth()?bmp.getWidth():bmp.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bmp, new Rect(0, 0, width, height),new Rect(0, 0, width, height), null);
            if (needRecycle)
                bmp.recycle();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            bitmap.recycle();
            byte[] result = output.toByteArray();
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
    }

    /**
     * Appends the current millisecond time to type, or uses the time alone when type is null, so
     * requests differ unless sent in the same millisecond.
     */
    protected String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
