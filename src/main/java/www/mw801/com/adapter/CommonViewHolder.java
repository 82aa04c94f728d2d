/*
 * Caches one list row's inflated view and its children by id. get() either inflates and tags a new
 * row or recovers the holder from a recycled row's tag, and the setters reach children through
 * that cache.
 */
package www.mw801.com.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Row holder of CommonAdapter; caches the row's child views by id.
 */
public class CommonViewHolder {
    final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    private CommonViewHolder(View convertView) {
        this.convertView = convertView;
        // The tag is what get() reads back when this row is recycled.
        convertView.setTag(this);
    }

    static CommonViewHolder get(View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new CommonViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }
        // A recycled row must have been created here, or the cast fails; layoutId is not checked
        // on reuse.
        return (CommonViewHolder) convertView.getTag();
    }

    private View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // An id that is not found caches null, which reads as absent, so it is searched again
            // on the next call.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
