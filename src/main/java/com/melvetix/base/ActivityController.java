package com.melvetix.base;

import android.app.Activity;

/**
 * The activity last put in front. No caller reads the others back, so add and remove keep none.
 */
public class ActivityController {

    private static Activity sCurrentActivity;

    public static void addActivity(Activity activity) {
    }

    public static void removeActivity(Activity activity) {
    }

    public static void setCurrentActivity(Activity activity) {
        sCurrentActivity = activity;
    }

    public static Activity getCurrentActivity() {
        return sCurrentActivity;
    }
}
