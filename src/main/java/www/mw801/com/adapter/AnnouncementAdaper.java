/*
 * Binds announcement rows in a recycler adapter. Each row shows a title passed through
 * JtFtConvert.F2J, a publish time, and a detail list that can be expanded. Expansion state lives
 * in each bean's flagExpand field and works as an accordion: a tap toggles the tapped row,
 * collapses all others, then rebinds everything. An expanded row fills a nested ListView with its
 * converted content through AnnouncementItemAdaper. setListViewHeightBasedOnChildren then sets
 * that ListView's height so every line shows inside the row.
 */
package www.mw801.com.adapter;

import android.content.Context;
import android.os.Handler;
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
import www.mw801.com.bean.AnnouncementBean;
import www.mw801.com.convertla.JtFtConvert;

public class AnnouncementAdaper extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    public AnnouncementAdaper(Context context) {
        super(context);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    /**
     * Rebuilt on every bind, so it holds at most one string: the converted content of the row
     * bound most recently.
     */
    private ArrayList<String> detailsLists;

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewtype, boolean isItem) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.announcement_item_layout, parent, false);
        return new RVBaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, final int position, final boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);

        // Every entry of the base class's items list must be this bean type; any other type fails
        // this cast.
        AnnouncementBean.DataBeanX.DataBean bean = (AnnouncementBean.DataBeanX.DataBean) items.get(position);
        holder.setTextView(R.id.announcement_item_title, JtFtConvert.F2J(mContext, bean.getHeadline()));

        TextView annTime = (TextView) holder.retrieveView(R.id.announcement_item_time);
        ImageView downImg = (ImageView) holder.retrieveView(R.id.announcement_item_detail_tag);

        annTime.setText(bean.getPublish_date_time());

        // Expected to be 0 or 1; the 1 - x toggle in the click handler keeps it within that range.
        int flagExpand = bean.getFlagExpand();
        detailsLists = new ArrayList<>();
        if (!Util.isEmpty(bean.getContent())) {
            detailsLists.add(JtFtConvert.F2J(mContext, bean.getContent()));
        }
        // Only 1 means expanded. A row with no details shows no list.
        holder.retrieveView(R.id.announcement_item_list).setVisibility(View.GONE);
        // The list was hidden just above because recycled holders can carry a previous row's
        // visible list; it becomes visible again only here, when the row is expanded and has
        // content.
        if (flagExpand == 1) {
            if (detailsLists != null && detailsLists.size() > 0) {
                ImageView imageView = (ImageView) holder.retrieveView(R.id.announcement_item_detail_tag);
                imageView.setImageResource(R.mipmap.xx_core_icon_income_up);
                // A new item adapter is made on every bind, wrapping this row's one-item list.
                AnnouncementItemAdaper itemAdaper = new AnnouncementItemAdaper(mContext, detailsLists);
                ListView listView = (ListView) holder.retrieveView(R.id.announcement_item_list);
                listView.setAdapter(itemAdaper);
                // Must come after setAdapter, because the method reads the adapter back and
                // returns early when there is none.
                setListViewHeightBasedOnChildren(listView);
                holder.setVisibility(R.id.announcement_item_list, View.VISIBLE);
            }
        } else {
            ImageView imageView = (ImageView) holder.retrieveView(R.id.announcement_item_detail_tag);
            imageView.setImageResource(R.mipmap.xx_core_icon_income_down);
        }

        holder.setOnClickListener(R.id.item_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three rows and row 1 open, tapping row 1 gives it 1 - 1 = 0 and the others
                // 0, so all are closed; tapping row 2 gives row 2 the value 1 and row 1 the value
                // 0.
                for (int j = 0; j < items.size(); j++) {
                    AnnouncementBean.DataBeanX.DataBean dataBean = (AnnouncementBean.DataBeanX.DataBean) items.get(j);
                    if (position == j) {
                        // 点击项展开/收起切换，其余项收起
                        dataBean.setFlagExpand(1 - dataBean.getFlagExpand());
                    } else {
                        dataBean.setFlagExpand(0);
                    }
                }
                // Delayed by 100 ms, so the scroll of the row's inner ListView to this position
                // runs after notifyDataSetChanged below has queued the rebind.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        ListView listView = (ListView) holder.retrieveView(R.id.announcement_item_list);
                        listView.smoothScrollToPosition(position);
                    }
                }, 100);

                // A full rebind is needed because the loop may have changed the flags of rows
                // other than the tapped one.
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Sums each child's measured height, adds one divider for each gap between children, then adds
     * dip2px(55). For example, one child 120 px tall has 0 dividers, and with dip2px(55) = 110 the
     * height is set to 230 px.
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
        // This adapter only passes one-item lists, so the divider term is zero here.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + Util.dip2px(30 + 25);
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
