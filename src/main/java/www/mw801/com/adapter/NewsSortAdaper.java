/*
 * RecyclerView version of the news list row: binds each news item to news_sort_item_layout with
 * its title, publish time, comment count and image. Tapping the row opens news detail with the
 * item's id. Items come from the base adapter's list and must be NewsBean.DataBeanX.DataBean.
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
import www.mw801.com.bean.NewsBean;
import www.mw801.com.constants.AppConstants;
import www.mw801.com.util.MWUtil;

public class NewsSortAdaper extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    public NewsSortAdaper(Context context) {
        super(context);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isAdd) {
        View v = LayoutInflater.from(mContext).inflate(
                R.layout.news_sort_item_layout, parent, false);
        return new RVBaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isScrolling) {
        super.onBindViewHolder(holder, position, isScrolling);
        final NewsBean.DataBeanX.DataBean newsBean = (NewsBean.DataBeanX.DataBean) items.get(position);
        TextView new_time = (TextView) holder.retrieveView(R.id.news_sort_item_time);
        ImageView news_img = (ImageView) holder.retrieveView(R.id.news_sort_item_img);
        TextView news_comment = (TextView) holder.retrieveView(R.id.news_sort_item_comment);
        // The title is set as given, without the JtFtConvert.F2J step that HomeInstantNewsAdapter
        // applies.
        holder.setTextView(R.id.news_sort_item_title, newsBean.getTitle());
        new_time.setText(newsBean.getPublish_date_time());

        // Only the last row hides its divider. Recycled holders need the explicit show in the
        // other branch, or a holder that once held the last row would keep its divider hidden.
        if (position == items.size() - 1) {
            holder.setVisibiity(R.id.news_sort_item_line, false);
        } else {
            holder.setVisibiity(R.id.news_sort_item_line, true);
        }
        // Set on the whole item view at each bind so that a recycled holder opens the item it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(newsBean.getNews_id()));
                MWUtil.goTo(mContext, AppConstants.NewsDetail, bundle);
            }
        });
        // The label is the resource string followed directly by the comment number.
        news_comment.setText(ResourceUtils.getString(R.string.news_detail_comments) + newsBean.getComment_num());
        // Glide loads the image link into the row's image view, tied to the adapter's context.
        Glide.with(mContext).load(newsBean.getImage_link()).into(news_img);
    }
}
