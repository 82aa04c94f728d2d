/*
 * Click listener base that passes a click to onClickEffective only when at least 500 ms have
 * passed since the last accepted click. The timestamp is static, so all instances share one
 * window, and a tap on one view can suppress a tap on another.
 */
package com.melvetix.listener;

import android.view.View;

public abstract class OnClickEffectiveListener implements View.OnClickListener {

    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onClick(View v) {
        if (isFastDoubleClick()) {
            return;
        }
        onClickEffective(v);
    }

    public abstract void onClickEffective(View v);
}
