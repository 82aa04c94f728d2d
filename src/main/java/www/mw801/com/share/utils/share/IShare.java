/*
 * Defines the base for each third-party share platform. A subclass supplies its display name,
 * icon, share sending and authorization. The base keeps the host Activity, the listener that hears
 * share progress, and an optional name override. Callers set the listener before send so that
 * subclasses can report start, success and failure through it. All four toast helpers go through
 * the stored Activity.
 */
package www.mw801.com.share.utils.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.melvetix.utils.CustomToast;

import java.util.Map;

/**
 * 第三方分享，授权接口
 */
public abstract class IShare {

    /**
     * Set by the constructor and used for both string lookup and every toast.
     */
    protected Activity mActivity;
    protected ShareListener shareListener;
    //第三方平台名称
    protected String platName;

    public IShare(Activity activity) {
        this.mActivity = activity;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public ShareListener getShareListener() {
        return shareListener;
    }

    public void setPlatName(String platName) {
        this.platName = platName;
    }

    /**
     * Returns platName when it is non-empty. A null or empty value falls back to the subclass's
     * getName(), so setPlatName("") restores the default name.
     */
    public String getFuncName() {
        if (TextUtils.isEmpty(platName)) {
            return getName();
        } else {
            return platName;
        }
    }

    /**
     * 获取平台名称
     */
    public abstract String getName();

    /**
     * 获取平台icon
     */
    public abstract int getIcon(Map<String, Integer> shareImageMap);

    /**
     * 分享
     */
    public abstract void send(Bundle bundle);

    public abstract void auth(AuthListener listener, boolean savePref);

    protected String getString(int stringResId) {
        return mActivity.getString(stringResId);
    }

    /**
     * Fixes the duration to Toast.LENGTH_SHORT and passes offsetY on unchanged.
     */
    public void showToast(String msg, int offsetY) {
        CustomToast.showToast(mActivity, msg, Toast.LENGTH_SHORT, offsetY);
    }

    /**
     * 显示toast
     *
     * @param msg       吐司内容
     * @param duration  吐司时长
     * @param gravityOf 显示位置
     */
    public void showToast(String msg, int duration, int gravityOf) {
        CustomToast.showToast(mActivity, msg, duration, gravityOf);
    }

    public void showToast(int msgResId, int offsetY) {
        CustomToast.showToast(mActivity, msgResId, Toast.LENGTH_SHORT, offsetY);
    }

    /**
     * 显示toast
     *
     * @param msgResId  吐司内容
     * @param duration  吐司时长
     * @param gravityOf 显示位置
     */
    public void showToast(int msgResId, int duration, int gravityOf) {
        CustomToast.showToast(mActivity, msgResId, duration, gravityOf);
    }

    public interface ShareListener {

        void startShare();

        void shareSuccess();

        void shareFail();
    }

    public interface AuthListener {
        void onComplete();

        void onCancel();

        void onFail();
    }
}
