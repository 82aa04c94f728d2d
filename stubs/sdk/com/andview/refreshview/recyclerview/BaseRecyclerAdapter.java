// Stand-in for XRefreshView's recycler adapter: an optional header row, the items, and a load-more
// footer row after them, written from this app's callers.
package com.andview.refreshview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;
    protected View customHeaderView;
    private View customLoadMoreView;

    /** Wraps a header or footer view. */
    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    /** position is the index among the items, the header not counted. */
    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    public abstract int getAdapterItemCount();

    public void setHeaderView(View headerView, RecyclerView recyclerView) {
        customHeaderView = fullWidth(headerView);
        notifyDataSetChanged();
    }

    public void setCustomLoadMoreView(View footerView) {
        customLoadMoreView = fullWidth(footerView);
        notifyDataSetChanged();
    }

    public int getStart() {
        return customHeaderView == null ? 0 : 1;
    }

    /** The footer row shows only below at least one item. */
    @Override
    public int getItemCount() {
        int items = getAdapterItemCount();
        return getStart() + items + (customLoadMoreView != null && items > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getStart()) {
            return TYPE_HEADER;
        }
        return position - getStart() < getAdapterItemCount() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return onCreateViewHolder(parent, viewType, true);
        }
        View view = viewType == TYPE_HEADER ? customHeaderView : customLoadMoreView;
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return getViewHolder(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            onBindViewHolder((VH) holder, position - getStart(), true);
        }
    }

    private static View fullWidth(View view) {
        if (view != null && view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }
}
