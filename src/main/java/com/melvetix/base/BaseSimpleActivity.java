/*
 * Base screen on appActionBarActivity that, in onCreate, ties each activity into the EventBus, a
 * connectivity receiver and two registries (ActivityController and the BaseApplication list), and
 * releases all of them in onDestroy. The stored language is applied before super.onCreate and
 * remembered, so a later EVENT_REFRESH_LANGUAGE recreates only screens that show a different one.
 * A left-to-right swipe ending at x ≤ 450 goes to goBack. goBack turns a landscape screen to
 * portrait before finishing it. loadData forwards request results as Handler messages, and
 * onActivityResult routes packed request codes to nested fragments.
 */
package com.melvetix.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvetix.R;
import com.melvetix.bean.EventBean;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.theme.util.PreferencesUtils;
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.LocalLanguageUtil;
import com.melvetix.utils.LogUtil;
import com.melvetix.utils.ScreenUtil;
import com.melvetix.utils.SharedPreferenceManager;
import com.melvetix.utils.Util;
import com.melvetix.variable.Variable;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseSimpleActivity extends appActionBarActivity {

    /**
     * The what values that loadData puts on the caller's Handler messages.
     */
    public static final int LOAD_DATA_SUCCESS = 0;
    public static final int LOAD_DATA_FAILED = 1;
    /**
     * Menu item ids; onMenuClick here reacts only to appActionBar.ACTIONBAR_ICON.
     */
    public final int MENU_SHARE = 3;// 转发
    public final int MENU_COMMENTS = 4;// 留言
    public final int MENU_FAVOR = 5;// 收藏
    protected LinearLayout mRequestLayout;
    protected LinearLayout mLoadingFailureLayout;
    protected TextView mFailureRetryText;
    protected TextView mFailureSolutionText;
    protected TextView solution_text;

    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected NetworkInfo networkInfo;

    protected boolean mCanR2L = true;// 是否允许从右向左滑动
    protected boolean mCanL2R = true;// 是否允许从左向右滑动关闭

    //网络监听
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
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

        // Every step down to setCurrentActivity runs before super.onCreate, so the stored language
        // is applied before the superclass creates the screen. onDestroy undoes each registration.
        EventBus.getDefault().register(this);
        changeAppLanguage();
        ActivityController.addActivity(this);
        BaseApplication.getInstance().addActivity(this);
        ActivityController.setCurrentActivity(this);
        super.onCreate(savedInstanceState);

        if (Variable.WIDTH == 0) ScreenUtil.initScreenProperties(this);
        mSharedPreferenceManager = SharedPreferenceManager.getInstance(mContext);
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        registerReceiver(mBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume, so a screen the user returns to becomes current again.
        ActivityController.setCurrentActivity(this);
    }

    protected void netChangeListener() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Language index applied by the last changeAppLanguage call; onEvent compares it with the
     * stored value to skip recreation.
     */
    private int shownLanguage;

    /**
     * Reads the stored index, with 0 when none is saved, and records it in shownLanguage before
     * applying it.
     */
    public void changeAppLanguage() {
        // 获取当前设置的语言
        int language = shownLanguage = PreferencesUtils.getInt(this, "now_language", 0);
        // 更新语言
        LocalLanguageUtil.applyLanguage(this, language);
    }

    /**
     * Only "EVENT_REFRESH_LANGUAGE" has an effect: it reapplies the language and recreates the
     * screen, unless the screen already shows the stored language (UserCenterActivity posts it at
     * each selection of its spinner, the one of its first layout too). Any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String type) {
        switch (type) {
            case "EVENT_REFRESH_LANGUAGE":
                if (shownLanguage == PreferencesUtils.getInt(this, "now_language", 0)) break;
                // shownLanguage is updated before recreate(). The new instance runs onCreate,
                // which applies the language once more.
                changeAppLanguage();
                // 重新刷新页面
                recreate();

                break;
        }
    }

    @Override
    public void onMenuClick(int itemId, View v) {
        // -2 为返回按钮
        if (itemId == appActionBar.ACTIONBAR_ICON) {
            goBack();
        }
    }

    /**
     * Coordinates of the last down and up events, kept between the two calls of
     * dispatchTouchEvent.
     */
    int x1 = 0;
    int y1 = 0;
    int x2 = 0;
    int y2 = 0;
    /**
     * Set through setLeft2Right_goBack; unlike mCanL2R, it is not reset by a new touch.
     */
    private boolean left2Right_goBack = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset to true at every ACTION_DOWN, so a subclass that clears mCanL2R blocks the
                // swipe-back only for the gesture in progress.
                mCanL2R = true;
                x1 = (int) event.getX();
                y1 = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                x2 = (int) event.getX();
                y2 = (int) event.getY();
                int dy = Math.abs(y1 - y2);
                int dx = Math.abs(x1 - x2);
                // A swipe counts when dy is under tan(15°) ≈ 0.268 of dx. Example: down at (50,
                // 300) and up at (400, 340) give dx 350, dy 40 and slope 0.114, and x2 400 ≤ 450,
                // so left2Right runs if 350 exceeds Variable.LEFT_RIGHT_DISTANCE. The same swipe
                // ending at x 500 fires nothing. Vertical swipes have no hooks here.
                double maxAngle = Math.toRadians(15);
                if (dx > Variable.LEFT_RIGHT_DISTANCE) {
                    double slope = (double) dy / dx;
                    if (slope < Math.tan(maxAngle)) {// 保证左右滑动
                        if (x1 > x2 && mCanR2L) {// from right to left
                            right2Left();
                        } else if (x1 < x2 && mCanL2R && x2 <= 450) {// from left to right
                            left2Right();
                        }
                    }
                }
        }
        // Exceptions and OutOfMemoryError from dispatching are swallowed, and the event is
        // reported as unhandled.
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            return false;
        } catch (OutOfMemoryError e1) {
            return false;
        }
    }

    protected void right2Left() {

    }


    /**
     * The default swipe-back goes through goBack, so a landscape screen rotates to portrait
     * instead of closing.
     */
    protected void left2Right() {
        if (left2Right_goBack)
            goBack();

    }

    private void initFailureLayout(View root) {
    }

    /**
     * The one-argument form uses toast type 0.
     */
    public void showToast(String text) {
        CustomToast.showToast(mContext, text, Toast.LENGTH_SHORT, 0);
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

    @Override
    protected void onStop() {
        super.onStop();
        System.gc();
    }

    @Override
    protected void onDestroy() {

        // Undoes onCreate: cancels the request helper's requests, unregisters the receiver and the
        // EventBus subscriber, and removes the screen from both registries. unregisterReceiver
        // throws IllegalArgumentException if onCreate never registered the receiver.
        super.onDestroy();
        if (mDataRequestUtil != null) mDataRequestUtil.cancel(mContext);
        unregisterReceiver(mBroadcastReceiver);
        EventBus.getDefault().unregister(this);
        ActivityController.removeActivity(this);
        BaseApplication.getInstance().deleteActivity(this);
    }

    public void initBaseViews(View root) {
        if (root == null) return;
    }

    public void initBaseViews() {
    }

    protected void showContentView(boolean withAnimation, View level) {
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

            Util.setVisibility(mLoadingFailureLayout, View.GONE);
        }

        if (level != null && level.getVisibility() == View.GONE) {

            if (withAnimation) {
                Animation fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
                level.startAnimation(fadeInAnimation);
            }
            level.setVisibility(View.VISIBLE);
        }
    }

    protected void showProgressView(boolean withAnimation, View level) {
        // Unlike the other two switchers, this one reads mRequestLayout and mLoadingFailureLayout
        // without a null check, so both must be assigned before it is called.
        if (mRequestLayout.getVisibility() == View.GONE) {
            if (withAnimation) {
                Animation fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
                mRequestLayout.startAnimation(fadeInAnimation);
            }
            mRequestLayout.setVisibility(View.VISIBLE);
        }

        if (mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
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

    protected void showLoadingFailureContainer(boolean withAnimation, View level) {
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
            if (withAnimation) {
                Animation fadeOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
                mRequestLayout.startAnimation(fadeOutAnimation);
            }

            Util.setVisibility(mRequestLayout, View.GONE);
        }

        // Runs only when the failure layout was hidden. mFailureSolutionText becomes VISIBLE when
        // offline and INVISIBLE when connected, so it keeps its space in the layout either way,
        // and solution_text is hidden in both cases.
        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.GONE) {
            if (withAnimation) {
                Animation fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
                mLoadingFailureLayout.startAnimation(fadeInAnimation);
            }
            if (!Util.isConnected()) {
                Util.setVisibility(mFailureSolutionText, View.VISIBLE);
            } else {
                Util.setVisibility(mFailureSolutionText, View.INVISIBLE);

            }
            Util.setVisibility(solution_text, View.GONE);

            Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
        }

        if (level != null && level.getVisibility() == View.VISIBLE) {
            if (withAnimation) {
                Animation fadeOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
                level.startAnimation(fadeOutAnimation);
            }

            Util.setVisibility(level, View.GONE);
        }
    }


    public void startActivitySR_FO(Intent intent) {
        super.startActivity(intent);
    }

    public void startActivityB2T(Intent intent) {
        super.startActivity(intent);
    }

    public void goBackT2B() {
        finish();
    }

    public void goBackFI_SR() {
        finish();
    }

    public void goBack() {
        // In landscape, the first back only requests portrait and leaves the screen open; a back
        // in portrait finishes it. mContext must be an Activity or the cast fails.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }


    }

    // 获取数据
    public void loadData(final String url, final Handler handler, final long delayTime) {

        // Results reach handler as LOAD_DATA_SUCCESS or LOAD_DATA_FAILED, with the response or
        // error string as obj. A delayTime above 0 posts them that many milliseconds later, and 0
        // or less sends them at once. handler must not be null.
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                Message msg = handler.obtainMessage(LOAD_DATA_SUCCESS, data);
                if (delayTime > 0) {
                    handler.sendMessageDelayed(msg, delayTime);
                } else {
                    msg.sendToTarget();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The progress layout is hidden first. The connection-error toast (type 101) shows
                // only while Util.isConnected() is true, so an offline failure raises no toast.
                if (mRequestLayout != null) mRequestLayout.setVisibility(View.GONE);
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 101);
                }
                Message msg = handler.obtainMessage(LOAD_DATA_FAILED, error);
                if (delayTime > 0) {
                    handler.sendMessageDelayed(msg, delayTime);
                } else {
                    msg.sendToTarget();
                }
            }
        });

    }

    /**
     * 实现Fragment调用onActivityResult方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        FragmentManager fm = this.getSupportFragmentManager();
        //Fragment分发Activity的返回值
        int index = requestCode >> 16;//右移16位得到Fragment序号，低16位为Fragment的requestCode
        // Example: requestCode 0x00020005 gives index 2, which becomes fragment position 1, and
        // handleResult hands that fragment code 5. An index past the end of the fragment list
        // drops the result.
        if (index != 0) {
            index--;
            if (fm.getFragments() == null || index < 0 || index >= fm.getFragments().size()) {
                return;
            }

            Fragment frag = fm.getFragments().get(index);
            if (frag != null) {
                handleResult(frag, requestCode, resultCode, data);
            }
            return;
        }

        // The media-projection grant is stored in Variable only the first time, while
        // CAPTUREINTENT is still null, and is flagged in preferences as screenpermission = true;
        // later grants are ignored.
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION && resultCode == Activity.RESULT_OK) {
            if (Variable.CAPTUREINTENT == null) {
                Variable.CAPTUREINTENT = data;
                Variable.CAPTURERESULT = resultCode;
                mSharedPreferenceManager.put("screenpermission", true);
            }
        }
    }


    /**
     * 递归调用，对所有子Fragement生效
     */
    private void handleResult(Fragment frag, int requestCode, int resultCode, Intent data) {
        // Each level masks with 0xffff itself, so the full packed code travels down the recursion
        // and every fragment sees only the low 16 bits.
        frag.onActivityResult(requestCode & 0xffff, resultCode, data);
        List<Fragment> frags = frag.getChildFragmentManager().getFragments();
        if (frags != null) {
            for (Fragment f : frags) {
                if (f != null)
                    handleResult(f, requestCode, resultCode, data);
            }
        }
    }

    @Override
    public Resources getResources() {
        // Resets the activity's Resources to setToDefaults values on every call, then returns the
        // application context's Resources instead of that object.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return getApplicationContext().getResources();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean bean) {

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        LogUtil.e("finalize >>> ");
    }

    /**
     * Lets a subclass stop left2Right from calling goBack; the setting lasts until it is changed
     * again.
     */
    public void setLeft2Right_goBack(boolean left2Right_goBack) {
        this.left2Right_goBack = left2Right_goBack;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Passes the incoming context through LocalLanguageUtil.setLocal before attaching it, as
        // BaseApplication does for the application context.
        super.attachBaseContext(LocalLanguageUtil.setLocal(newBase));
    }

}
