/*
 * Binds PriceBean2.DataBean items from the base adapter's items list into the horizontal price
 * card layout. onCreateViewHolder inflates the card and wraps it in an RVBaseViewHolder.
 * onBindViewHolder runs the base binding first, then writes the type label and the now, highest,
 * lowest, today and yesterday values into their TextViews. A null bean gets none of these texts.
 */
package www.mw801.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.cooperation.base.adapter.BaseSimpleRecycleAdapter;
import com.android.cooperation.base.adapter.RVBaseViewHolder;
import com.melvetix.utils.ResourceUtils;

import www.mw801.com.R;
import www.mw801.com.bean.PriceBean2;

public class PriceHorizontalAdaper extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    public PriceHorizontalAdaper(Context context) {
        super(context);
    }

    /**
     * Wraps a view that is already inflated and inflates nothing itself, unlike onCreateViewHolder
     * below.
     */
    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        // Inflated against the parent for its layout params but not attached, because the
        // RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_price_horizontal_view_layout, viewGroup, false);
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder rvBaseViewHolder, int position, boolean isItem) {
        super.onBindViewHolder(rvBaseViewHolder, position, isItem);
        // The base class stores items untyped, so this cast assumes every entry is a
        // PriceBean2.DataBean; any other type throws ClassCastException.
        PriceBean2.DataBean bean = (PriceBean2.DataBean) items.get(position);
        if (bean == null) {
            return;
        }
        TextView price_landscape_type = (TextView) rvBaseViewHolder.retrieveView(R.id.price_landscape_type);
        // Types 1 to 17 map to price_type1 to price_type17. There is no default branch, so any
        // other type sets no text and the label keeps whatever a recycled holder last showed.
        switch (bean.getType()) {
            case 1:
                price_landscape_type.setText(ResourceUtils.getString(R.string.price_type1));
                break;

            case 2:
                price_landscape_type.setText(ResourceUtils.getString(R.string.price_type2));
                break;

            case 3:
                price_landscape_type.setText(ResourceUtils.getString(R.string.price_type3));
                break;

            case 4:
                price_landscape_type.setText(ResourceUtils.getString(R.string.price_type4));
                break;

            case 5:
                price_landscape_type.setText(ResourceUtils.getString(R.string.price_type5));
                break;

            case 6:
                price_landscape_type.setText(ResourceUtils.getString(R.string.price_type6));
                break;

            case 7:
                price_landscape_type.setText(ResourceUtils.getString(R.string.price_type7));
                break;
            case 8:
                price_landscape_type.setText(ResourceUtils.getString(R.string.price_type8));
                break;
            case 9:
                price_landscape_type.setText(ResourceUtils.getString(R.string.price_type9));
                break;
            case 10:
                price_landscape_type.setText(ResourceUtils.getString(R.string.price_type10));
                break;
            case 11:
                price_landscape_type.setText(ResourceUtils.getString(R.string.price_type11));
                break;
            case 12:
                price_landscape_type.setText(ResourceUtils.getString(R.string.price_type12));
                break;
            case 13:
                price_landscape_type.setText(ResourceUtils.getString(R.string.price_type13));
                break;
            case 14:
                price_landscape_type.setText(ResourceUtils.getString(R.string.price_type14));
                break;
            case 15:
                price_landscape_type.setText(ResourceUtils.getString(R.string.price_type15));
                break;
            case 16:
                price_landscape_type.setText(ResourceUtils.getString(R.string.price_type16));
                break;
            case 17:
                price_landscape_type.setText(ResourceUtils.getString(R.string.price_type17));
                break;
        }
        // The five values are written exactly as the bean returns them, with no decimal
        // highlighting, unlike the sale and buy numbers of the vertical card.
        rvBaseViewHolder.setTextView(R.id.price_landscape_now, bean.getNow());
        rvBaseViewHolder.setTextView(R.id.price_landscape_highest, bean.getHighest());
        rvBaseViewHolder.setTextView(R.id.price_landscape_lowest, bean.getLowest());
        rvBaseViewHolder.setTextView(R.id.price_landscape_today, bean.getToday());
        rvBaseViewHolder.setTextView(R.id.price_landscape_yesterday, bean.getYesterday());
    }
}
