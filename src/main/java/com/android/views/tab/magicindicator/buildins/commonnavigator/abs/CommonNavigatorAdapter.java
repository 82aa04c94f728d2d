package com.android.views.tab.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * The titles and the indicator of a CommonNavigator.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
