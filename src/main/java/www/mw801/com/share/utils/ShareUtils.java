/*
 * Prepares share content and images and hands them to an IShare. displayImg loads an image,
 * recompresses it toward 35 KB and keeps it in the static loadBitmap. startShare records the
 * platform sign, attaches a listener and sends the Bundle built by editParams. editParams fills
 * defaults, appends a source line and embeds loadBitmap as JPEG bytes. Because loadBitmap and sign
 * are static, a bitmap from one displayImg call goes out with every later share until displayImg
 * runs again, and callbacks read whatever sign the latest startShare set.
 */
package www.mw801.com.share.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melvetix.imageloader.ImageLoaderUtil;
import com.melvetix.ui.dialog.MMProgress;
import com.melvetix.utils.CoreUtils;
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.StorageUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

import www.mw801.com.R;
import www.mw801.com.share.constants.ShareConstant;
import www.mw801.com.share.constants.ShareVariable;
import www.mw801.com.share.utils.share.IShare;

public class ShareUtils {
    /**
     * Written only by displayImg, which clears it first; read by editParams and getShareUtilBmp.
     */
    public static Bitmap loadBitmap;

    /**
     * Starts as "web" and is replaced by each startShare; the success path and the handler read it
     * when they run, not when the share began.
     */
    private static String sign="web";


    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that first
     * initialises ShareUtils. msg.obj must be an Activity. what 0 shows a success toast and fires
     * the external callback; what 1 shows a failure toast.
     */
    static Handler handler=new Handler(){
        public void handleMessage(Message msg) {
            Activity mAct=(Activity)msg.obj;
            switch (msg.what) {
                case 0:
                    CustomToast.showToast(mAct,"分享成功",102);
                    ShareCallBackUtil.goShareBack(mAct,sign);
                    break;
                case 1:
                    CustomToast.showToast(mAct,"分享失败",101);
                    break;
            }
        };
    };
    /**
     * Creates a Bundle when given null. A non-empty map overwrites content, title and URL, even
     * with null when the map lacks a key. Empty fields then get defaults: URL from
     * SHARE_URL_DEFAULT, image URL "", title APP_NAME and content the client name.
     */
    private static Bundle editParams(Activity activity,Bundle bundle,Map<String, String > shareContent) {
        if(null == bundle){
            bundle = new Bundle();
        }
        if(null!=shareContent&&shareContent.size()>0) {
            bundle.putString(ShareConstant.Share_CONTENT, shareContent.get(ShareConstant.Share_CONTENT));
            bundle.putString(ShareConstant.Share_TITLE, shareContent.get(ShareConstant.Share_TITLE));
            bundle.putString(ShareConstant.Share_CONTENT_URL, shareContent.get(ShareConstant.Share_CONTENT_URL));
        }
        if(TextUtils.isEmpty(bundle.getString(ShareConstant.Share_CONTENT_URL))) {
            bundle.putString(ShareConstant.Share_CONTENT_URL, ShareVariable.SHARE_URL_DEFAULT);
        }
        if(TextUtils.isEmpty(bundle.getString(ShareConstant.Share_IMG_URL))) {
            bundle.putString(ShareConstant.Share_IMG_URL, "");
        }
        if(TextUtils.isEmpty(bundle.getString(ShareConstant.Share_TITLE))) {
            bundle.putString(ShareConstant.Share_TITLE, ShareVariable.APP_NAME);
        }
        if(TextUtils.isEmpty(bundle.getString(ShareConstant.Share_CONTENT))) {
            bundle.putString(ShareConstant.Share_CONTENT, ShareCommonUtil.getShareClientName());
        }
        /**
         * 分享中自带自定义的来自xxx客户端
         */

        if(!TextUtils.isEmpty(bundle.getString(ShareConstant.SHare_CUSTOM_FROM))){
            // With custom source "via X", content "Hello" becomes "Hello\nvia X", and content
            // already containing it is left alone. Without a custom source, the client name is
            // appended the same way only when SHARE_PREIX_CONMENT is true, so content that was
            // defaulted to the client name above gets no second copy.
            if(!bundle.getString(ShareConstant.Share_CONTENT).contains(bundle.getString(ShareConstant.SHare_CUSTOM_FROM))) {
                bundle.putString(ShareConstant.Share_CONTENT, bundle.getString(ShareConstant.Share_CONTENT) + "\n" +bundle.getString(ShareConstant.SHare_CUSTOM_FROM));
            }
        }else if(!bundle.getString(ShareConstant.Share_CONTENT).contains(ShareCommonUtil.getShareClientName())&&ShareVariable.SHARE_PREIX_CONMENT){
                bundle.putString(ShareConstant.Share_CONTENT, bundle.getString(ShareConstant.Share_CONTENT)+"\n"+ShareCommonUtil.getShareClientName());
        }

        // Re-encodes at quality 100, so these bytes can be larger than the 35 KB version that
        // displayImg measured.
        if(null!=loadBitmap){
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            loadBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            bundle.putByteArray(ShareConstant.SHARE_BITMAP, baos.toByteArray());
        }
        return  bundle;
    }

    /**
     * Returns shareContent unchanged if it already holds url_fromInfo. Otherwise the text
     * (content, or url when content is empty) is split at its first share_from and url_fromInfo is
     * inserted before it. With share_from shown as F, "aFb" with info "Y" gives "aY  Fb".
     */
    public static String getContent(Activity activity, String url, String shareContent, String url_fromInfo){
        if(!TextUtils.isEmpty(shareContent)&&shareContent.contains(url_fromInfo)){
            return shareContent;
        }
        if(!TextUtils.isEmpty(shareContent))
            url=shareContent;
        try {
            // With no share_from in url, split gives one element and urlStr[1] throws, sending
            // control to the catch: "abc" with info "Y" returns "abc Y ".
            String[] urlStr = url.split(activity.getString(R.string.share_from), 2);
            return  urlStr[0]+(TextUtils.isEmpty(url_fromInfo)?"":url_fromInfo+" ")+" "+activity.getString(R.string.share_from)+urlStr[1];
        } catch (Exception e) {
            return url+" "+(TextUtils.isEmpty(url_fromInfo)?"":url_fromInfo+" ");
        }
    }

