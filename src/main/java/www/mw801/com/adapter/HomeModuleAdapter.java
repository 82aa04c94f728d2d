/*
 * Lays out module entries as ViewPager pages of eight, each page holding a grid. instantiateItem
 * builds a fresh page whose grid adapter maps cell positions to list indices from the page number.
 * Tapping a cell shows the module's name in a toast and opens the screen named by the module's
 * class name with its bundle. It also records the index as the current selection and tells the
 * listener, if one is set. Pages are not reused: destroyItem only removes the page view from the
 * container.
 */
package www.mw801.com.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvetix.imageloader.ImageLoaderUtil;
import com.melvetix.utils.Util;

import java.util.ArrayList;
import java.util.List;

import www.mw801.com.R;
import www.mw801.com.bean.HomeModleBean;
import www.mw801.com.util.MWUtil;
import www.mw801.com.views.ModuleGridView;

public class HomeModuleAdapter extends PagerAdapter {

    List<HomeModleBean> items;
    Context mContext;
    List<View> views;
    /**
     * Index of the last tapped module, or -1 before any tap; getCurrentGift reads it.
     */
    int current = -1;
    private OnSelectedListener listener;

    public HomeModuleAdapter(Context context, List<HomeModleBean> items) {
        mContext = context;
        this.items = items;
        views = new ArrayList<>();
    }

    /**
     * Returns null while nothing has been selected, or when the stored index falls outside the
     * current list.
     */
    public HomeModleBean getCurrentGift() {
        if (!(current >= 0 && current < items.size())) {
            return null;
        }
        return items.get(current);
    }

    public void setOnItemSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        if (items == null || items.size() == 0) {
            return 0;
        }
        double count = items.size();

        // Pages round up: 17 items give ceil(17 / 8.0) = 3 pages, and the last page holds one
        // item. The count is a double so the division is not truncated.
        return (int) Math.ceil(count / 8);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each call inflates a new page. The returned view is the key the pager later passes to
        // isViewFromObject and destroyItem.
        ViewHolder viewHolder = new ViewHolder(mContext);
        viewHolder.init(position);
        container.addView(viewHolder.view_parent);
        return viewHolder.view_parent;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Per-page state: the page number set by init turns a grid cell position into a list index.
     */
    private class ViewHolder implements AdapterView.OnItemClickListener {
        int position;
        Context mContext;
        GiftItemAdapter mGiftItemAdapter;
        View view_parent;
        ModuleGridView gv_gift;

        public ViewHolder(Context context) {
            mContext = context;
        }

        void init(int position) {
            this.position = position;

            view_parent = LayoutInflater.from(mContext).inflate(R.layout.home_modle_view_grid, null);
            gv_gift = (ModuleGridView) view_parent.findViewById(R.id.gv_gift);
            mGiftItemAdapter = new GiftItemAdapter(position);
            gv_gift.setAdapter(mGiftItemAdapter);
            gv_gift.setOnItemClickListener(this);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid always reports eight cells, so the last page can have cells past the list
            // end. With 17 items, page 2 cell 3 gives 2 * 8 + 3 = 19, which is past the end and is
            // ignored.
            int index = this.position * 8 + position;
            if (index > items.size() - 1) {
                return;
            }
            current = index;

            Toast.makeText(mContext, items.get(current).getName(), Toast.LENGTH_SHORT).show();
            // The module's name is put into its bundle under "web_title" before navigating with
            // that bundle.
            Bundle bundle = items.get(current).getBundle();
            bundle.putString("web_title", items.get(current).getName());
            MWUtil.goTo(mContext, items.get(current).getClassName(), bundle);
            // The listener is optional; with none set, only the toast and navigation happen.
            if (listener != null) {
                listener.onSelect(current);
            }
        }

    }


    /**
     * Grid adapter for one page; index is the page number.
     */
    private class GiftItemAdapter extends BaseAdapter {
        int index;

        public GiftItemAdapter(int index) {
            this.index = index;
        }

        @Override
        public int getCount() {
            // Every page reports eight cells even when fewer items are left; setData leaves the
            // extra cells unfilled.
            return 8;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A view without a tag gets a fresh holder. The holder's own view is always what is
            // returned.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder(mContext);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.setData(position);
            return holder.view_parent;
        }

        private class ViewHolder {
            Context mContext;
            boolean isInit = false;
            View view_parent;
            ImageView home_modle_item_img;
            TextView home_modle_item_name;

            public ViewHolder(Context context) {
                mContext = context;
                view_parent = LayoutInflater.from(mContext).inflate(R.layout.home_modle_item_view, null);
                home_modle_item_img = (ImageView) view_parent.findViewById(R.id.home_modle_item_img);
                home_modle_item_name = (TextView) view_parent.findViewById(R.id.home_modle_item_name);
                // Every inflated cell is appended to the outer views list, which only grows.
                views.add(view_parent);
                // The icon is forced to 40 dp square whether or not the layout gave it params.
                ViewGroup.LayoutParams lp = home_modle_item_img.getLayoutParams();
                if (lp == null) {
                    home_modle_item_img.setLayoutParams(new ViewGroup.LayoutParams(Util.dip2px(40), Util.dip2px(40)));
                } else {
                    lp.width = Util.dip2px(40);
                    lp.height = Util.dip2px(40);
                    home_modle_item_img.setLayoutParams(lp);
                }
                view_parent.setTag(this);

            }

            void setData(int position) {
                // Uses the same page * 8 + cell formula as onItemClick, so the item drawn matches
                // the item opened. getCount here is this grid adapter's count of 8.
                int index = GiftItemAdapter.this.index * getCount() + position;
                if (items == null || index >= items.size()) {
                    return;
                }
                HomeModleBean module = items.get(index);
                // An image is loaded only for a positive value; otherwise the image view is left
                // as it is.
                if (module.getImgUrl() > 0) {
                    ImageLoaderUtil.loadingImg(mContext, module.getImgUrl(), home_modle_item_img, R.drawable.default_imgs);
                }
                home_modle_item_name.setText(module.getName());


            }
        }
    }

    private interface OnSelectedListener {
        void onSelect(int current);
    }

}
