package com.melvetix.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.melvetix.variable.Variable;

public class ScreenUtil {

    /**
     * Stores the screen width in pixels and the density in Variable.
     */
    public static void initScreenProperties(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Variable.WIDTH = metrics.widthPixels;
        Variable.DESITY = metrics.density;
    }
}
