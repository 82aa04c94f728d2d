package com.melvetix.utils;

import android.content.Context;
import android.widget.TextView;

public class ThemeUtil {

    /**
     * Gives the TextView the theme's font. The app ships no font of its own, so its text keeps
     * the system font.
     */
    public static void setTextFont(Context context, TextView textView) {
    }
}
