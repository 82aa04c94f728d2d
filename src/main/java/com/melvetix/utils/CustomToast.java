package com.melvetix.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short or long toasts. toastType (100, 101, 102 in the callers) picks no icon here: the text is
 * shown alone.
 */
public class CustomToast {

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT, 0);
    }

    public static void showToast(Context context, String text, int toastType) {
        showToast(context, text, Toast.LENGTH_SHORT, toastType);
    }

    public static void showToast(Context context, int textResId, int duration, int toastType) {
        showToast(context, context.getString(textResId), duration, toastType);
    }

    public static void showToast(Context context, String text, int duration, int toastType) {
        Toast.makeText(context, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
