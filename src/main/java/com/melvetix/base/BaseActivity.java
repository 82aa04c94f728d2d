/*
 * Base screen on BaseFragmentActivity. onCreate fills the shared screen properties only while
 * Variable.WIDTH is still 0. It also fetches the database handle, the preferences and the request
 * helper, and registers a connectivity receiver that sends each change to netChangeListener.
 * onDestroy releases all of these. dispatchTouchEvent turns a finished down-to-up gesture into one
 * of four overridable swipe hooks before passing the event on. Three view switchers move between a
 * progress layout, a failure layout and a caller-given content view, and subclasses must assign
 * the first two. Back presses and every goBack variant in this class end in finish().
 */
package com.melvetix.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melvetix.bean.EventBean;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.ScreenUtil;
import com.melvetix.utils.SharedPreferenceManager;
import com.melvetix.utils.Util;
import com.melvetix.variable.Variable;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends BaseFragmentActivity {

    /**
     * Same values as the pair in BaseSimpleActivity, whose loadData posts them as Message.what.
     */
    public static final int LOAD_DATA_SUCCESS = 0;
    public static final int LOAD_DATA_FAILED = 1;
    protected LinearLayout mRequestLayout;
    protected LinearLayout mLoadingFailureLayout;
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected NetworkInfo networkInfo;
    protected Bundle bundle;
    protected Map<String, String> api_data;
    protected Map<String, String> module_data;
    protected String sign;

    protected boolean mCanR2L = true;// 是否允许从右向左滑动
    protected boolean mCanL2R = true;// 是否允许从左向右滑动

    //网络监听
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // Fires only between registration in onCreate and unregistration in onDestroy, and ignores
        // any action other than CONNECTIVITY_ACTION.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 监听网络改变
            if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
                netChangeListener();
            }
        }
    };

    protected SharedPreferenceManager mSharedPreferenceManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen properties live in Variable, so they are filled once, by the first activity
        // created while WIDTH is still 0.
        if (Variable.WIDTH == 0) ScreenUtil.initScreenProperties(this);
        fdb = Util.getFinalDb();
        mSharedPreferenceManager = SharedPreferenceManager.getInstance(mContext);
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        // This registration must be matched by the unregisterReceiver in onDestroy, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(mBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's ACTION_DOWN triggers goBack. Both branches return false, so no key
        // is reported as handled, and keys other than back never reach super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
            return false;
        }
        return false;
    }

    /**
     * Calls the superclass launch directly, skipping any startActivityForResult override in this
     * class or its subclasses.
     */
    public void startActivityForResult2(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * All three launchers only call super.startActivity and none sets a transition, so they behave
     * alike.
     */
    public void startActivityNoAnim(Intent intent) {
        super.startActivity(intent);
    }

    public void startActivitySR_FO(Intent intent) {
        super.startActivity(intent);
    }

    public void startActivityB2T(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * Reached from the back key; subclasses override it to change what leaving the screen does.
     */
    public void goBack() {
        finish();
    }

    public void goBackT2B() {
        finish();
    }

    public void goBackFI_SR() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what onCreate set up: the helper's requests for mContext are cancelled, the
        // receiver is unregistered and the cached references are dropped.
        if (mDataRequestUtil != null) mDataRequestUtil.cancel(mContext);
        unregisterReceiver(mBroadcastReceiver);
        mSharedPreferenceManager = null;
        fdb = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean bean) {
    }

    public void showToast(String text, int toastType) {
        CustomToast.showToast(mContext, text, Toast.LENGTH_SHORT, toastType);
    }

    public void showToast(String text, int durantion, int toastType) {
        CustomToast.showToast(mContext, text, durantion, toastType);
    }

    public void showToast(int text, int toastType) {
        CustomToast.showToast(mContext, text, Toast.LENGTH_SHORT, toastType);
    }

    public void showToast(int text, int durantion, int toastType) {
        CustomToast.showToast(mContext, text, durantion, toastType);
    }

    /**
     * Coordinates of the last ACTION_DOWN and ACTION_UP. They are fields because the down pair
     * must last until the matching up event, which arrives in a later call.
     */
    int x1 = 0;
    int y1 = 0;
    int x2 = 0;
    int y2 = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = (int) event.getX();
                y1 = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                x2 = (int) event.getX();
                y2 = (int) event.getY();
                // A swipe counts when the cross-axis offset is under tan(15°) ≈ 0.268 of the
                // main-axis offset. Example: down at (400, 200) and up at (100, 250) give dx 300,
                // dy 50 and slope 0.167, so right2Left runs if 300 exceeds
                // Variable.LEFT_RIGHT_DISTANCE and mCanR2L is true.
                int dy = Math.abs(y1 - y2);
                int dx = Math.abs(x1 - x2);
                double maxAngle = Math.toRadians(15);
                if (dx > Variable.LEFT_RIGHT_DISTANCE) {
                    double slope = (double) dy / dx;
                    if (slope < Math.tan(maxAngle)) {// 保证左右滑动
                        if (x1 > x2 && mCanR2L) {// from right to left
                            right2Left();
                        } else if (x1 < x2 && mCanL2R) {// from left to right
                            left2Right();
                        }
                    }
                } else if (dy > Variable.LEFT_RIGHT_DISTANCE) {
                    // Reached only when dx did not pass the threshold, so a long diagonal that
                    // fails the horizontal angle test fires no hook at all.
                    double slope = (double) dx / dy;
                    if (slope < Math.tan(maxAngle)) {// 保证上下滑动
                        // Screen y grows downward, so y1 > y2 means the finger moved up.
                        if (y1 > y2) {// from down to up
                            down2up();
                        } else {// from up to down
                            up2down();
                        }
                    }

                }
        }
        // The swipe hooks run before the event reaches the view hierarchy. Any exception from
        // dispatching is printed and the event is reported as unhandled.
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Dispatches without swipe detection, for callers that need to pass events around the gesture
     * check.
     */
    public boolean myDispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Empty hooks for subclasses, called from dispatchTouchEvent on ACTION_UP only.
     */
    public void left2Right() {

    }

    public void up2down() {

    }

    public void down2up() {

    }

    public void right2Left() {

    }

    protected void netChangeListener() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    Configuration config;

    // 每次取资源时恢复默认配置
    @Override
    public Resources getResources() {
        // Runs on every resource lookup. One Configuration is created lazily, reset with
        // setToDefaults and pushed into the activity's Resources, so values such as font scale
        // return to their defaults each time.
        Resources res = super.getResources();
        if (config == null) {
            config = new Configuration();
        }
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 获取顶部的菜单按钮
     *
     * @param index : 按钮的序号
     * @return
     */
    public View getActionView(int index) {
        ImageView btn = new ImageView(this);
        // Sizes 45 and 7 are passed through Util.toDip before use, giving a square button with
        // equal padding on all four sides.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.toDip(45), Util.toDip(45));

        int pad = 7;
        pad = Util.toDip(pad);

        btn.setPadding(pad, pad, pad, pad);
        btn.setLayoutParams(lp);

        return btn;
    }

    // 显示内容界面， 隐藏请求进度和加载失败界面
    protected void showContentView(boolean withAnimation, View level) {

        // Each of the three views changes only when it is in the opposite state, so a repeated
        // call starts no second animation. Each fade starts just before the visibility change on
        // the same view.
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {

            if (withAnimation) {
                Animation fadeOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
                mRequestLayout.startAnimation(fadeOutAnimation);
            }

            mRequestLayout.setVisibility(View.GONE);
        }

        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
            if (withAnimation) {
                Animation fadeOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
                mLoadingFailureLayout.startAnimation(fadeOutAnimation);
            }

            mLoadingFailureLayout.setVisibility(View.GONE);
        }

        if (level != null && level.getVisibility() == View.GONE) {

            if (withAnimation) {
                Animation fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
                level.startAnimation(fadeInAnimation);
            }
            level.setVisibility(View.VISIBLE);
        }
    }

    // 显示网络请求进度界面， 将mRequestLayout的可见性设置为VISIBLE
    protected void showProgressView(boolean withAnimation, View level) {
        // Mirror of showContentView: the progress layout comes in, and the failure layout and
        // content go out. A null level leaves the content untouched.
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.GONE) {
            if (withAnimation) {
                Animation fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
                mRequestLayout.startAnimation(fadeInAnimation);
            }

            mRequestLayout.setVisibility(View.VISIBLE);
        }

        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
            if (withAnimation) {
                Animation fadeOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
                mLoadingFailureLayout.startAnimation(fadeOutAnimation);
            }

            mLoadingFailureLayout.setVisibility(View.GONE);
        }

        if (level != null && level.getVisibility() == View.VISIBLE) {
            if (withAnimation) {
                Animation fadeOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
                level.startAnimation(fadeOutAnimation);
            }

            level.setVisibility(View.GONE);
        }
    }

    /**
     * The failure layout comes in, and the progress layout and content go out. With withAnimation
     * false the switch happens at once.
     */
    protected void showLoadingFailureContainer(boolean withAnimation, View level) {
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
            if (withAnimation) {
                Animation fadeOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
                mRequestLayout.startAnimation(fadeOutAnimation);
            }

            mRequestLayout.setVisibility(View.GONE);
        }

        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.GONE) {
            if (withAnimation) {
                Animation fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
                mLoadingFailureLayout.startAnimation(fadeInAnimation);
            }


            mLoadingFailureLayout.setVisibility(View.VISIBLE);
        }

        if (level != null && level.getVisibility() == View.VISIBLE) {
            if (withAnimation) {
                Animation fadeOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
                level.startAnimation(fadeOutAnimation);
            }

            level.setVisibility(View.GONE);
        }
    }

}
