/*
 * Binds a list of ranking suggestion records to ListView rows. Each row shows the creator's avatar
 * and a title built from the creator name, product and action, and a tap opens a detail screen.
 * getCount and getView read the list passed to the constructor or to appendData directly, and
 * appendData ends with notifyDataSetChanged so the ListView asks for rows again. getView inflates
 * a row only when no recycled view is offered, keeping its child views in a ViewHolder stored as
 * the view's tag. For a non-null record it then sets every shown field again, so a reused row
 * keeps nothing from its earlier item.
 */
package www.mw801.com.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import www.mw801.com.R;
import www.mw801.com.RankingLoginActivity;
import www.mw801.com.bean.RankingMore;
import www.mw801.com.constants.AppConstants;
import www.mw801.com.constants.RankingConst;
import www.mw801.com.convertla.JtFtConvert;
import www.mw801.com.util.MWUtil;

public class RankingMoreItemAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ViewHolder holder;
	private ArrayList<RankingMore.MoreBean> items;
	/**
	 * The list is kept as given and getCount calls size() on it, so it must not be null.
	 */
	public RankingMoreItemAdapter(Context context,
			ArrayList<RankingMore.MoreBean> items) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.items = items;
	}
	/**
	 * Empties the held list in place unless it is the given one, then switches to the given list;
	 * with null the adapter keeps the emptied list and shows no rows.
	 */
	public void appendData(ArrayList<RankingMore.MoreBean> items) {
		// This is an identity check, so passing the list already held refreshes the rows without
		// clearing that list.
		if (this.items != items) {
			this.items.clear();
		}
		if (items != null) {
			this.items = items;
		}
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means the ListView has no row to reuse, so a row is inflated and its
		// views are looked up once; otherwise the cached holder comes from the tag.
		if (convertView == null) {
			// attachToRoot is false because the ListView adds the returned row to the parent
			// itself.
			convertView = mInflater.inflate(R.layout.ranking_more_item_layout, parent,false);
			holder = new ViewHolder();
			holder.news_sort_item = (RelativeLayout)convertView.findViewById(R.id.ranking_more_item);
			holder.item_img = (ImageView)convertView.findViewById(R.id.ranking_more_item_img);
			holder.item_t1 = (TextView)convertView.findViewById(R.id.ranking_more_item_t1);
			holder.item_t6 = (TextView)convertView.findViewById(R.id.ranking_more_item_t6);
			holder.news_sort_item_line = convertView.findViewById(R.id.ranking_more_item_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final RankingMore.MoreBean dataBean = items.get(position);
		if(dataBean != null){
			if (!TextUtils.isEmpty(dataBean.getAvatar())) {
		        Glide.with(mContext).load(dataBean.getAvatar()).into(holder.item_img);
		    } else {
		        // Clearing cancels any Glide load still pending from the row's earlier item, so a
		        // late image cannot replace the default drawable.
		        Glide.clear(holder.item_img);
		        holder.item_img.setImageResource(R.drawable.default_imgs);
		    }
			// The title joins the creator name, "的", the product name for product_type, the action
			// name and "建議". If getCreate_user_name returns null, Java concatenation writes "null"
			// into the title.
			String title = dataBean.getCreate_user_name() + "的"
                    + RankingLoginActivity.getProName(dataBean.getProduct_type())
                    + RankingConst.getIns().getActName(dataBean.getAction()) + "建議";
			
            holder.item_t1.setText(JtFtConvert.F2J(mContext,title));
            // The sixth text view is emptied on every bind, so a reused row never shows old text
            // there.
            holder.item_t6.setText("");
            // The divider is hidden only under the last row. With 5 items, position 4 hides it and
            // positions 0 to 3 show it. Both branches are needed because a reused row may carry
            // the other state.
            if(position == items.size()-1){
            	holder.news_sort_item_line.setVisibility(View.GONE);
            }else{
            	holder.news_sort_item_line.setVisibility(View.VISIBLE);
            }
            
            // A new listener is set on every bind and captures this position's record. A reused
            // row therefore opens the current item's id, passed as a string under "id".
            holder.news_sort_item.setOnClickListener(new View.OnClickListener() {
            	@Override
            	public void onClick(View v) {
            		Bundle bundle = new Bundle();
    				bundle.putString("id", String.valueOf(dataBean.getId()));
    				MWUtil.goTo(mContext, AppConstants.RankingDetail, bundle);
            	}
            });
		}
		return convertView;
	}

	class ViewHolder {
		RelativeLayout news_sort_item;
		ImageView item_img;
		TextView item_t1;
		TextView item_t2;
		TextView item_t3;
		TextView item_t4;
		TextView item_t5;
		TextView item_t6;
		View news_sort_item_line;
	}

}
