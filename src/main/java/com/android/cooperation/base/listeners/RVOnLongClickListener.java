/*
 * Callback for an item long click, given a Class object, position and clicked view.
 */
package com.android.cooperation.base.listeners;

import android.view.View;

/**
 * RecycleView Long Click listener
 */

public interface RVOnLongClickListener {
    void onItemLongClickListner(Class className, int positon, View view);
}
