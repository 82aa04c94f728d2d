/*
 * Binds a list of strings to a RecyclerView, one economic_figures_item_layout row per string,
 * shown in economic_figures_item_title. Each bind also gives the whole row a click listener that
 * shows a fixed toast.
 */
package www.mw801.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.cooperation.base.adapter.BaseSimpleRecycleAdapter;
import com.android.cooperation.base.adapter.RVBaseViewHolder;
import com.melvetix.utils.CustomToast;

import www.mw801.com.R;

public class EconomicFiguresAdaper extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    public EconomicFiguresAdaper(Context mContext) {
        super(mContext);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View v) {
        return new RVBaseViewHolder(v);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.economic_figures_item_layout,
                parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        TextView textView = (TextView) holder.retrieveView(R.id.economic_figures_item_title);
        // The inherited items list must hold Strings, or this cast throws a ClassCastException.
        textView.setText((String) items.get(position));

        // A new listener replaces the old one on every bind, so a recycled row never keeps a stale
        // one; the listener ignores the position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomToast.showToast(mContext,"哈哈哈");
            }
        });
    }
}
