// Stand-in for the Facebook SDK entry point: sign-in here is local (see LoginButton), nothing to set up.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
