/*
 * Fetches one reference price table from Api.ref_bullion and writes it into a fixed grid of text
 * cells, plus an update-date line. getContentView inflates the layout only once and keeps it in
 * mContentView, then runs initView, initData and initListener in that order. initView binds every
 * cell field, and initData starts the request. Its success callback parses the reply into
 * ReferenceBullionBean, keeps the data block in the data field and calls setData, which copies the
 * values into the cells. The loading and failure layouts from the base class are shown or hidden
 * around the request to report its state.
 */
package www.mw801.com.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvetix.base.BaseSimpleFragment;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;

import www.mw801.com.R;
import www.mw801.com.bean.ReferenceBullionBean;
import www.mw801.com.constants.Api;

/**
 * 参考金价Fragment
 */
public class ReferencePricesFragment1 extends BaseSimpleFragment {

    private String id;

    /**
     * Puts the id into the argument bundle under the key "id" instead of a constructor parameter.
     * The framework restores a fragment's arguments when it recreates the fragment, so a value
     * stored this way is not lost.
     */
    public static final ReferencePricesFragment1 newInstance(String id) {
        ReferencePricesFragment1 fragment = new ReferencePricesFragment1();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Calls the base version first, then builds the view only when mContentView is still null.
     * Later calls return the same cached view, so the cells keep their text and the request is not
     * sent again.
     */
    @Override
    protected View getContentView(LayoutInflater inflater) {
        super.getContentView(inflater);
        if (mContentView == null) {
            // Inflating with a null parent returns a view that is not yet attached to any
            // container. The three init calls follow because they need mContentView to exist.
            mContentView = mLayoutInflater.inflate(R.layout.fragment_reference_bullion_layout, null);
            initView();
            initData();
            initListener();
        }
        // A cached view may still belong to the container from an earlier view creation. Android
        // throws IllegalStateException when a view that already has a parent is added again, so
        // the view is detached first.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    /**
     * super.initActionBar runs first because it sets up the actionBar view that the next line
     * hides.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setVisibility(View.GONE);
    }

    /**
     * 参考金价时间
     */
    private TextView mReference_prices_times;

    /**
     * Monthly cells: four groups of four, numbered 01 to 04. Each group is filled from Sup1..Sup4
     * or Res1..Res4 of the bean with the matching name. The llssu fields take their text from the
     * Llssup bean, so the field name and the bean name differ.
     */
    private TextView mMonthly_llgsup01;
    private TextView mMonthly_llgsup02;
    private TextView mMonthly_llgsup03;
    private TextView mMonthly_llgsup04;
    private TextView mMonthly_llgres01;
    private TextView mMonthly_llgres02;
    private TextView mMonthly_llgres03;
    private TextView mMonthly_llgres04;
    private TextView mMonthly_llssu01;
    private TextView mMonthly_llssu02;
    private TextView mMonthly_llssu03;
    private TextView mMonthly_llssu04;
    private TextView mMonthly_llsres01;
    private TextView mMonthly_llsres02;
    private TextView mMonthly_llsres03;
    private TextView mMonthly_llsres04;

    /**
     * Weekly cells, laid out in the same four groups of four as the monthly ones and filled from
     * the WeeklyBean members.
     */
    private TextView mWeekly_llgsup01;
    private TextView mWeekly_llgsup02;
    private TextView mWeekly_llgsup03;
    private TextView mWeekly_llgsup04;
    private TextView mWeekly_llgres01;
    private TextView mWeekly_llgres02;
    private TextView mWeekly_llgres03;
    private TextView mWeekly_llgres04;
    private TextView mWeekly_llssu01;
    private TextView mWeekly_llssu02;
    private TextView mWeekly_llssu03;
    private TextView mWeekly_llssu04;
    private TextView mWeekly_llsres01;
    private TextView mWeekly_llsres02;
    private TextView mWeekly_llsres03;
    private TextView mWeekly_llsres04;

    /**
     * Daily cells, laid out in the same four groups of four and filled from the DailyBean members.
     */
    private TextView mDaily_llgsup01;
    private TextView mDaily_llgsup02;
    private TextView mDaily_llgsup03;
    private TextView mDaily_llgsup04;
    private TextView mDaily_llgres01;
    private TextView mDaily_llgres02;
    private TextView mDaily_llgres03;
    private TextView mDaily_llgres04;
    private TextView mDaily_llssu01;
    private TextView mDaily_llssu02;
    private TextView mDaily_llssu03;
    private TextView mDaily_llssu04;
    private TextView mDaily_llsres01;
    private TextView mDaily_llsres02;
    private TextView mDaily_llsres03;
    private TextView mDaily_llsres04;

    /**
     * Every id must exist in fragment_reference_bullion_layout. A missing id leaves its field
     * null, and setData then throws a NullPointerException when it writes to that cell.
     * findViewById infers TextView from the field type.
     */
    private void initView() {
        mReference_prices_times = mContentView.findViewById(R.id.reference_prices_times);
        mMonthly_llgsup01 = mContentView.findViewById(R.id.monthly_llgsup01);
        mMonthly_llgsup02 = mContentView.findViewById(R.id.monthly_llgsup02);
        mMonthly_llgsup03 = mContentView.findViewById(R.id.monthly_llgsup03);
        mMonthly_llgsup04 = mContentView.findViewById(R.id.monthly_llgsup04);
        mMonthly_llgres01 = mContentView.findViewById(R.id.monthly_llgres01);
        mMonthly_llgres02 = mContentView.findViewById(R.id.monthly_llgres02);
        mMonthly_llgres03 = mContentView.findViewById(R.id.monthly_llgres03);
        mMonthly_llgres04 = mContentView.findViewById(R.id.monthly_llgres04);
        mMonthly_llssu01 = mContentView.findViewById(R.id.monthly_llssu01);
        mMonthly_llssu02 = mContentView.findViewById(R.id.monthly_llssu02);
        mMonthly_llssu03 = mContentView.findViewById(R.id.monthly_llssu03);
        mMonthly_llssu04 = mContentView.findViewById(R.id.monthly_llssu04);
        mMonthly_llsres01 = mContentView.findViewById(R.id.monthly_llsres01);
        mMonthly_llsres02 = mContentView.findViewById(R.id.monthly_llsres02);
        mMonthly_llsres03 = mContentView.findViewById(R.id.monthly_llsres03);
        mMonthly_llsres04 = mContentView.findViewById(R.id.monthly_llsres04);
        mWeekly_llgsup01 = mContentView.findViewById(R.id.weekly_llgsup01);
        mWeekly_llgsup02 = mContentView.findViewById(R.id.weekly_llgsup02);
        mWeekly_llgsup03 = mContentView.findViewById(R.id.weekly_llgsup03);
        mWeekly_llgsup04 = mContentView.findViewById(R.id.weekly_llgsup04);
        mWeekly_llgres01 = mContentView.findViewById(R.id.weekly_llgres01);
        mWeekly_llgres02 = mContentView.findViewById(R.id.weekly_llgres02);
        mWeekly_llgres03 = mContentView.findViewById(R.id.weekly_llgres03);
        mWeekly_llgres04 = mContentView.findViewById(R.id.weekly_llgres04);
        mWeekly_llssu01 = mContentView.findViewById(R.id.weekly_llssu01);
        mWeekly_llssu02 = mContentView.findViewById(R.id.weekly_llssu02);
        mWeekly_llssu03 = mContentView.findViewById(R.id.weekly_llssu03);
        mWeekly_llssu04 = mContentView.findViewById(R.id.weekly_llssu04);
        mWeekly_llsres01 = mContentView.findViewById(R.id.weekly_llsres01);
        mWeekly_llsres02 = mContentView.findViewById(R.id.weekly_llsres02);
        mWeekly_llsres03 = mContentView.findViewById(R.id.weekly_llsres03);
        mWeekly_llsres04 = mContentView.findViewById(R.id.weekly_llsres04);
        mDaily_llgsup01 = mContentView.findViewById(R.id.daily_llgsup01);
        mDaily_llgsup02 = mContentView.findViewById(R.id.daily_llgsup02);
        mDaily_llgsup03 = mContentView.findViewById(R.id.daily_llgsup03);
        mDaily_llgsup04 = mContentView.findViewById(R.id.daily_llgsup04);
        mDaily_llgres01 = mContentView.findViewById(R.id.daily_llgres01);
        mDaily_llgres02 = mContentView.findViewById(R.id.daily_llgres02);
        mDaily_llgres03 = mContentView.findViewById(R.id.daily_llgres03);
        mDaily_llgres04 = mContentView.findViewById(R.id.daily_llgres04);
        mDaily_llssu01 = mContentView.findViewById(R.id.daily_llssu01);
        mDaily_llssu02 = mContentView.findViewById(R.id.daily_llssu02);
        mDaily_llssu03 = mContentView.findViewById(R.id.daily_llssu03);
        mDaily_llssu04 = mContentView.findViewById(R.id.daily_llssu04);
        mDaily_llsres01 = mContentView.findViewById(R.id.daily_llsres01);
        mDaily_llsres02 = mContentView.findViewById(R.id.daily_llsres02);
        mDaily_llsres03 = mContentView.findViewById(R.id.daily_llsres03);
        mDaily_llsres04 = mContentView.findViewById(R.id.daily_llsres04);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        String url = Api.ref_bullion;
        // Shows the loading layout before the request is sent. The success callback hides it
        // again.
        Util.setVisibility(mRequestLayout, View.VISIBLE);
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String jsonString) {
                // Hides both the loading layout and any failure layout left from an earlier
                // attempt before the reply is checked, so a later success clears an older failure
                // state.
                Util.setVisibility(mRequestLayout, View.GONE);
                Util.setVisibility(mLoadingFailureLayout, View.GONE);
                ReferenceBullionBean bean = JsonUtil.getJsonBean(jsonString, ReferenceBullionBean.class);
                // Only an error_code of 0 with a non-null data block counts as success. Any other
                // reply, or one that does not parse, shows the failure layout and leaves the cells
                // unchanged.
                if (bean != null && bean.getError_code() == 0 && bean.getData() != null) {
                    // Stores the data block in the field because setData takes no parameters and
                    // reads the field directly.
                    data = bean.getData();
                    setData();
                } else {
                    Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                // A network or request error only shows the failure layout. The cells keep
                // whatever text they had before, which is the layout's own text on a first load.
                Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
            }
        });
    }

    /**
     * Holds the data block of the last successful reply and stays null until one arrives. setData
     * reads it without a null check, so setData may only run after this field has been set.
     */
    private ReferenceBullionBean.DataBean data;

    /**
     * Writes every part that is present and skips any null level, leaving the cells of a skipped
     * part unchanged. Example: if weekly is present but its llgres block is null, the twelve other
     * weekly cells update while weekly llgres01 to 04 keep their old text. If the whole daily
     * block is null, all sixteen daily cells stay as they were.
     */
    private void setData() {
        /**
         * 参考金价时间
         */
        mReference_prices_times.setText(mContext.getResources().getString(R.string.reference_bullion_update_date, data.getUpdate_date()));
        // Each period uses its own nested bean classes: no suffix for monthly, X for weekly and XX
        // for daily. The three blocks share no common type, which is why each is written out
        // separately.
        if (data.getMonthly() != null) {
            ReferenceBullionBean.DataBean.MonthlyBean.LlgsupBean monthlyLlgsup = data.getMonthly().getLlgsup();
            if (monthlyLlgsup != null) {
                mMonthly_llgsup01.setText(monthlyLlgsup.getSup1());
                mMonthly_llgsup02.setText(monthlyLlgsup.getSup2());
                mMonthly_llgsup03.setText(monthlyLlgsup.getSup3());
                mMonthly_llgsup04.setText(monthlyLlgsup.getSup4());
            }
            ReferenceBullionBean.DataBean.MonthlyBean.LlgresBean monthlyLlgres = data.getMonthly().getLlgres();
            if (monthlyLlgres != null) {
                mMonthly_llgres01.setText(monthlyLlgres.getRes1());
                mMonthly_llgres02.setText(monthlyLlgres.getRes2());
                mMonthly_llgres03.setText(monthlyLlgres.getRes3());
                mMonthly_llgres04.setText(monthlyLlgres.getRes4());
            }
            ReferenceBullionBean.DataBean.MonthlyBean.LlssupBean monthlyLlssup = data.getMonthly().getLlssup();
            if (monthlyLlssup != null) {
                // setText receives the getter's value directly, so whatever the parsed reply holds
                // is what the cell shows.
                mMonthly_llssu01.setText(monthlyLlssup.getSup1());
                mMonthly_llssu02.setText(monthlyLlssup.getSup2());
                mMonthly_llssu03.setText(monthlyLlssup.getSup3());
                mMonthly_llssu04.setText(monthlyLlssup.getSup4());
            }
            ReferenceBullionBean.DataBean.MonthlyBean.LlsresBean monthlyLlsres = data.getMonthly().getLlsres();
            if (monthlyLlsres != null) {
                mMonthly_llsres01.setText(monthlyLlsres.getRes1());
                mMonthly_llsres02.setText(monthlyLlsres.getRes2());
                mMonthly_llsres03.setText(monthlyLlsres.getRes3());
                mMonthly_llsres04.setText(monthlyLlsres.getRes4());
            }
        }

        // The weekly block follows the monthly pattern, using the X-suffixed bean types.
        if (data.getWeekly() != null) {
            ReferenceBullionBean.DataBean.WeeklyBean.LlgsupBeanX weeklyLlgsup = data.getWeekly().getLlgsup();
            if (weeklyLlgsup != null) {
                mWeekly_llgsup01.setText(weeklyLlgsup.getSup1());
                mWeekly_llgsup02.setText(weeklyLlgsup.getSup2());
                mWeekly_llgsup03.setText(weeklyLlgsup.getSup3());
                mWeekly_llgsup04.setText(weeklyLlgsup.getSup4());
            }
            ReferenceBullionBean.DataBean.WeeklyBean.LlgresBeanX weeklyLlgres = data.getWeekly().getLlgres();
            if (weeklyLlgres != null) {
                mWeekly_llgres01.setText(weeklyLlgres.getRes1());
                mWeekly_llgres02.setText(weeklyLlgres.getRes2());
                mWeekly_llgres03.setText(weeklyLlgres.getRes3());
                mWeekly_llgres04.setText(weeklyLlgres.getRes4());
            }
            ReferenceBullionBean.DataBean.WeeklyBean.LlssupBeanX weeklyLlssup = data.getWeekly().getLlssup();
            if (weeklyLlssup != null) {
                mWeekly_llssu01.setText(weeklyLlssup.getSup1());
                mWeekly_llssu02.setText(weeklyLlssup.getSup2());
                mWeekly_llssu03.setText(weeklyLlssup.getSup3());
                mWeekly_llssu04.setText(weeklyLlssup.getSup4());
            }
            ReferenceBullionBean.DataBean.WeeklyBean.LlsresBeanX weeklyLlsres = data.getWeekly().getLlsres();
            if (weeklyLlsres != null) {
                mWeekly_llsres01.setText(weeklyLlsres.getRes1());
                mWeekly_llsres02.setText(weeklyLlsres.getRes2());
                mWeekly_llsres03.setText(weeklyLlsres.getRes3());
                mWeekly_llsres04.setText(weeklyLlsres.getRes4());
            }
        }

        // The daily block is read once into a local variable and then handled like the other two
        // periods, with the XX-suffixed types.
        ReferenceBullionBean.DataBean.DailyBean dailyBean = data.getDaily();
        if (dailyBean != null) {
            ReferenceBullionBean.DataBean.DailyBean.LlgsupBeanXX dailyLlgsup = dailyBean.getLlgsup();
            if (dailyLlgsup != null) {
                mDaily_llgsup01.setText(dailyLlgsup.getSup1());
                mDaily_llgsup02.setText(dailyLlgsup.getSup2());
                mDaily_llgsup03.setText(dailyLlgsup.getSup3());
                mDaily_llgsup04.setText(dailyLlgsup.getSup4());
            }
            ReferenceBullionBean.DataBean.DailyBean.LlgresBeanXX dailyLlgres = dailyBean.getLlgres();
            if (dailyLlgres != null) {
                mDaily_llgres01.setText(dailyLlgres.getRes1());
                mDaily_llgres02.setText(dailyLlgres.getRes2());
                mDaily_llgres03.setText(dailyLlgres.getRes3());
                mDaily_llgres04.setText(dailyLlgres.getRes4());
            }
            ReferenceBullionBean.DataBean.DailyBean.LlssupBeanXX dailyLlssup = dailyBean.getLlssup();
            if (dailyLlssup != null) {
                mDaily_llssu01.setText(dailyLlssup.getSup1());
                mDaily_llssu02.setText(dailyLlssup.getSup2());
                mDaily_llssu03.setText(dailyLlssup.getSup3());
                mDaily_llssu04.setText(dailyLlssup.getSup4());
            }
            ReferenceBullionBean.DataBean.DailyBean.LlsresBeanXX dailyLlsres = dailyBean.getLlsres();
            if (dailyLlsres != null) {
                mDaily_llsres01.setText(dailyLlsres.getRes1());
                mDaily_llsres02.setText(dailyLlsres.getRes2());
                mDaily_llsres03.setText(dailyLlsres.getRes3());
                mDaily_llsres04.setText(dailyLlsres.getRes4());
            }
        }
    }

    /**
     * Runs once, right after initData, on the first inflation. It registers nothing, so none of
     * the cells respond to input.
     */
    protected void initListener() {

    }
}
