/*
 * Shows six gold and silver chart images loaded with Glide and sends the user to
 * ChartsDetailsActivity for a chosen year. initView does almost all the work: it fills the year
 * label with the current year, builds the timestamped image addresses, loads them and wires each
 * thumbnail to showMax and the detail button to the detail screen. The year tag is handled by this
 * activity's own onClick, which offers the last ten years. Both routes to the detail screen pass
 * the year as a string under "select_year".
 */
package www.mw801.com;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cooperation.base.listeners.DataListView;
import com.android.cooperation.base.listeners.DataLoadListener;
import com.android.core.RecyclerViewLayout;
import com.bumptech.glide.Glide;
import com.melvetix.base.BaseSimpleActivity;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.Util;
import com.limxing.library.AlertView;
import com.limxing.library.OnConfirmeListener;

import java.util.ArrayList;
import java.util.Calendar;

import www.mw801.com.adapter.ChartsAdaper;
import www.mw801.com.util.MWUtil;

/*
*
* 图表展示
* */
public class ChartsActivity extends BaseSimpleActivity implements DataLoadListener, View.OnClickListener {
    private RecyclerViewLayout mRecyclerView;
    private ChartsAdaper adapter;
    private TextView mCharts_past_records_times;
    private ImageView mCharts_past_records_times_tag;
    private ImageView goldChart1, goldChart2, goldChart3;
    private ImageView silverChart1, silverChart2, silverChart3;
    private Button moreBtn;

    /**
     * Image addresses built once in initView; the click listeners read these fields, so a tapped
     * chart opens exactly the timestamped address its thumbnail was loaded from.
     */
    private String url1, url2, url3, url4, url5, url6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charts_layout);

        // initView must run first, because it assigns every view and URL field that the click
        // handlers later read.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mCharts_past_records_times = (TextView) findViewById(R.id.charts_past_records_times);
        mCharts_past_records_times_tag = (ImageView) findViewById(R.id.charts_past_records_times_tag);
        moreBtn = (Button) findViewById(R.id.charts_godetail);

        mCharts_past_records_times_tag.setOnClickListener(this);
        // Starts as the current year, for example Y; the detail button sends this text unchanged
        // as select_year, where ChartsDetailsActivity parses it with Integer.valueOf, so it must
        // stay a plain year string.
        mCharts_past_records_times.setText(Calendar.getInstance().get(Calendar.YEAR) + "");

        goldChart1 = (ImageView) findViewById(R.id.charts_llg_img1);
        silverChart1 = (ImageView) findViewById(R.id.charts_lls_img1);

        goldChart2 = (ImageView) findViewById(R.id.charts_llg_img2);
        silverChart2 = (ImageView) findViewById(R.id.charts_lls_img2);

        goldChart3 = (ImageView) findViewById(R.id.charts_llg_img3);
        silverChart3 = (ImageView) findViewById(R.id.charts_lls_img3);

        // 时间戳参数，避免图片缓存
        int timeStamp = (int) (System.currentTimeMillis() / 1000);
        // The timestamp counts whole seconds since the epoch, so the query part changes every
        // second and a reopened screen asks for a new address rather than one Glide already holds.
        url1 = "http://charts.example/website2/Graphs/xau_5.png?t=" + timeStamp;
        url2 = "http://charts.example/website2/Graphs/xau_60.png?t=" + timeStamp;
        url3 = "http://charts.example/website2/Graphs/xau_4H.png?t=" + timeStamp;
        url4 = "http://charts.example/website2/Graphs/xag_5.png?t=" + timeStamp;
        url5 = "http://charts.example/website2/Graphs/xag_60.png?t=" + timeStamp;
        url6 = "http://charts.example/website2/Graphs/xag_4H.png?t=" + timeStamp;
        // Gold views take the xau addresses and silver views the xag ones, in the same 1-2-3
        // order; the click listeners below rely on this pairing of view and field.
        Glide.with(this).load(url1).into(goldChart1);
        Glide.with(this).load(url2).into(goldChart2);
        Glide.with(this).load(url3).into(goldChart3);
        Glide.with(this).load(url4).into(silverChart1);
        Glide.with(this).load(url5).into(silverChart2);
        Glide.with(this).load(url6).into(silverChart3);

        goldChart1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMax(url1, goldChart1);
            }
        });
        goldChart2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMax(url2, goldChart2);
            }
        });
        goldChart3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMax(url3, goldChart3);
            }
        });
        silverChart1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMax(url4, silverChart1);
            }
        });
        silverChart2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMax(url5, silverChart2);
            }
        });
        silverChart3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMax(url6, silverChart3);
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // select_page 1 makes ChartsDetailsActivity open its second tab, the first sorted
                // fragment (day code "d"); the year picker below omits this key, so that route
                // opens tab 0.
                Bundle bundle = new Bundle();
                bundle.putString("select_year", mCharts_past_records_times.getText().toString());
                bundle.putInt("select_page", 1);

                // The target is given as a class-name string, so renaming ChartsDetailsActivity is
                // not caught at compile time.
                MWUtil.goTo(mContext, "www.mw801.com.ChartsDetailsActivity", bundle);
            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.module_charts));
        actionBar.setBackgroundColor(Util.getColor(mContext, R.color.main_color));
        actionBar.setBackView(R.mipmap.nav_back_white);
    }

    private void initData() {
    }

    private void initListener() {
    }

    @Override
    public void onLoadMore(DataListView listView, boolean isRefresh) {
    }

    @Override
    public void onClick(View v) {
        // Only the year tag is registered with this listener; the charts and the detail button
        // have their own anonymous listeners.
        if (v.getId() == R.id.charts_past_records_times_tag) {
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            ArrayList<String> years = new ArrayList<>();
            // Lists the current year and the nine before it, newest first: for current year Y the
            // entries are Y, Y-1 through Y-9.
            for (int i = 0; i < 10; i++) {
                years.add((currentYear - i) + "");
            }
            new AlertView(ResourceUtils.getString(R.string.economic_figures_choose_time), this, years, null, null, new OnConfirmeListener() {
                @Override
                public void result(String time) {
                    //跳转
                    Log.e(ResourceUtils.getString(R.string.charts_time), time);
                    Bundle bundle = new Bundle();
                    // Keeps the first four characters of the picked entry, which for the entries
                    // built above is the whole year; a picked string shorter than four characters
                    // would throw StringIndexOutOfBoundsException.
                    bundle.putString("select_year", time.substring(0, 4));
                    MWUtil.goTo(mContext, "www.mw801.com.ChartsDetailsActivity", bundle);
                }
            }).show();
        }
    }

    /**
     * 图片展示
     */
    private void showMax(String imageUrl, ImageView imageView) {
        // The address travels under the "image_url" extra, so ShowPidImageActivity must read that
        // same key.
        Intent intent = new Intent(ChartsActivity.this, ShowPidImageActivity.class);

        intent.putExtra("image_url", imageUrl);
        startActivity(intent);
    }
}
