/*
 * Keeps an untyped item list for a BaseRecyclerAdapter subclass. appendData grows the list, and
 * clearData and removeItem shrink it, each followed by notifyDataSetChanged so the whole list
 * redraws. getAdapterItemCount reports the list size, which RecyclerViewLayout reads to choose
 * between the list and its empty panel. Holder creation and binding return null or do nothing
 * here, so subclasses supply them.
 */
package com.android.cooperation.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;

public class BaseSimpleRecycleAdapter<VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<VH> {
    protected ArrayList items = new ArrayList();
    protected Context mContext;
    protected String tag;
    protected LayoutInflater inflater;


    public BaseSimpleRecycleAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored; duplicates are appended as they come, with no de-duplication.
     */
    public void appendData(ArrayList list) {
        if (list == null)
            return;
        items.addAll(list);
        notifyDataSetChanged();

    }

    /**
     * 清空数据
     */
    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * 删除条目（只剩一条时总是删除第一条）
     */
    public void removeItem(int position) {
        // With exactly one item, index 0 is removed whatever position is passed; otherwise
        // position must be a valid index into items.
        if (items.size() < 2 && items.size() != 0) {
            items.remove(0);
            notifyDataSetChanged();
        } else {
            items.remove(position);
            notifyDataSetChanged();
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, items.size());
        }
    }

    /**
     * Returns the live list rather than a copy, so callers that change it must call a notify
     * method themselves.
     */
    public ArrayList getItems() {
        return items;
    }

    /**
     * 移除头部视图
     */
    public void removeHeaderView() {
        // customHeaderView is a base-class field; clearing it and redrawing drops the header from
        // the list.
        customHeaderView = null;
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType, boolean hasHeaderView) {
        return null;
    }

    @Override
    public void onBindViewHolder(VH holder, int position, boolean hasHeaderView) {
    }

    /**
     * 获取tag
     */
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 根据view创建ViewHolder
     */
    @Override
    public VH getViewHolder(View view) {
        return null;
    }

    @Override
    public int getAdapterItemCount() {
        return items == null ? 0 : items.size();

    }

    /**
     * Returns null when the adapter was built with a null context.
     */
    public String getString(int id) {
        if (mContext != null)
            return mContext.getString(id);
        return null;
    }


}
