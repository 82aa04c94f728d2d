// Stand-in for XRefreshView's ScrollView: reports scrolls to its listener and asks the given
// XRefreshView to load more when the bottom is reached.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class XScrollView extends ScrollView {
    private XRefreshView refreshView;
    private OnScrollListener onScrollListener;

    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollListener(XRefreshView refreshView, OnScrollListener onScrollListener) {
        this.refreshView = refreshView;
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t, oldl, oldt);
        }
        if (refreshView != null && t > oldt && !canScrollVertically(1)) {
            refreshView.loadMore();
        }
    }
}
