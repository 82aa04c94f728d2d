/*
 * Callback contract with three hooks: an enable flag, an int distance, and a load-more trigger.
 */
package com.melvetix.listener;

public interface OnPushLoadMoreListener {

    void onPushEnable(boolean enable);

    void onPushDistance(int distance);

    void onLoadMore();
}
