// Stand-in for the Weibo share handler: keeps the share in WbShareHandler.last and reports it done
// to the activity when that is a WbShareCallback. Nothing leaves the device.
package com.sina.weibo.sdk.share;

import android.app.Activity;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    /** The last message shared, for a caller or a test to read. */
    public static WeiboMultiMessage last;
    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /** No Weibo app to register with. */
    public void registerApp() {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        last = message;
        if (activity instanceof WbShareCallback) {
            ((WbShareCallback) activity).onWbShareSuccess();
        }
    }
}
