package com.melvetix.base;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * The activities alive and the one last put in front.
 */
public class ActivityController {

    private static final List<Activity> sActivities = new LinkedList<>();
    private static Activity sCurrentActivity;

    public static synchronized void addActivity(Activity activity) {
        sActivities.add(activity);
    }

    public static synchronized void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    public static void setCurrentActivity(Activity activity) {
        sCurrentActivity = activity;
    }

    public static Activity getCurrentActivity() {
        return sCurrentActivity;
    }
}
