/*
 * Extends XScrollView to report each scroll-position change to one optional listener, passing the
 * new and old x and y offsets. Its own setOnScrollListener stores that listener, while the
 * two-argument overload only delegates to XScrollView.
 */
package com.android.core;

import android.content.Context;
import android.util.AttributeSet;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;

public class XRefeshScrollView extends XScrollView {
    private XRefeshScrollListener mScrollListener;

    public XRefeshScrollView(Context context) {
        super(context);

    }

    public XRefeshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface XRefeshScrollListener {
        void onScroll(int x, int y, int oldx, int oldy);
    }

    public void setOnScrollListener(XRefeshScrollListener listener) {
        this.mScrollListener = listener;
    }

    /**
     * The super call runs first, so the listener sees a view that has already scrolled; when no
     * listener is set, nothing is reported.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScroll(l, t, oldl,
                    oldt);
        }
    }

    @Override
    public void setOnScrollListener(XRefreshView refreshView, OnScrollListener onScrollListener) {
        super.setOnScrollListener(refreshView, onScrollListener);
    }
}
