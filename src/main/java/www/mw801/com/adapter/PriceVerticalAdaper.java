/*
 * Binds PriceBean2.DataBean items into the vertical price card: a type label, the now, yesterday,
 * highest and lowest values, and sale and buy tiles whose colour and arrow show direction. The
 * colour scheme is read from SharedPreferences on every bind, so a change to Constants.COLOR_TYPE
 * shows on the next rebind without a new adapter. The sale and buy strings are rebuilt as HTML so
 * that the digits after the decimal point render white and larger.
 */
package www.mw801.com.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.cooperation.base.adapter.BaseSimpleRecycleAdapter;
import com.android.cooperation.base.adapter.RVBaseViewHolder;
import com.melvetix.constant.Constants;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.SharedPreferenceManager;
import com.melvetix.utils.Util;

import www.mw801.com.R;
import www.mw801.com.bean.PriceBean2;

public class PriceVerticalAdaper extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    /**
     * Copy of the COLOR_TYPE preference, overwritten on each bind; 1 selects red for up, and any
     * other value selects green for up.
     */
    private int colorType = 0;

    public PriceVerticalAdaper(Context context) {
        super(context);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_price_vertical_view_layout, viewGroup, false);
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder rvBaseViewHolder, int position, boolean isItem) {
        super.onBindViewHolder(rvBaseViewHolder, position, isItem);
        // The cast assumes every entry in the base items list is a PriceBean2.DataBean; a null
        // entry leaves the row unbound.
        PriceBean2.DataBean bean = (PriceBean2.DataBean) items.get(position);
        if (bean == null) {
            return;
        }

        TextView price_vertical_type = (TextView) rvBaseViewHolder.retrieveView(R.id.price_vertical_type);
        // Same 1 to 17 mapping as the horizontal card; with no default branch, any other type
        // leaves the previous label in place.
        switch (bean.getType()) {
            case 1:
                price_vertical_type.setText(ResourceUtils.getString(R.string.price_type1));
                break;

            case 2:
                price_vertical_type.setText(ResourceUtils.getString(R.string.price_type2));
                break;

            case 3:
                price_vertical_type.setText(ResourceUtils.getString(R.string.price_type3));
                break;

            case 4:
                price_vertical_type.setText(ResourceUtils.getString(R.string.price_type4));
                break;

            case 5:
                price_vertical_type.setText(ResourceUtils.getString(R.string.price_type5));
                break;

            case 6:
                price_vertical_type.setText(ResourceUtils.getString(R.string.price_type6));
                break;

            case 7:
                price_vertical_type.setText(ResourceUtils.getString(R.string.price_type7));
                break;
            case 8:
                price_vertical_type.setText(ResourceUtils.getString(R.string.price_type8));
                break;
            case 9:
                price_vertical_type.setText(ResourceUtils.getString(R.string.price_type9));
                break;
            case 10:
                price_vertical_type.setText(ResourceUtils.getString(R.string.price_type10));
                break;
            case 11:
                price_vertical_type.setText(ResourceUtils.getString(R.string.price_type11));
                break;
            case 12:
                price_vertical_type.setText(ResourceUtils.getString(R.string.price_type12));
                break;
            case 13:
                price_vertical_type.setText(ResourceUtils.getString(R.string.price_type13));
                break;
            case 14:
                price_vertical_type.setText(ResourceUtils.getString(R.string.price_type14));
                break;
            case 15:
                price_vertical_type.setText(ResourceUtils.getString(R.string.price_type15));
                break;
            case 16:
                price_vertical_type.setText(ResourceUtils.getString(R.string.price_type16));
                break;
            case 17:
                price_vertical_type.setText(ResourceUtils.getString(R.string.price_type17));
                break;
        }

        rvBaseViewHolder.setTextView(R.id.price_vertical_num, bean.getNow());
        rvBaseViewHolder.setTextView(R.id.price_vertical_yes, bean.getYesterday());
        rvBaseViewHolder.setTextView(R.id.price_vertical_highest, bean.getHighest());
        rvBaseViewHolder.setTextView(R.id.price_vertical_lowest, bean.getLowest());

        RelativeLayout price_vertical_num_sale_view = (RelativeLayout) rvBaseViewHolder.retrieveView(R.id.price_vertical_num_sale_view);
        RelativeLayout price_vertical_num_buy_view = (RelativeLayout) rvBaseViewHolder.retrieveView(R.id.price_vertical_num_buy_view);
        // Read with default 0, so a device that never stored the preference gets the green-for-up
        // scheme.
        colorType = SharedPreferenceManager.getInstance(mContext).get(Constants.COLOR_TYPE, 0);

        // In scheme 1, "up" paints the tile red and anything else paints it green; the arrow icon
        // follows the sign in both schemes, and only the background swaps. Null, or any value
        // other than exactly "up", counts as down, because TextUtils.equals accepts null and is
        // case-sensitive.
        if (colorType == 1) {
            if (TextUtils.equals("up", bean.getSale_sign())) {
                price_vertical_num_sale_view.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.price_red_big_bg));
                ((ImageView) rvBaseViewHolder.itemView.findViewById(R.id.price_vertical_sale_down_up_sign)).setImageResource(R.mipmap.price_up_white);
            } else {
                price_vertical_num_sale_view.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.price_green_big_bg));
                ((ImageView) rvBaseViewHolder.itemView.findViewById(R.id.price_vertical_sale_down_up_sign)).setImageResource(R.mipmap.price_down_white);
            }
            if (TextUtils.equals("up", bean.getBuy_sign())) {
                price_vertical_num_buy_view.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.price_red_big_bg));
                ((ImageView) rvBaseViewHolder.itemView.findViewById(R.id.price_vertical_buy_down_up_sign)).setImageResource(R.mipmap.price_up_white);
            } else {
                price_vertical_num_buy_view.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.price_green_big_bg));
                ((ImageView) rvBaseViewHolder.itemView.findViewById(R.id.price_vertical_buy_down_up_sign)).setImageResource(R.mipmap.price_down_white);
            }

        } else {
            // In the default scheme the colours are reversed from scheme 1: up is green and down
            // is red.
            if (TextUtils.equals("up", bean.getSale_sign())) {
                price_vertical_num_sale_view.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.price_green_big_bg));
                ((ImageView) rvBaseViewHolder.itemView.findViewById(R.id.price_vertical_sale_down_up_sign)).setImageResource(R.mipmap.price_up_white);
            } else {
                price_vertical_num_sale_view.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.price_red_big_bg));
                ((ImageView) rvBaseViewHolder.itemView.findViewById(R.id.price_vertical_sale_down_up_sign)).setImageResource(R.mipmap.price_down_white);
            }
            if (TextUtils.equals("up", bean.getBuy_sign())) {
                price_vertical_num_buy_view.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.price_green_big_bg));
                ((ImageView) rvBaseViewHolder.itemView.findViewById(R.id.price_vertical_buy_down_up_sign)).setImageResource(R.mipmap.price_up_white);
            } else {
                price_vertical_num_buy_view.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.price_red_big_bg));
                ((ImageView) rvBaseViewHolder.itemView.findViewById(R.id.price_vertical_buy_down_up_sign)).setImageResource(R.mipmap.price_down_white);
            }
        }

        TextView price_vertical_num_sale_num = (TextView) rvBaseViewHolder.retrieveView(R.id.price_vertical_num_sale_num);

        TextView price_vertical_num_buy_num = (TextView) rvBaseViewHolder.retrieveView(R.id.price_vertical_num_buy_num);
        String sale = bean.getSale();
        // An empty or null sale shows as empty, so a recycled row keeps no old number.
        if (!Util.isEmpty(sale)){
            // The pattern "[.]" matches a literal dot, since a bare "." would be a regex for any
            // character. "6.85" splits into ["6", "85"] and becomes "6.<font
            // color='#ffffff'><big>85</big></font>". Only the first two parts are kept, so "1.2.3"
            // becomes "1." plus a white "2". A trailing dot, as in "12.", splits to ["12"], so the
            // text stays as it was.
            if (sale.contains(".")) {
                String[] split = sale.split("[.]");
                if (split.length > 1) {
                    sale = split[0] + "." + "<font color='#ffffff'><big>" + split[1] + "</big></font>";
                }
            }
            // Html.fromHtml also runs for values without a dot, so any HTML-special characters in
            // the value are interpreted as markup.
            price_vertical_num_sale_num.setText(Html.fromHtml(sale));
        } else {
            price_vertical_num_sale_num.setText(sale);
        }
        String buy = bean.getBuy();
        // Same decimal-point highlighting as sale above, applied to the buy value.
        if (!Util.isEmpty(buy)){
            if (buy.contains(".")) {
                String[] split = buy.split("[.]");
                if (split.length > 1) {
                    buy = split[0] + "." + "<font color='#ffffff'><big>" + split[1] + "</big></font>";
                }
            }
            price_vertical_num_buy_num.setText(Html.fromHtml(buy));
        } else {
            price_vertical_num_buy_num.setText(buy);
        }

    }
}
