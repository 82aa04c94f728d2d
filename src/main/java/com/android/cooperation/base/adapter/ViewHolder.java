/*
 * Caches child-view lookups for each row view in a SparseArray stored as that view's tag, so
 * findViewById runs once per id.
 */
package com.android.cooperation.base.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {


    public static <T extends View> T getView(View currentView, int viewId) {
        // The view's tag must be unset or already this cache; any other tag object makes this cast
        // fail.
        SparseArray<View> viewHolder = (SparseArray<View>) currentView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            currentView.setTag(viewHolder);
        }
        View childView = viewHolder.get(viewId);
        // A missing id is stored as null, so it is looked up again on every call.
        if (childView == null) {
            childView = currentView.findViewById(viewId);
            viewHolder.put(viewId, childView);
        }
        return (T) childView;
    }
}
