package com.android.core.refreshview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.andview.refreshview.XRefreshView;

/**
 * XRefreshView around a vertical RecyclerView.
 */
public class XRefreshRecycleView extends XRefreshView {

    private final RecyclerView mRecyclerView;

    public XRefreshRecycleView(Context context) {
        this(context, null);
    }

    public XRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerview() {
        return mRecyclerView;
    }

    /**
     * Puts view above the list.
     */
    public void setCustomHeaderView(View view) {
        addView(view, 0);
    }
}
