/*
 * Binds RankingBean.RankingChild entries into ranking rows that show the creator's name and
 * avatar, the product name, to_price, target and a buy or sell label. Each bind also sets an
 * alternating background and a click listener that opens the ranking detail screen with the entry
 * id.
 */
package www.mw801.com.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cooperation.base.adapter.BaseSimpleRecycleAdapter;
import com.android.cooperation.base.adapter.RVBaseViewHolder;
import com.bumptech.glide.Glide;
import com.melvetix.utils.ResourceUtils;

import www.mw801.com.R;
import www.mw801.com.RankingLoginActivity;
import www.mw801.com.bean.RankingBean;
import www.mw801.com.util.MWUtil;

public class RankingLoginAdaper extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    public RankingLoginAdaper(Context context) {
        super(context);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.ranking_login_item_view_layout, viewGroup, false);
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder rvBaseViewHolder, int position, boolean isItem) {
        super.onBindViewHolder(rvBaseViewHolder, position, isItem);
        // Every entry must be a non-null RankingChild, since its getters are called straight away.
        final RankingBean.RankingChild bean = (RankingBean.RankingChild) items.get(position);
        TextView ranking_login_item_user_name = (TextView) rvBaseViewHolder.retrieveView(R.id.ranking_login_item_user_name);
        ranking_login_item_user_name.setText(bean.getCreate_user_name());
        ImageView ranking_login_item_user_img = (ImageView) rvBaseViewHolder.retrieveView(R.id.ranking_login_item_user_img);
        // The background is set on every bind, not only on creation, so a recycled holder takes
        // the colour of its new position: position 0 gets color_f2f2f2 and position 1 gets white.
        if (position % 2 == 0) {
            rvBaseViewHolder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.color_f2f2f2));
        } else {
            rvBaseViewHolder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        }
        // The product name comes from RankingLoginActivity.getProName, keyed by the entry's
        // product_type.
        rvBaseViewHolder.setTextView(R.id.ranking_login_item_product, RankingLoginActivity.getProName(bean.getProduct_type()));
        rvBaseViewHolder.setTextView(R.id.ranking_login_item_price, bean.getTo_price());
        rvBaseViewHolder.setTextView(R.id.ranking_login_item_loss, bean.getTarget());
        // Action 1 shows the buy label; every other action value, including 0, shows sell.
        rvBaseViewHolder.setTextView(R.id.ranking_login_item_operate, ResourceUtils.getString(bean.getAction() == 1 ? R.string.ranking_login_item_buy : R.string.ranking_login_item_sell));
        // Glide loads the avatar into this ImageView, and a rebind replaces the earlier request
        // for the same view.
        Glide.with(mContext).load(bean.getAvatar()).into(ranking_login_item_user_img);

        // A new listener on each bind captures this row's bean, so a recycled view opens the entry
        // it now shows. The numeric id becomes a String via + "", and the target activity is named
        // by its class-name string.
        rvBaseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId() + "");
                MWUtil.goTo(mContext, "www.mw801.com.RankingDetailActivity", bundle);
            }
        });
    }
}
