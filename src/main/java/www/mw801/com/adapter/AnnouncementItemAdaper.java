/*
 * Adapts a list of HTML strings to plain TextViews built in code, one per row, and reuses recycled
 * views. Row ids are positions, and the list is held by reference, so changes to it show after
 * notifyDataSetChanged.
 */
package www.mw801.com.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import www.mw801.com.R;
import www.mw801.com.util.ViewUtils;

/**
 * Detail rows of an expanded announcement or event: one text per row, the text read as HTML.
 */
public class AnnouncementItemAdaper extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<String> lists;

    public AnnouncementItemAdaper(Context context, ArrayList<String> lists) {
        this.mContext = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on recycled views coming from this adapter, which returns only
        // TextViews.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            // Padding and colour are set only when a view is created; recycled views keep them, so
            // only the text changes for each row.
            int padding = ViewUtils.dp2px(mContext, 10);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_main));
        }
        textView.setText(Html.fromHtml(lists.get(position)));
        return textView;
    }
}
