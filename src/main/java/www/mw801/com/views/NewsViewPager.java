/*
 * Subclasses ViewPager with only the two standard constructors, adding no behaviour of its own to
 * the plain pager.
 */
package www.mw801.com.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the tabbed screens.
 */
public class NewsViewPager extends ViewPager {
    public NewsViewPager(Context context) {
        super(context);
    }

    public NewsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
