package com.melvetix.utils;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for helpers that are not given one.
 */
public class CoreUtils {

    private static Context sContext;

    public static void init(Application application) {
        sContext = application;
    }

    public static Context getContext() {
        return sContext;
    }
}
