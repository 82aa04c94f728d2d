package www.mw801.com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter whose rows are all inflated from one layout and filled by convert().
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    private final int layoutId;
    private List<T> datas;

    public CommonAdapter(int layoutId, List<T> datas) {
        this.layoutId = layoutId;
        this.datas = datas;
    }

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this(layoutId, datas);
    }

    /**
     * Shows the given list (kept by reference) instead of the current one.
     */
    public void swapData(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(convertView, parent, layoutId);
        convert(holder, getItem(position));
        return holder.convertView;
    }

    public abstract void convert(CommonViewHolder holder, T item);
}
