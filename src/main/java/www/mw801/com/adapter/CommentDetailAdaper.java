/*
 * Shows comments in a RecyclerView, one item_comment_detail_layout row per entry. onBindViewHolder
 * unwraps the CommentBean.DataBean at the position into its Comment, then fills the avatar image
 * and the member name, update time and content text views. The inherited items list must hold
 * DataBean objects.
 */
package www.mw801.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.cooperation.base.adapter.BaseSimpleRecycleAdapter;
import com.android.cooperation.base.adapter.RVBaseViewHolder;
import com.melvetix.imageloader.ImageLoaderUtil;
import com.melvetix.utils.Util;

import www.mw801.com.R;
import www.mw801.com.bean.CommentBean;

public class CommentDetailAdaper extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    public CommentDetailAdaper(Context mContext) {
        super(mContext);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View v) {
        return new RVBaseViewHolder(v);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_detail_layout,
                parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // Each DataBean must carry a Comment, because getComment's result is used with no null
        // check.
        CommentBean.Comment data = ((CommentBean.DataBean) items.get(position)).getComment();
        ImageView img = (ImageView) holder.retrieveView(R.id.item_comment_img);
        // The same value, 37dp converted to pixels, is passed for both width and height, so the
        // avatar is loaded at a square size.
        ImageLoaderUtil.loadingImg(mContext, null,img
                , Util.dip2px(37),Util.dip2px(37));

        holder.setTextView(R.id.item_comment_name,data.getMember_name());
        // The update time is shown exactly as getUpdated_at returns it.
        holder.setTextView(R.id.item_comment_times,data.getUpdated_at());
        holder.setTextView(R.id.item_comment_content,data.getContent());
    }
}
