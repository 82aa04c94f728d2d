/*
 * Holds the image, title and time views of one announcement list row. They are looked up by id
 * once, when the holder is built, so binding code can set them without further lookups.
 */
package www.mw801.com.adapter.ViewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import www.mw801.com.R;

public class AnnouncementViewHolder extends RecyclerView.ViewHolder{
	Context mContext;
	/**
	 * 公告列表实例组件声明
	 * */
	public ImageView mAnnouncement_item_img;
	public TextView mAnnouncement_item_title;
	public TextView mAnnouncement_item_time;

	/**
	 * itemView must contain the three ids. findViewById returns null for a missing id, and the
	 * matching field is then null.
	 */
	public AnnouncementViewHolder(View itemView) {
		super(itemView);
		/** 公告列表实例组件初始化 */
		mAnnouncement_item_img = (ImageView) itemView.findViewById(R.id.announcement_item_img);
		mAnnouncement_item_title = (TextView) itemView.findViewById(R.id.announcement_item_title);
		mAnnouncement_item_time = (TextView) itemView.findViewById(R.id.announcement_item_time);
	}

}
