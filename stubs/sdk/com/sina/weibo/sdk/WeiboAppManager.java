// Stand-in for the Weibo app lookup: no Weibo app is found on this device.
package com.sina.weibo.sdk;

import android.content.Context;

public class WeiboAppManager {
    private static WeiboAppManager instance;
    /** Cached Weibo app info; the app clears it by reflection before each share. */
    private Object wbAppInfo;

    public static synchronized WeiboAppManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeiboAppManager();
        }
        return instance;
    }
}
