/*
 * Binds a list of plain strings to a RecyclerView, one demo_item_layout row per string, shown in
 * the news_sort_item_title text view.
 */
package www.mw801.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.cooperation.base.adapter.BaseSimpleRecycleAdapter;
import com.android.cooperation.base.adapter.RVBaseViewHolder;

import www.mw801.com.R;

public class DemoAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    public DemoAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View v) {
        return new RVBaseViewHolder(v);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.demo_item_layout,
                parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        TextView textView = (TextView) holder.retrieveView(R.id.news_sort_item_title);
        // The inherited items list must hold Strings; any other type fails this cast with a
        // ClassCastException.
        textView.setText((String) items.get(position));
    }
}
