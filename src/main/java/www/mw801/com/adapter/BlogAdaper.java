/*
 * Binds blog rows in a recycler adapter, showing a converted title, an event date and a detail
 * list that can be expanded. Each bean's flagExpand decides whether the row is open. Tapping the
 * row header toggles that row, closes every other row and rebinds all of them. An open row with
 * content gets a nested ListView backed by AnnouncementItemAdaper. That ListView's height is set
 * from its measured children so the whole text shows.
 */
package www.mw801.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.cooperation.base.adapter.BaseSimpleRecycleAdapter;
import com.android.cooperation.base.adapter.RVBaseViewHolder;
import com.melvetix.utils.Util;

import java.util.ArrayList;

import www.mw801.com.R;
import www.mw801.com.bean.BlogBean;
import www.mw801.com.convertla.JtFtConvert;

public class BlogAdaper extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    /**
     * Rebuilt on each bind and holds only the current row's converted content, at most one entry.
     */
    private ArrayList<String> detailsLists;
    private Context mCContext;

    public BlogAdaper(Context context) {
        super(context);
        mCContext = context;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewtype, boolean isItem) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.blog_item_view_layout, parent, false);
        return new RVBaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);

        // The header view that receives the tap which toggles expansion.
        View sortItem = holder.retrieveView(R.id.blog_sort_item);
        TextView itemTitle = (TextView) holder.retrieveView(R.id.blog_sort_item_title);
        ImageView itemImage = (ImageView) holder.retrieveView(R.id.blog_sort_item_detail_tag);
        TextView productTv = (TextView) holder.retrieveView(R.id.blog_sort_item_time);

        // The base class's items must all be this bean type, or this cast fails.
        BlogBean.DataBeanX.DataBean bean = (BlogBean.DataBeanX.DataBean) items.get(position);
        itemTitle.setText(JtFtConvert.F2J(mContext, bean.getTitle()));
        // The event date is shown as received, without the conversion applied to the title.
        productTv.setText(bean.getEvent_date());

        int flagExpand = bean.getFlagExpand();

        detailsLists = new ArrayList<>();
        if (!Util.isEmpty(bean.getContent())) {
            detailsLists.add(JtFtConvert.F2J(mContext, bean.getContent()));
        }

        // 1 means expanded. A row with no content shows no detail list.
        holder.retrieveView(R.id.blog_item_list).setVisibility(View.GONE);
        // Recycled holders may still show an earlier row's list, hence the hide just above; only
        // an open row with content shows it again.
        if (flagExpand == 1) {
            if (detailsLists != null && detailsLists.size() > 0) {
                ImageView imageView = (ImageView) holder.retrieveView(R.id.blog_sort_item_detail_tag);
                imageView.setImageResource(R.mipmap.xx_core_icon_income_up);
                // The announcement item adapter is reused here to render the blog content.
                AnnouncementItemAdaper itemAdaper = new AnnouncementItemAdaper(mContext, detailsLists);
                ListView listView = (ListView) holder.retrieveView(R.id.blog_item_list);
                listView.setAdapter(itemAdaper);
                // Has to follow setAdapter, since the height method reads the adapter back and
                // does nothing without one.
                setListViewHeightBasedOnChildren(listView);
                holder.setVisibility(R.id.blog_item_list, View.VISIBLE);
            }
        } else {
            ImageView imageView = (ImageView) holder.retrieveView(R.id.blog_sort_item_detail_tag);
            imageView.setImageResource(R.mipmap.xx_core_icon_income_down);
        }

        sortItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accordion rule: the tapped row flips between 0 and 1 and all others become 0.
                // Example: row 0 open, tap row 3 gives row 3 the value 1 and row 0 the value 0.
                for (int j = 0; j < items.size(); j++) {
                    BlogBean.DataBeanX.DataBean dataBean = (BlogBean.DataBeanX.DataBean) items.get(j);
                    if (position == j) {
                        // 点击项展开/收起切换，其余项收起
                        dataBean.setFlagExpand(1 - dataBean.getFlagExpand());
                    } else {
                        dataBean.setFlagExpand(0);
                    }
                }

                ListView listView = (ListView) holder.retrieveView(R.id.blog_item_list);

                // Unlike the announcement adapter, this scroll runs at once, before
                // notifyDataSetChanged queues the rebind.
                listView.smoothScrollToPosition(position);
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Height = sum of measured child heights + divider height × (count − 1) + dip2px(55). For
     * example, a 90 px child, any divider and dip2px(55) = 165 give 255 px.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        AnnouncementItemAdaper listAdapter = (AnnouncementItemAdaper) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED), 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // With the one-item lists built here, count − 1 is zero and no divider height is added.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + Util.dip2px(30 + 25);
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
