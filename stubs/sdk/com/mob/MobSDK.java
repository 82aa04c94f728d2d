// Stand-in for the Mob SDK entry point: nothing to set up for the local ShareSDK stand-in.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
