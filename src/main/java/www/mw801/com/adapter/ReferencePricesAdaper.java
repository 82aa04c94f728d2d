/*
 * Supplies RecyclerView rows that all inflate the same reference bullion layout, whatever the view
 * type or isItem flag, and wraps each in a plain RVBaseViewHolder. Binding first runs the base
 * class's onBindViewHolder and then attaches a click listener that shows a short toast.
 */
package www.mw801.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.cooperation.base.adapter.BaseSimpleRecycleAdapter;
import com.android.cooperation.base.adapter.RVBaseViewHolder;
import com.melvetix.utils.CustomToast;

import www.mw801.com.R;

public class ReferencePricesAdaper extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    public ReferencePricesAdaper(Context context) {
        super(context);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_reference_bullion_layout, viewGroup, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder viewHolder, int position, boolean isItem) {
        super.onBindViewHolder(viewHolder, position, isItem);
        // The listener is set again on every bind and replaces the one a reused row held.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomToast.showToast(mContext, "哈哈哈");
            }
        });
    }
}
