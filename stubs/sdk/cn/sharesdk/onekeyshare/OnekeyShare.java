// Stand-in for ShareSDK's share panel: the person picks a platform and the customizer is called
// for it. Nothing leaves the device.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {
    private static final String[] PLATFORMS = {"Wechat", "WechatMoments", "WhatsApp"};
    private ShareContentCustomizeCallback customizeCallback;

    /** Sign-in is local, so there is no SSO to turn off. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setUrl(String url) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setItems(PLATFORMS, (dialog, which) -> {
                    if (customizeCallback != null) {
                        customizeCallback.onShare(new Platform(PLATFORMS[which]), new Platform.ShareParams());
                    }
                })
                .show();
    }
}
