/*
 * Callback contract with three hooks: an enable flag, an int distance, and a refresh trigger.
 */
package com.melvetix.listener;

public interface OnPullRefreshListener {

    void onPullEnable(boolean enable);

    void onPullDistance(int distance);

    void onRefresh();
}
