package com.android.views.tab.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * The mark under the selected title; CommonNavigator lays it over the titles as a View.
 */
public interface IPagerIndicator {

    /**
     * The pager is offset (0 to 1) of the way from page position to the next one.
     */
    void onPositionChanged(List<View> titles, int position, float offset);
}
