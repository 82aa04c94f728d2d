package com.android.views.tab.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title; CommonNavigator adds it to the strip as a View.
 */
public interface IPagerTitleView {

    /**
     * How selected the title is: 1 selected, 0 not, in between while the pager moves.
     */
    void onSelectionChanged(float fraction);
}
