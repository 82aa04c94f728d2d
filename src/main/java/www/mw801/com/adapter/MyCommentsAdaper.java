/*
 * Shows the user's comments in a RecyclerView. Each row gives the commented post's title, the
 * comment text and its creation time, and tapping the row opens the post. Rows come from the base
 * adapter's items list and are cast to MyComments.Comment, so that list must hold only that type.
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

import www.mw801.com.R;
import www.mw801.com.bean.MyComments;
import www.mw801.com.constants.AppConstants;
import www.mw801.com.util.MWUtil;

public class MyCommentsAdaper extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    public MyCommentsAdaper(Context context) {
        super(context);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isAdd) {
        View v = LayoutInflater.from(mContext).inflate(
                R.layout.item_my_comments_layout, parent, false);
        return new RVBaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isScrolling) {
        // The base class binds first, then the row's text views are filled from the item.
        super.onBindViewHolder(holder, position, isScrolling);
        // The cast throws ClassCastException if the base list holds any other type.
        final MyComments.Comment itemBean = (MyComments.Comment) items.get(position);

        TextView title = (TextView) holder.retrieveView(R.id.item_my_comments_title);
        title.setText(itemBean.getTitle());


        TextView tv = (TextView) holder.retrieveView(R.id.item_my_comments_tv);
        TextView itemmycomment_time = (TextView) holder.retrieveView(R.id.item_my_comments_time);

        tv.setText(itemBean.getContent());
        itemmycomment_time.setText(itemBean.getCreated_at());
        // Type 2 posts open news detail and any other type opens ranking detail, both with the
        // post id as a string under "id".
        holder.retrieveView(R.id.item_my_posts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(itemBean.getPost_id()));
                if (itemBean.getType() == 2) {
                    MWUtil.goTo(mContext, AppConstants.NewsDetail, bundle);
                } else {
                    MWUtil.goTo(mContext, AppConstants.RankingDetail, bundle);
                }

            }
        });
    }
}
