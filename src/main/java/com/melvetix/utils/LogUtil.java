/*
 * Wraps android.util.Log at debug, info and error level, all gated by one flag and one tag from
 * Variable.
 */
package com.melvetix.utils;

import android.util.Log;

import com.melvetix.variable.Variable;

/**
 * Logs under Variable.DEFAULT_LOG_TAG, only while Variable.IS_DEBUG is set.
 */
public class LogUtil {

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null".
        if (Variable.IS_DEBUG) Log.d(Variable.DEFAULT_LOG_TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (Variable.IS_DEBUG) Log.i(Variable.DEFAULT_LOG_TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (Variable.IS_DEBUG) Log.e(Variable.DEFAULT_LOG_TAG, String.valueOf(msg));
    }
}
