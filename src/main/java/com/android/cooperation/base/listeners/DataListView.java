/*
 * Defines the calls a list host answers: showing data or failure, refresh state, the header view,
 * the pull toggles and registering its DataLoadListener.
 */
package com.android.cooperation.base.listeners;

import android.view.View;

/**
 * 实现列表的加载展示
 */

public interface DataListView {
    void showFailure();

    void setListLoadCall(DataLoadListener call);

    void showData(boolean showEmptyTip);

    void stopRefresh();

    void startRefresh();

    void setHeaderView(View header);

    void removeHeaderView();
    void setPullRefreshEnable(boolean bool);
    void setPullLoadEnable(boolean bool);


}
