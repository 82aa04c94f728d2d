/*
 * Shows chart detail rows in a RecyclerView, one header_charts_detail_tb_layout row per item.
 * onBindViewHolder casts the entry at the position in the inherited items list to
 * ChartDetailBean.ChartItem, shades the row by position and writes the item's name, now top, now
 * bottom, top and bottom values into five text views. Any item that is not a ChartItem fails the
 * cast with a ClassCastException at bind time.
 */
package www.mw801.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.cooperation.base.adapter.BaseSimpleRecycleAdapter;
import com.android.cooperation.base.adapter.RVBaseViewHolder;
import com.melvetix.utils.ResourceUtils;

import www.mw801.com.R;
import www.mw801.com.bean.ChartDetailBean;

public class ChartsDetailTbAdaper extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    public ChartsDetailTbAdaper(Context mContext) {
        super(mContext);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View v) {
        return new RVBaseViewHolder(v);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.header_charts_detail_tb_layout,
                parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        ChartDetailBean.ChartItem chartItem = (ChartDetailBean.ChartItem) items.get(position);
        // alternate row backgrounds
        if (position % 2 == 0) {
            // Position 0 gets white, 1 gets color_f2f2f2, 2 white again, and so on; both branches
            // set a color, so a recycled row never keeps the shade of the row it showed before.
            holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        } else {
            holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.color_f2f2f2));
        }
        // Each getter's value goes straight into its own column view with no formatting.
        holder.setTextView(R.id.chart_dname,chartItem.getName());
        holder.setTextView(R.id.chart_dnowtop,chartItem.getNow_top());
        holder.setTextView(R.id.chart_dnowb,chartItem.getNow_bottom());
        holder.setTextView(R.id.chart_dtop,chartItem.getTop());
        holder.setTextView(R.id.chart_dbottom,chartItem.getBottom());
    }
}
