package com.android.cooperation.base.listeners;

/**
 * 接口实现数据加载
 */

public interface DataLoadListener {
    /**
     * 加载数据接口
     * @param dataListView
     */
    void onLoadMore(DataListView dataListView,boolean isRefresh);
}
