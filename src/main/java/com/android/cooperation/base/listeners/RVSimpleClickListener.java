package com.android.cooperation.base.listeners;

/**
 * RecycleView simple click listener
 */

public interface RVSimpleClickListener {
    /**
     * Reports only the item index, with no view or class name.
     */
    void onClick(int i);
}
