/*
 * Application singleton that keeps a synchronized, process-wide list of open activities, a lazily
 * created Handler and a current-activity slot. It applies the locale through LocalLanguageUtil
 * both when its base context is attached and on every configuration change. Activities add and
 * remove themselves from the list, and finishAllSecondActivity finishes every listed one at once.
 */
package com.melvetix.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.FragmentActivity;

import com.melvetix.utils.CoreUtils;
import com.melvetix.utils.LocalLanguageUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends MultiDexApplication {

    protected static final long TWO_SECOND = 2 * 1000;

    protected static BaseApplication mInstance;
    private static List<Activity> mActivitys;

    protected Activity mActivity;
    protected Handler mHandler;
    protected long preTime;

    /**
     * Returns null until onCreate has run.
     */
    public static BaseApplication getInstance() {
        return mInstance;
    }

    Intent intent1;

    public void onCreate() {
        super.onCreate();


        mInstance = this;
        // The list only exists after onCreate, so addActivity, deleteActivity and
        // finishAllSecondActivity must not run before it.
        mActivitys = Collections.synchronizedList(new LinkedList<Activity>());

        CoreUtils.init(mInstance);


    }

    public Handler getHandler() {

        if (mHandler == null) {
            // new Handler() binds to the Looper of the thread that makes the first call, so that
            // first caller decides where posted work runs.
            mHandler = new Handler();
        }

        return mHandler;
    }


    /**
     * The cast throws ClassCastException if the stored activity is not a FragmentActivity.
     */
    public FragmentActivity getActivity() {
        return (FragmentActivity) mActivity;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }


    public void addActivity(Activity activity) {
        mActivitys.add(activity);
    }

    public void deleteActivity(Activity activity) {
        mActivitys.remove(activity);
    }

    public void finishAllSecondActivity() {
        Iterator<Activity> iterator = mActivitys.iterator();
        while (iterator.hasNext()) {
            Activity act = iterator.next();
            act.finish();
        }
        // Clearing empties the list at once, so the deleteActivity calls the finished activities
        // make later from onDestroy find nothing to remove.
        mActivitys.clear();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocalLanguageUtil.setLocal(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocalLanguageUtil.setLocal(this);

    }
}
