/*
 * ListView adapter over a list of CommentaryBean.DataBean that shows each entry's date and title
 * in an item_commentary_layout row. getView reuses recycled row views and keeps their looked-up
 * children in a ViewHolder stored as the view's tag.
 */
package www.mw801.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import www.mw801.com.R;
import www.mw801.com.bean.CommentaryBean;

public class CommentaryAdaper  extends BaseAdapter{
    private Context context;
    private ArrayList<CommentaryBean.DataBean> list;

    public CommentaryAdaper(Context context,  ArrayList<CommentaryBean.DataBean> list) {
        this.context = context;
        // The list is kept by reference, so later changes by the caller show up in getCount and
        // getView; a null list makes getCount throw a NullPointerException.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled view, inflate a new row and store its child views in the tag, so
        // findViewById runs once per row view rather than on every bind.
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_commentary_layout
                    ,parent,false);
            holder = new ViewHolder();
            holder.commentary_item_time = (TextView) convertView.findViewById(R.id.commentary_item_time);
            holder.commentary_item_title = (TextView) convertView.findViewById(R.id.commentary_item_title);
            holder.commentary_item = (LinearLayout) convertView.findViewById(R.id.commentary_item);
            convertView.setTag(holder);
        }else{
            // A recycled row already carries the holder set in the branch above.
            holder= (ViewHolder) convertView.getTag();
        }
        CommentaryBean.DataBean dataBean = list.get(position);
        holder.commentary_item_time.setText(dataBean.getDate());
        holder.commentary_item_title.setText(dataBean.getTitle());
        return convertView;
    }
    /**
     * Caches the child views of one row view so getView can reach them without searching the
     * layout again.
     */
    private static class ViewHolder{
        private TextView commentary_item_time,commentary_item_title;
        private LinearLayout commentary_item;
    }
}
