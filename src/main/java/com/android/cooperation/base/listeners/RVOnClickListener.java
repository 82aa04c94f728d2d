/*
 * Callback for an item click, given a class-name string, position and view.
 */
package com.android.cooperation.base.listeners;

import android.view.View;

/**
 * RecycleView Click listener
 */

public interface RVOnClickListener {
    void onItemClickListner(String className, int positon, View view);
}