    /**
     * 处理分享数据
     * @param sign    平台
     * @param iShare  本次分享使用的功能
     * @param bundle  分享数据
     * @param shareContent 自定义分享数据
     */
    public static void startShare(Activity activity, String sign, IShare iShare, Bundle bundle, Map<String,String> shareContent){
        startShare(activity,sign,iShare,bundle,shareContent,true);
    }


    public static void  startShare(final Activity context, String mSign, IShare iShare, Bundle bundle, Map<String,String> shareContent,boolean showLoadingDialog){
        ShareUtils.sign=mSign;
        iShare.setShareListener(new IShare.ShareListener() {
            @Override
            public void shareSuccess() {
                // Runs on whatever thread the IShare calls from: the analytics event first, then
                // the toast, then the external callback.
                ShareCallBackUtil.onEventMAgent(context,sign);
                CustomToast.showToast(context,"分享成功",102);
                ShareCallBackUtil.goShareBack(context,sign);
            }

            @Override
            public void shareFail() {
                // Failure goes through the handler, so its toast shows on the handler's Looper
                // even when shareFail is called from another thread.
                Message msg=new Message();
                msg.obj=context;
                msg.what=1;
                handler.sendMessage(msg);
            }

            @Override
            public void startShare() {

            }
        });
        iShare.send(editParams(context,bundle,shareContent));
    }

    public static Bitmap getShareUtilBmp() {
        return loadBitmap;
    }

    public interface IDisplayImgListener{
        public void displayListener(Bitmap bmp);
    }
    public static void displayImg(final Activity context,String img_url, final IDisplayImgListener listener){
        // Cleared before any early return, so even an empty URL stops an older image from being
        // attached to the next share.
        loadBitmap=null;
        // DENSITY must be set before toDip(200) sizes the load request below; otherwise the
        // requested size is 0 by 0.
        if(ShareVariable.DENSITY==0f){
            ShareCommonUtil.initScreenSize(context);
        }
        final Dialog mDialog;
        final String cacheFile = StorageUtils.getPath(CoreUtils.getContext());
        // Empty or "hoge" URLs return without calling the listener, so a caller waiting on it gets
        // no callback.
        if(TextUtils.isEmpty(img_url)||TextUtils.equals(img_url,"hoge")){
            return;
        }
        mDialog=MMProgress.showProgress(context,"正在获取图片...",false);
        File f = new File(cacheFile);
        if(!f.exists()){
            f.mkdirs();
        }
        ImageLoaderUtil.loadingImg(context,img_url, new ImageLoaderUtil.LoadingImageListener() {
            @Override
            public void onLoadFailed() {
                // A load failure reports null to the listener. A null resource below only shows a
                // toast and never calls the listener.
                if(mDialog!=null)  mDialog.dismiss();
                if(null!=listener)  listener.displayListener(null);
            }

            @Override
            public <T> void onResourceReady(T resource) {
                MMProgress.dismissProgress(mDialog);
                if(resource==null){
                    CustomToast.showToast(context, "获取图片失败",101);
                }
                else {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    Bitmap bitmap=(Bitmap)resource;
                    bitmap.compress(Bitmap.CompressFormat.JPEG,100, baos);
                    int options = 100;
                    // Steps quality from 100 down by 10 to at most 10 while the size exceeds 35
                    // KB; integer division lets up to 36863 bytes pass. For example, 80 KB at 100,
                    // 50 KB at 90 and 34 KB at 80 stops at 80. If 10 is reached, the result stays
                    // oversized.
                    while (baos.toByteArray().length / 1024 > 35) {
                        if (options <= 10) {
                            break;
                        } else {
                            baos.reset();
                            options -= 10;
                            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

                        }
                    }
                    // Decoding the compressed bytes makes loadBitmap carry the reduced quality
                    // rather than the original pixels.
                    loadBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
                    if (null != listener) {
                        listener.displayListener(loadBitmap);
                    }
                }
            }

        },ShareCommonUtil.toDip(200),ShareCommonUtil.toDip(200));
    }


    public static String getShareContent(String shareContent) {
        if(TextUtils.isEmpty(shareContent))return "";
        return shareContent;
    }


    /**
     * bitmap裁成正方形后转byte数组，needRecycle为true时回收原bitmap
     */
    public static byte[] bmpToByteArray(final Bitmap bmp,boolean needRecycle) {
        int width;
        int height;
        // Takes the top-left square of the shorter side: a 300x500 bitmap yields a 300x300 crop
        // from (0,0).
        if (bmp.getHeight() > bmp.getWidth()) {
            width = bmp.getWidth();
            height = bmp.getWidth();
        } else {
            width = bmp.getHeight();
            height = bmp.getHeight();
        }

        // RGB_565 has no alpha channel, so transparency in bmp is not preserved.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        while (true) {
            // bmp is recycled only after its pixels are drawn onto canvas.
            canvas.drawBitmap(bmp, new Rect(0, 0, width, height), new Rect(0, 0, width, height), null);
            if (needRecycle)
                bmp.recycle();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            // bitmap is recycled after compression; the returned bytes do not depend on it.
            bitmap.recycle();
            byte[] result = output.toByteArray();
            try {
                output.close();
                return result;
            } catch (Exception e) {
                width = bmp.getHeight();
                height = bmp.getHeight();
            }
        }
    }
    }
