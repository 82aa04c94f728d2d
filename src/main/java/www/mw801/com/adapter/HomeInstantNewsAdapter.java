/*
 * Binds a list of news items to ListView rows inflated from news_sort_item_layout. Each row shows
 * the title, publish time, comment count and image, and tapping it opens the news detail screen
 * for that item. getView reuses rows through a ViewHolder kept in the row's tag. appendData swaps
 * in a new list and asks the ListView to redraw. The list passed in is held by reference, so
 * getCount and getView read whichever list was set most recently.
 */
package www.mw801.com.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvetix.utils.ResourceUtils;

import java.util.ArrayList;

import www.mw801.com.R;
import www.mw801.com.bean.NewsBean;
import www.mw801.com.constants.AppConstants;
import www.mw801.com.convertla.JtFtConvert;
import www.mw801.com.util.MWUtil;

public class HomeInstantNewsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Holds the holder of the row bound most recently. Each getView call overwrites it before use,
     * so it carries no state from one call to the next.
     */
    private ViewHolder holder;
    private LayoutInflater mInflater;
    private ArrayList<NewsBean.DataBeanX.DataBean> items;

    public HomeInstantNewsAdapter(Context context, ArrayList<NewsBean.DataBeanX.DataBean> items) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.items = items;

    }

    /**
     * Replaces the whole list rather than adding to it, so callers pass the full list they want
     * shown. notifyDataSetChanged then makes the ListView call getCount and getView again.
     */
    public void appendData(ArrayList<NewsBean.DataBeanX.DataBean> items) {
        this.items = items;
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

        // A null convertView means the ListView has no recycled row. A new row is inflated, its
        // child views are looked up once, and they are kept in the tag; a recycled row reuses
        // those lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.news_sort_item_layout, parent, false);
            holder = new ViewHolder();
            holder.news_sort_item = (LinearLayout) convertView.findViewById(R.id.news_sort_item);
            holder.news_sort_item_img = (ImageView) convertView.findViewById(R.id.news_sort_item_img);
            holder.news_sort_item_title = (TextView) convertView.findViewById(R.id.news_sort_item_title);
            holder.news_sort_item_time = (TextView) convertView.findViewById(R.id.news_sort_item_time);
            holder.news_sort_item_line = convertView.findViewById(R.id.news_sort_item_line);
            holder.news_sort_item_conments = (TextView) convertView.findViewById(R.id.news_sort_item_comment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NewsBean.DataBeanX.DataBean dataBeans = items.get(position);
        // A null entry skips binding, and the row is returned as it is.
        if (dataBeans != null) {
            holder.news_sort_item_title.setText(JtFtConvert.F2J(mContext, items.get(position).getTitle()));
            holder.news_sort_item_time.setText(items.get(position).getPublish_date_time());
            // The divider under a row is hidden only for the last row. The VISIBLE branch is
            // needed because a recycled row may have been the last one before. With 10 items,
            // position 9 hides it and positions 0 through 8 show it.
            if (position == items.size() - 1) {
                holder.news_sort_item_line.setVisibility(View.GONE);
            } else {
                holder.news_sort_item_line.setVisibility(View.VISIBLE);
            }
            // The label is the resource string followed directly by the number, with no separator
            // added here.
            holder.news_sort_item_conments.setText(ResourceUtils.getString(R.string.news_detail_comments) + dataBeans.getComment_num());
            Glide.with(mContext).load(dataBeans.getImage_link()).into(holder.news_sort_item_img);

            // A new listener is set on every bind so that a recycled row opens the item it now
            // shows. The news id is passed as a string under the key "id".
            holder.news_sort_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", String.valueOf(dataBeans.getNews_id()));
                    MWUtil.goTo(mContext, AppConstants.NewsDetail, bundle);

                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        LinearLayout news_sort_item;
        ImageView news_sort_item_img;
        TextView news_sort_item_title;
        TextView news_sort_item_time;
        View news_sort_item_line;
        TextView news_sort_item_conments;

    }

}
