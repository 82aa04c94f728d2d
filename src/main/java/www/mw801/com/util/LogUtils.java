/*
 * Writes debug and info log lines under one app tag, joining all given values with spaces, so
 * d("a", 1) logs "a 1".
 */
package www.mw801.com.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * Logs any values, joined by spaces.
 */
public class LogUtils {
    private static final String TAG = "mw801";

    public static void d(Object... values) {
        Log.d(TAG, TextUtils.join(" ", values));
    }

    public static void i(Object... values) {
        Log.i(TAG, TextUtils.join(" ", values));
    }
}
