// Stand-in for ShareSDK's share panel: the person picks a platform, the customizer adjusts the
// parameters, and the share is kept in OnekeyShare.last. Nothing leaves the device.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {
    private static final String[] PLATFORMS = {"Wechat", "WechatMoments", "WhatsApp"};
    /** The parameters of the last share made, for a caller or a test to read. */
    public static Platform.ShareParams last;
    private final Platform.ShareParams params = new Platform.ShareParams();
    private ShareContentCustomizeCallback customizeCallback;

    /** Sign-in is local, so there is no SSO to turn off. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setItems(PLATFORMS, (dialog, which) -> {
                    if (customizeCallback != null) {
                        customizeCallback.onShare(new Platform(PLATFORMS[which]), params);
                    }
                    last = params;
                })
                .show();
    }
}
