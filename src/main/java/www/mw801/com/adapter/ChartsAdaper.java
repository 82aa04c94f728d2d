/*
 * Binds each ChartBean to a row of two images, loading the bean's first and second image URLs with
 * Glide.
 */
package www.mw801.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.cooperation.base.adapter.BaseSimpleRecycleAdapter;
import com.android.cooperation.base.adapter.RVBaseViewHolder;
import com.bumptech.glide.Glide;

import www.mw801.com.R;
import www.mw801.com.bean.ChartBean;

public class ChartsAdaper extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    public ChartsAdaper(Context context) {
        super(context);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewtype, boolean isItem) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.charts_item_view_layout, parent, false);
        return new RVBaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);

        // Every entry of the base class's items list must be a ChartBean, or this cast fails.
        ChartBean chartBean = (ChartBean)items.get(position);
        ImageView llgImg = (ImageView) holder.retrieveView(R.id.charts_item_llg_img);
        ImageView llsImg = (ImageView) holder.retrieveView(R.id.charts_item_lls_img);
        // The first URL goes into the llg image and the second into the lls image; each into()
        // call replaces whatever request a recycled row's view still had.
        Glide.with(mContext).load(chartBean.getImageUrl1()).into(llgImg);
        Glide.with(mContext).load(chartBean.getImageUrl2()).into(llsImg);

    }

}
