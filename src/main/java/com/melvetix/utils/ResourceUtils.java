package com.melvetix.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Resources of the application context, in the language the app applied.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return Util.getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(CoreUtils.getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(CoreUtils.getContext(), resId);
    }
}
