/*
 * Shows the user's ranking posts in a RecyclerView. Each row has a title built from buy or sell,
 * the product name and the target, plus a date, and tapping it opens the ranking detail for that
 * post. Items come from the base adapter's list and must be RankingBean.RankingChild.
 */
package www.mw801.com.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.cooperation.base.adapter.BaseSimpleRecycleAdapter;
import com.android.cooperation.base.adapter.RVBaseViewHolder;
import com.melvetix.utils.ConvertUtils;
import com.melvetix.utils.DataConvertUtil;
import com.melvetix.utils.ResourceUtils;

import www.mw801.com.R;
import www.mw801.com.RankingLoginActivity;
import www.mw801.com.bean.RankingBean;
import www.mw801.com.constants.AppConstants;
import www.mw801.com.util.MWUtil;

public class MyPostsAdaper extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    public MyPostsAdaper(Context context) {
        super(context);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isAdd) {
        View v = LayoutInflater.from(mContext).inflate(
                R.layout.item_my_posts_layout, parent, false);
        return new RVBaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isScrolling) {
        super.onBindViewHolder(holder, position, isScrolling);
        final RankingBean.RankingChild itemBean = (RankingBean.RankingChild) items.get(position);

        TextView itemmyposttitle = (TextView) holder.retrieveView(R.id.item_my_posts_title);


        TextView itemmypost_time = (TextView) holder.retrieveView(R.id.item_my_posts_time);

        // Action 1 reads as buy and any other value as sell. The product name comes from
        // RankingLoginActivity.getProName for the product type, followed by " 到" and the target.
        itemmyposttitle.setText((itemBean.getAction() == 1 ? ResourceUtils.getString(R.string.ranking_login_item_buy) : ResourceUtils.getString(R.string.ranking_login_item_sell))
                + RankingLoginActivity.getProName(itemBean.getProduct_type()) + " 到" + itemBean.getTarget());
        // The stored date is in seconds; multiplying by 1000 turns it into milliseconds before it
        // is formatted as year-month-day.
        itemmypost_time.setText(DataConvertUtil.timestampToString(ConvertUtils.toLong(itemBean.getDate()) * 1000, "yyyy-MM-dd"));

        // The listener is set on the item_my_posts view inside the row, not on the row itself. The
        // post id is passed as a string under "id".
        holder.retrieveView(R.id.item_my_posts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(itemBean.getId()));
                MWUtil.goTo(mContext, AppConstants.RankingDetail, bundle);

            }
        });
    }
}
