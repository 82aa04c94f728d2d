/*
 * Base fragment that switches a page among three states (loading overlay, failure layout and
 * content view) and adds toast, rotation-animation and nested-fragment activity-launch helpers.
 * initBaseViews must run on the inflated layout first: it finds the request and failure layouts
 * the state switchers use, wires the failure layout's solution prompt, and makes the loading
 * overlay swallow touches. showProgressView, showContentView and showLoadingFailureContainer each
 * show one state and hide the other two, fading only views whose visibility changes. Several
 * methods are empty hooks or plain pass-throughs for subclasses, and onDestroy calls the
 * destoryRequest hook.
 */
package com.melvetix.base;

import android.content.Intent;
import android.graphics.Paint;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.melvetix.R;
import com.melvetix.bean.EventBean;
import com.melvetix.listener.OnClickEffectiveListener;
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.ScreenUtil;
import com.melvetix.utils.Util;
import com.melvetix.variable.Variable;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseSimpleFragment extends appActionBarFragment implements View.OnTouchListener {
    //请求成功
    public static final int LOAD_DATA_SUCCESS = 0;
    //请求失败
    public static final int LOAD_DATA_FAILED = 1;

    protected final int MENU_SHORTCUT = 2;
    protected final int MENU_SHARE = 3;
    protected final int MENU_COMMENTS = 4;

    protected NetworkInfo networkInfo;

    protected LinearLayout mRequestLayout;

    protected LinearLayout mLoadingFailureLayout;

    protected TextView mFailureRetryText;

    protected TextView mFailureSolutionText;

    protected TextView solution_text;

    protected View mContentView;

    protected ImageView shortcut;

    protected String mxu_param;

    protected FinalDb fdb;

    protected PopupWindow popupWindow;

    protected boolean mCanR2L = true;
    protected boolean mCanL2R = true;

    protected int index = 0;

    public BaseSimpleFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Screen setup runs only while Variable.WIDTH is 0, so ScreenUtil is skipped once that
        // field holds a nonzero value.
        if (Variable.WIDTH == 0) {
            ScreenUtil.initScreenProperties(mContext);
        }

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {


        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }


    /**
     * 初始化view
     */
    public void initBaseViews(View contentViewLayout) {

        // A null layout leaves the view fields null; the null-checking switchers then skip those
        // views, but showProgressView needs them.
        if (contentViewLayout == null) {
            return;
        }

        // mRequestLayout must be found before initFailureLayout runs, because that method attaches
        // the touch listener to it.
        mRequestLayout = contentViewLayout.findViewById(R.id.request_layout);
        mLoadingFailureLayout = contentViewLayout.findViewById(R.id.loading_failure_layout);
        initFailureLayout(mLoadingFailureLayout);
    }


    /**
     * 初始化失败样式
     */
    private void initFailureLayout(View failureLayoutView) {
        if (failureLayoutView == null) {
            return;
        }

        // The failure layout must contain failure_retry_text, because it is dereferenced without a
        // check.
        mFailureRetryText = failureLayoutView.findViewById(R.id.failure_retry_text);
        mFailureRetryText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        mFailureSolutionText = failureLayoutView.findViewById(R.id.failure_solution_text);

        solution_text = failureLayoutView.findViewById(R.id.solution_text);

        if (mFailureSolutionText != null) {
            // Tapping the prompt swaps it for the full solution text; showLoadingFailureContainer
            // resets both each time the failure layout reappears.
            mFailureSolutionText.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Util.setVisibility(mFailureSolutionText, View.GONE);
                    Util.setVisibility(solution_text, View.VISIBLE);
                }
            });
        }

        if (mRequestLayout != null) {

            // Consuming every touch on the loading overlay keeps taps from reaching views beneath
            // it while it is showing.
            mRequestLayout.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }


    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public void loadData(final String tag, final Handler handler, final long time) {
    }

    ;


    @Override
    protected void getModuleData() {
        super.getModuleData();

        if (getArguments() == null) {
            return;
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    @Override
    public void onMenuClick(int menu_id, View view) {
        super.onMenuClick(menu_id, view);
    }


    public void getShortCutData() {
    }

    public void createShortCut() {
    }

    protected void destoryRequest() {
    }

    public void right2Left() {
    }

    public void left2Right() {
    }


    /**
     * The one-argument form uses LENGTH_SHORT with toastType 0.
     */
    public void showToast(String text) {
        CustomToast.showToast(mContext, text, Toast.LENGTH_SHORT, 0);
    }

    public void showToast(String text, int toastType) {
        CustomToast.showToast(mContext, text, Toast.LENGTH_SHORT, toastType);
    }

    public void showToast(String text, int duration, int toastType) {
        CustomToast.showToast(mContext, text, duration, toastType);
    }

    public void showToast(int text, int toastType) {
        CustomToast.showToast(mContext, text, Toast.LENGTH_SHORT, toastType);
    }

    public void showToast(int text, int duration, int toastType) {
        CustomToast.showToast(mContext, text, duration, toastType);
    }

    /**
     * Each view is only animated and toggled when its visibility actually changes, so repeated
     * calls do not replay the fade.
     */
    protected void showContentView(boolean hasAnimation, View contentView) {
        // Both layouts are null-checked here, so this still works if initBaseViews found neither
        // of them.
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
            if (hasAnimation) {
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mRequestLayout.setVisibility(View.GONE);
        }

        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
            if (hasAnimation) {
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mLoadingFailureLayout.setVisibility(View.GONE);
        }

        if (contentView != null && contentView.getVisibility() == View.GONE) {
            if (hasAnimation) {
                contentView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }
            contentView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 显示加载中视图，隐藏错误页面和内容视图
     */
    protected void showProgressView(boolean hasAnimation, View contentView) {
        // Unlike the other switchers, this one dereferences both layouts without null checks, so
        // initBaseViews must have found them first.
        if (mRequestLayout.getVisibility() == View.GONE) {
            if (hasAnimation) {
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }

            mRequestLayout.setVisibility(View.VISIBLE);
        }
        if (mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
            if (hasAnimation) {
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mLoadingFailureLayout.setVisibility(View.GONE);
        }
        if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
            if (hasAnimation) {
                contentView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            contentView.setVisibility(View.GONE);
        }

    }


    /**
     * 内容试图和错误页面切换
     */
    protected void showLoadingFailureContainer(boolean hasAnimation, View contentView) {
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
            if (hasAnimation) {
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));

            }
            Util.setVisibility(mRequestLayout, View.GONE);
        }

        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.GONE) {
            if (hasAnimation) {
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }

            // The solution prompt shows only when Util.isConnected reports no connection;
            // otherwise INVISIBLE hides it but, unlike GONE, keeps its space.
            if (!Util.isConnected()) {
                Util.setVisibility(mFailureSolutionText, View.VISIBLE);
            } else {
                Util.setVisibility(mFailureSolutionText, View.INVISIBLE);
            }
            // Each new failure starts with the expanded solution text hidden.
            Util.setVisibility(solution_text, View.GONE);

            Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);

        }

        // contentView must be non-null here, because it is dereferenced without the check the
        // other two switchers make.
        if (contentView.getVisibility() == View.VISIBLE) {
            if (hasAnimation) {
                contentView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            Util.setVisibility(contentView, View.GONE);
        }

    }


    @Override
    public void onStop() {
        super.onStop();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs the destoryRequest hook, empty here, after the superclass's onDestroy.
        destoryRequest();


        // System.gc only asks the runtime for a collection and does not force one.
        System.gc();


    }

    /**
     * Dismisses the popup only if it is showing, then drops the reference so a repeated call does
     * nothing.
     */
    private void dismissPopWindow() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
    }


    protected void dynamicChangeTab() {
    }

    ;

    protected void dynamicChangeTabWithBundle(Bundle bundle) {
    }

    ;

    protected RotateAnimation getRotateAnim(Float fromDegrees, Float toDegrees) {
        // Pivots at the view's centre (0.5 of its own size); getRotateAnim(0f, 180f) turns it half
        // a turn over 300 ms, and fillAfter leaves it at 180 degrees. The Float arguments are
        // unboxed, so a null argument throws.
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(0);
        return rotateAnimation;
    }

    /**
     * 通过根Fragment启动Activity（如果有根Fragment）
     */
    public void startActivityForResultByChild(Intent intent, int requestCode) {

        // When nested, the launch goes through the outermost ancestor, so the result returns to
        // that fragment's onActivityResult; a top-level fragment launches directly.
        if (getRootFragment() != null) {
            getRootFragment().startActivityForResult(intent, requestCode);
        } else {
            this.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 获取根Fragment
     */
    private Fragment getRootFragment() {
        Fragment rootParentFragment;
        // If A hosts B and B hosts this fragment, the loop climbs from B to A and returns A; with
        // no parent the result is null.
        rootParentFragment = this.getParentFragment();
        if (rootParentFragment == null) {
            return null;
        } else {
            while (rootParentFragment.getParentFragment() != null) {
                rootParentFragment = rootParentFragment.getParentFragment();
            }
            return rootParentFragment;
        }

    }


    /**
     * EventBus delivers EventBean posts here on the main thread; the body is empty, so subclasses
     * override it to react.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean eventBean) {
    }


}
