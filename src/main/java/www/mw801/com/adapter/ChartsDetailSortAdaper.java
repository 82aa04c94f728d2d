/*
 * Binds chart history rows: a striped background, the item name and two chart images. The left
 * image is filled from the D, W and M fields and the right from Ld, Lw and Lm. Because later loads
 * into the same view replace earlier ones, the last non-empty field in each group is the one that
 * stays. Every URL gets "?t" plus a time value so image caches are not reused. Tapping an image
 * opens ShowPidImageActivity with the matching URL, which showMax builds.
 */
package www.mw801.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.cooperation.base.adapter.BaseSimpleRecycleAdapter;
import com.android.cooperation.base.adapter.RVBaseViewHolder;
import com.bumptech.glide.Glide;
import com.melvetix.utils.ResourceUtils;

import www.mw801.com.R;
import www.mw801.com.ShowPidImageActivity;
import www.mw801.com.bean.ChartHistoryBean;

public class ChartsDetailSortAdaper extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    public ChartsDetailSortAdaper(Context context) {
        super(context);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewtype, boolean isItem) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_charts_detail_sort_layout, parent, false);
        return new RVBaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);

        final ChartHistoryBean.ChartHistory chartItem = (ChartHistoryBean.ChartHistory) items.get(position);

        // Even positions are white and odd ones grey; the color is set on every bind so recycled
        // rows do not keep the wrong stripe.
        if(position%2 ==0){
            holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        }else{
            holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.color_f2f2f2));
        }
        holder.setTextView(R.id.charts_detail_sort_item_type, chartItem.getName());
        final ImageView chart1 = (ImageView) holder.retrieveView(R.id.charts_detail_sort_item_charts1);
        final ImageView chart2 = (ImageView) holder.retrieveView(R.id.charts_detail_sort_item_charts2);

        // The int cast applies before the division, so the millisecond count is narrowed first and
        // then divided by 1000. The result changes over time, so each load gets a different URL.
        int t = (int) System.currentTimeMillis() / 1000;
        if (!TextUtils.isEmpty(chartItem.getD())) {
            Glide.with(mContext).load(chartItem.getD() + "?t" + t).into(chart1);
        }
        if (!TextUtils.isEmpty(chartItem.getD())) {
            Glide.with(mContext).load(chartItem.getLd() + "?t" + t).into(chart2);
        }
        if (!TextUtils.isEmpty(chartItem.getW())) {
            Glide.with(mContext).load(chartItem.getW() + "?t" + t).into(chart1);
        }
        if (!TextUtils.isEmpty(chartItem.getLw())) {
            Glide.with(mContext).load(chartItem.getLw() + "?t" + t).into(chart2);
        }
        // For the left image, M replaces W and W replaces D. For example, with D and W set and M
        // empty, W is what remains shown.
        if (!TextUtils.isEmpty(chartItem.getM())) {
            Glide.with(mContext).load(chartItem.getM() + "?t" + t).into(chart1);
        }
        if (!TextUtils.isEmpty(chartItem.getLm())) {
            Glide.with(mContext).load(chartItem.getLm() + "?t" + t).into(chart2);
        }

        // A tap opens only the image shown: the last non-empty field in the load order above.
        chart1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with D and M set, the first check fails on M, the second passes, and M
                // opens, matching the image shown.
                if (!TextUtils.isEmpty(chartItem.getD()) && TextUtils.isEmpty(chartItem.getW()) && TextUtils.isEmpty(chartItem.getM())) {
                    showMax(chartItem.getD(), chart1);
                }
                if (!TextUtils.isEmpty(chartItem.getM())) {
                    showMax(chartItem.getM(), chart1);
                }
                if (!TextUtils.isEmpty(chartItem.getW()) && TextUtils.isEmpty(chartItem.getM())) {
                    showMax(chartItem.getW(), chart1);
                }
            }
        });
        chart2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right image follows the same order over Ld, Lw and Lm: Lm whenever set, Lw
                // only without Lm, and Ld only when both are empty.
                if (!TextUtils.isEmpty(chartItem.getLd()) && TextUtils.isEmpty(chartItem.getLw()) && TextUtils.isEmpty(chartItem.getLm())) {
                    showMax(chartItem.getLd(), chart2);
                }
                if (!TextUtils.isEmpty(chartItem.getLm())) {
                    showMax(chartItem.getLm(), chart2);
                }
                if (!TextUtils.isEmpty(chartItem.getLw()) && TextUtils.isEmpty(chartItem.getLm())) {
                    showMax(chartItem.getLw(), chart2);
                }
            }
        });
    }

    // 查看大图
    private void showMax(String url, ImageView imageView) {
        // A fresh time value is appended here too, and the result is passed to the viewer under
        // the "image_url" extra.
        int t = (int) System.currentTimeMillis() / 1000;

        Intent intent = new Intent(mContext, ShowPidImageActivity.class);
        intent.putExtra("image_url", url + "?t" + t);
        mContext.startActivity(intent);
    }
}
