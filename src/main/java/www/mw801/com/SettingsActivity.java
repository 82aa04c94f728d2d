/*
 * Settings screen where the user ticks entries in a fixed list of price types and picks one of two
 * color modes; both choices are saved through mSharedPreferenceManager. onCreate reads the saved
 * selection, a JSON list of SelectIds stored under "select_positon". It then calls initData, which
 * builds the list data, attaches ListAdapter and wires the click handlers. The selectIds list is
 * shared state: row clicks add or remove entries and write the whole list back to preferences, and
 * getView reads it to set each checkbox. Selections are stored by row position, not by the
 * DataWrap key.
 */
package www.mw801.com;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.melvetix.base.BaseSimpleActivity;
import com.melvetix.constant.Constants;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;

import java.util.ArrayList;

import www.mw801.com.bean.SelectIds;

/**
 * 设置界面
 */

public class SettingsActivity extends BaseSimpleActivity
{
    /**
     * Row data in display order; an index here equals the ListView position that selectIds stores.
     */
    private ArrayList<DataWrap> jinywh = new ArrayList<DataWrap>();
    private TextView hzld, lzhd;
    /**
     * Raw JSON last saved under "select_positon"; an empty string is the default when nothing was
     * stored.
     */
    private String checkPostion = "";
    private ArrayList<SelectIds> selectIds = new ArrayList<SelectIds>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        listView = (ListView) findViewById(R.id.seeting_list);
        hzld = (TextView) findViewById(R.id.seting_hzlt);
        lzhd = (TextView) findViewById(R.id.seting_lzht);
        checkPostion = mSharedPreferenceManager.get("select_positon", "");
        // Must run before initData, because both the adapter and the click handler read selectIds.
        selectIds = (ArrayList<SelectIds>) JsonUtil.getJsonList(checkPostion, SelectIds.class);
        initData();
    }

    @Override
    protected void initActionBar()
    {
        super.initActionBar();
        actionBar.setBackgroundColor(Util.getColor(mContext, R.color.main_color));
        actionBar.setTitle("设置");
        actionBar.setBackView(R.mipmap.nav_back_white);
    }

    /**
     * One list entry: key is an id string, value is the label shown in the row, and tiaoD is a
     * per-entry number (for example 0.002 for most entries and 30 for key "13").
     */
    private class DataWrap
    {
        private String key;
        private String value;
        private double tiaoD;

        public DataWrap(String key, String value, double tiaoD)
        {
            this.key = key;
            this.value = value;
            this.tiaoD = tiaoD;
        }

        public String getKey()
        {
            return key;
        }

        public void setKey(String key)
        {
            this.key = key;
        }

        public String getValue()
        {
            return value;
        }

        public void setValue(String value)
        {
            this.value = value;
        }

        public double getTiaoD()
        {
            return tiaoD;
        }

        public void setTiaoD(double tiaoD)
        {
            this.tiaoD = tiaoD;
        }
    }

    private void initData()
    {
        // Sixteen entries with no key "16", so keys and positions drift apart at the end: position
        // 15 holds key "17".
        jinywh.add(new DataWrap("1", ResourceUtils.getString(R.string.price_type1), 0.002));
        jinywh.add(new DataWrap("2", ResourceUtils.getString(R.string.price_type2), 0.2));
        jinywh.add(new DataWrap("3", ResourceUtils.getString(R.string.price_type3), 0.002));
        jinywh.add(new DataWrap("4", ResourceUtils.getString(R.string.price_type4), 0.002));
        jinywh.add(new DataWrap("5", ResourceUtils.getString(R.string.price_type5), 0.002));
        jinywh.add(new DataWrap("6", ResourceUtils.getString(R.string.price_type6), 0.002));
        jinywh.add(new DataWrap("7", ResourceUtils.getString(R.string.price_type7), 0.002));
        jinywh.add(new DataWrap("8", ResourceUtils.getString(R.string.price_type8), 0.1));
        jinywh.add(new DataWrap("9", ResourceUtils.getString(R.string.price_type9), 0.001));
        jinywh.add(new DataWrap("10", ResourceUtils.getString(R.string.price_type10), 0.001));
        jinywh.add(new DataWrap("11", ResourceUtils.getString(R.string.price_type11), 0.1));
        jinywh.add(new DataWrap("12", ResourceUtils.getString(R.string.price_type12), 0.1));
        jinywh.add(new DataWrap("13", ResourceUtils.getString(R.string.price_type13), 30));
        jinywh.add(new DataWrap("14", ResourceUtils.getString(R.string.price_type14), 3));
        jinywh.add(new DataWrap("15", ResourceUtils.getString(R.string.price_type15), 0.1));
        jinywh.add(new DataWrap("17", ResourceUtils.getString(R.string.price_type17), 0.1));

        // mAdapter is final so the anonymous click listener can call notifyDataSetChanged on it.
        final ListAdapter mAdapter = new ListAdapter(SettingsActivity.this);
        listView.setAdapter(mAdapter);

        /**
         * 点击事件
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Toggle: if the position is found, it is removed and the method returns early so
                // it is not added back; otherwise the position is appended. Example: with
                // selectIds [{0},{2}], tapping row 2 removes index 1 and saves [{0}]; tapping row
                // 5 next saves [{0},{5}].
                for (int i = 0; i < selectIds.size(); i++)
                {
                    if (selectIds.get(i).getSelectId() == position)
                    {
                        selectIds.remove(i);
                        // The whole list is serialized and saved on every change, so preferences
                        // always match selectIds after a click.
                        mSharedPreferenceManager.put("select_positon", JsonUtil.list2json(selectIds));
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                selectIds.add(new SelectIds(position));
                mSharedPreferenceManager.put("select_positon", JsonUtil.list2json(selectIds));
                mAdapter.notifyDataSetChanged();
            }
        });
        // The two tabs work as a pair: the tapped one gets the bottom-line background, the other
        // is reset to white, and COLOR_TYPE is stored as 1 for hzld and 0 for lzhd.
        hzld.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hzld.setBackgroundResource(R.drawable.bottomline);
                lzhd.setBackgroundResource(R.color.white);
                mSharedPreferenceManager.put(Constants.COLOR_TYPE, 1);
            }
        });
        lzhd.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                lzhd.setBackgroundResource(R.drawable.bottomline);
                hzld.setBackgroundResource(R.color.white);
                mSharedPreferenceManager.put(Constants.COLOR_TYPE, 0);
            }
        });

    }

    /**
     * Adapter over jinywh; getItem and getItemId return fixed placeholders, so callers work with
     * positions only.
     */
    public class ListAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater;

        public ListAdapter(Context ctx)
        {
            mInflater = LayoutInflater.from(ctx);
        }

        class ViewHolder
        {
            TextView mTextView;
            CheckBox mCheckBox;
        }

        @Override
        public int getCount()
        {
            return jinywh.size();
        }

        @Override
        public Object getItem(int i)
        {
            return null;
        }

        @Override
        public long getItemId(int i)
        {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            // A recycled row already carries its ViewHolder in the tag, so findViewById runs only
            // when a new row is inflated.
            final ViewHolder holder;
            if (view == null)
            {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_item_layout, null);
                holder = new ViewHolder();
                holder.mTextView = (TextView) view.findViewById(R.id.main_list_item_text);
                holder.mCheckBox = (CheckBox) view.findViewById(R.id.main_list_item_checkBox);
                view.setTag(holder);

            } else
            {
                holder = (ViewHolder) view.getTag();
            }

            holder.mTextView.setText(jinywh.get(position).getValue());
            // Reset first because a recycled view may still be checked from the row it showed
            // before; the loop then checks it only if this position is in selectIds.
            holder.mCheckBox.setChecked(false);
            for (int i = 0; i < selectIds.size(); i++)
            {
                if (selectIds.get(i).getSelectId() == position)
                {
                    holder.mCheckBox.setChecked(true);
                }
            }
            return view;
        }
    }

}
