package com.melvetix.system;

import android.os.Build;

public class SystemUtils {

    /**
     * Whether the device runs Xiaomi's MIUI.
     */
    public static boolean isMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
