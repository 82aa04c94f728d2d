/*
 * Shows a seven-tab calculator. Each tab sets an integer mode from 1 to 7, underlines itself,
 * swaps the description text and clears the input and result views. The calculate button reads a
 * decimal rate from the input field and applies the formula that mode selects. It rounds the total
 * and 0.6 times the total with round and writes them into two result views. The tab listeners and
 * the calculate listener share only the mode field, so a tab must be tapped before calculate to
 * use any mode other than the default 1 that initView sets. Bad input, or a total that round
 * cannot convert, is caught and reported with a toast.
 */
package www.mw801.com.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvetix.base.BaseSimpleFragment;
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.Util;

import java.math.BigDecimal;

import www.mw801.com.R;

/**
 * Uses mLayoutInflater, mContentView, mContext and actionBar from the base fragment; none of them
 * is declared here.
 */
public class Calculators6Fragment extends BaseSimpleFragment {

    private TextView mCalculators_ouyuan;
    private TextView mCalculators_riyuan;
    private TextView mCalculators_yingbang;
    private TextView mCalculators_ruilang;
    private TextView mCalculators_aoyuan;
    private TextView mCalculators_niuyuan;
    private TextView mCalculators_jiayuan;
    private TextView mCalculators_us_tv;
    private TextView calculators_desc1;
    private EditText mCalculators_num_edit;
    private Button mCalculators_calculate_btn;
    private Integer num;

    /**
     * Selects the formula in the calculate handler. Values 1 to 7 follow the tab order ouyuan,
     * riyuan, yingbang, ruilang, aoyuan, niuyuan, jiayuan, and any other value makes calculate do
     * nothing.
     */
    private int mode = 1;
    private EditText mCalculators_num_edit2;
    private TextView mCalculators_us_tv_1;
    private Button mCalculators_calculate_btn_1;
    private TextView calculators_desc1_1;
    private EditText mCalculators_num_edit_1;
    private EditText mCalculators_num_edit2_1;

    /**
     * Builds the fragment with the id string stored under the key "id" in its arguments bundle,
     * which Android keeps when it recreates the fragment.
     */
    public static final Calculators6Fragment newInstance(String id) {
        Calculators6Fragment fragment = new Calculators6Fragment();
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
     * Inflates fragment_calculators_layout6 without a parent, then wires it up. initView must run
     * before initListener, because the listeners are attached to the fields that initView fills;
     * in the other order those fields would still be null.
     */
    protected View getContentView(LayoutInflater inflater) {
        super.getContentView(inflater);
        mContentView = mLayoutInflater.inflate(R.layout.fragment_calculators_layout6, null);
        initView();
        initData();
        initListener();
        return mContentView;
    }

    /**
     * Lets the base class prepare the bar, then hides it, so this calculator shows no action bar.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setVisibility(View.GONE);
    }


    /**
     * Looks up every view by id in the inflated layout. It then puts the screen in the state a tap
     * on the ouyuan tab produces: that tab underlined, mode 1 and its description. Calculate
     * therefore works before any tab is tapped.
     */
    private void initView() {
        mCalculators_ouyuan = mContentView.findViewById(R.id.calculators_ouyuan);
        mCalculators_riyuan = mContentView.findViewById(R.id.calculators_riyuan);
        mCalculators_yingbang = mContentView.findViewById(R.id.calculators_yingbang);
        mCalculators_ruilang = mContentView.findViewById(R.id.calculators_ruilang);
        mCalculators_aoyuan = mContentView.findViewById(R.id.calculators_aoyuan);
        mCalculators_niuyuan = mContentView.findViewById(R.id.calculators_niuyuan);
        mCalculators_jiayuan = mContentView.findViewById(R.id.calculators_jiayuan);
        mCalculators_num_edit = mContentView.findViewById(R.id.calculators_num_edit);
        mCalculators_calculate_btn = mContentView.findViewById(R.id.calculators_calculate_btn);
        mCalculators_us_tv = mContentView.findViewById(R.id.calculators_us_tv);
        calculators_desc1 = mContentView.findViewById(R.id.calculators_desc1);
        mCalculators_num_edit2 = mContentView.findViewById(R.id.calculators_num_edit2);

        mCalculators_num_edit_1 = mContentView.findViewById(R.id.calculators_num_edit_1);
        mCalculators_calculate_btn_1 = mContentView.findViewById(R.id.calculators_calculate_btn_1);
        mCalculators_us_tv_1 = mContentView.findViewById(R.id.calculators_us_tv_1);
        calculators_desc1_1 = mContentView.findViewById(R.id.calculators_desc1_1);
        mCalculators_num_edit2_1 = mContentView.findViewById(R.id.calculators_num_edit2_1);


        mCalculators_ouyuan.setBackgroundResource(R.drawable.bottomline);
        mode = 1;
        calculators_desc1.setText(Util.getString(R.string.calculators_c6_1));

    }

    /**
     * Attaches seven tab listeners and one calculate listener. Each tab listener sets its own
     * mode, gives its own tab the bottomline background and all six others plain white, so exactly
     * one tab is underlined at a time. It then loads that tab's description and clears the input
     * and both results.
     */
    protected void initListener() {

        // 欧元
        mCalculators_ouyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mode = 1;

                mCalculators_ouyuan.setBackgroundResource(R.drawable.bottomline);
                mCalculators_riyuan.setBackgroundResource(R.color.white);
                mCalculators_yingbang.setBackgroundResource(R.color.white);
                mCalculators_ruilang.setBackgroundResource(R.color.white);
                mCalculators_aoyuan.setBackgroundResource(R.color.white);
                mCalculators_niuyuan.setBackgroundResource(R.color.white);
                mCalculators_jiayuan.setBackgroundResource(R.color.white);

                calculators_desc1.setText(ResourceUtils.getString(R.string.calculators_c6_1));

                // Clearing on every tab change means the result views never show a figure computed
                // under a mode other than the one now selected.
                mCalculators_num_edit.setText("");
                mCalculators_us_tv.setText("");
                mCalculators_us_tv_1.setText("");
            }
        });

        // 日元
        mCalculators_riyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mode = 2;

                mCalculators_ouyuan.setBackgroundResource(R.color.white);
                mCalculators_riyuan.setBackgroundResource(R.drawable.bottomline);
                mCalculators_yingbang.setBackgroundResource(R.color.white);
                mCalculators_ruilang.setBackgroundResource(R.color.white);
                mCalculators_aoyuan.setBackgroundResource(R.color.white);
                mCalculators_niuyuan.setBackgroundResource(R.color.white);
                mCalculators_jiayuan.setBackgroundResource(R.color.white);

                calculators_desc1.setText(ResourceUtils.getString(R.string.calculators_c6_2));

                mCalculators_num_edit.setText("");
                mCalculators_us_tv.setText("");
                mCalculators_us_tv_1.setText("");
            }
        });

        // 英镑
        mCalculators_yingbang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mode = 3;

                mCalculators_ouyuan.setBackgroundResource(R.color.white);
                mCalculators_riyuan.setBackgroundResource(R.color.white);
                mCalculators_yingbang.setBackgroundResource(R.drawable.bottomline);
                mCalculators_ruilang.setBackgroundResource(R.color.white);
                mCalculators_aoyuan.setBackgroundResource(R.color.white);
                mCalculators_niuyuan.setBackgroundResource(R.color.white);
                mCalculators_jiayuan.setBackgroundResource(R.color.white);

                calculators_desc1.setText(ResourceUtils.getString(R.string.calculators_c6_3));

                mCalculators_num_edit.setText("");
                mCalculators_us_tv.setText("");
                mCalculators_us_tv_1.setText("");
            }
        });

        // 法朗
        mCalculators_ruilang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mode = 4;

                mCalculators_ouyuan.setBackgroundResource(R.color.white);
                mCalculators_riyuan.setBackgroundResource(R.color.white);
                mCalculators_yingbang.setBackgroundResource(R.color.white);
                mCalculators_ruilang.setBackgroundResource(R.drawable.bottomline);
                mCalculators_aoyuan.setBackgroundResource(R.color.white);
                mCalculators_niuyuan.setBackgroundResource(R.color.white);
                mCalculators_jiayuan.setBackgroundResource(R.color.white);

                calculators_desc1.setText(ResourceUtils.getString(R.string.calculators_c6_4));

                mCalculators_num_edit.setText("");
                mCalculators_us_tv.setText("");
                mCalculators_us_tv_1.setText("");
            }
        });

        // 澳元
        mCalculators_aoyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mode = 5;

                mCalculators_ouyuan.setBackgroundResource(R.color.white);
                mCalculators_riyuan.setBackgroundResource(R.color.white);
                mCalculators_yingbang.setBackgroundResource(R.color.white);
                mCalculators_ruilang.setBackgroundResource(R.color.white);
                mCalculators_aoyuan.setBackgroundResource(R.drawable.bottomline);
                mCalculators_niuyuan.setBackgroundResource(R.color.white);
                mCalculators_jiayuan.setBackgroundResource(R.color.white);

                calculators_desc1.setText(ResourceUtils.getString(R.string.calculators_c6_5));

                mCalculators_num_edit.setText("");
                mCalculators_us_tv.setText("");
                mCalculators_us_tv_1.setText("");
            }
        });

        // 纽元
        mCalculators_niuyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mode = 6;

                mCalculators_ouyuan.setBackgroundResource(R.color.white);
                mCalculators_riyuan.setBackgroundResource(R.color.white);
                mCalculators_yingbang.setBackgroundResource(R.color.white);
                mCalculators_ruilang.setBackgroundResource(R.color.white);
                mCalculators_aoyuan.setBackgroundResource(R.color.white);
                mCalculators_niuyuan.setBackgroundResource(R.drawable.bottomline);
                mCalculators_jiayuan.setBackgroundResource(R.color.white);

                calculators_desc1.setText(ResourceUtils.getString(R.string.calculators_c6_6));

                mCalculators_num_edit.setText("");
                mCalculators_us_tv.setText("");
                mCalculators_us_tv_1.setText("");
            }
        });

        // 加元
        mCalculators_jiayuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mode = 7;

                mCalculators_ouyuan.setBackgroundResource(R.color.white);
                mCalculators_riyuan.setBackgroundResource(R.color.white);
                mCalculators_yingbang.setBackgroundResource(R.color.white);
                mCalculators_ruilang.setBackgroundResource(R.color.white);
                mCalculators_aoyuan.setBackgroundResource(R.color.white);
                mCalculators_niuyuan.setBackgroundResource(R.color.white);
                mCalculators_jiayuan.setBackgroundResource(R.drawable.bottomline);

                calculators_desc1.setText(ResourceUtils.getString(R.string.calculators_c6_7));

                mCalculators_num_edit.setText("");
                mCalculators_us_tv.setText("");
                mCalculators_us_tv_1.setText("");
            }
        });


        // Parses the input as a double, computes the total for the current mode and writes
        // round(total) and round(total * 0.6). Both values are doubles, so String.valueOf always
        // shows at least one decimal digit, as in 24375.0. The if blocks are separate, but mode
        // holds one value, so at most one of them runs.
        mCalculators_calculate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Double.valueOf throws NumberFormatException on empty or non-numeric text. round
                // throws it when total is infinite or NaN, and Double.valueOf accepts "NaN" and
                // "Infinity" as input. Every such case lands in the catch and shows a toast
                // instead of results.
                try {
                    if (mode == 1) {

                        // Example: rate = 1 gives 1 * 7.8 * 62500 * 0.05 = 24375, shown as
                        // 24375.0, and 14625.0 in the second view.
                        double rate = Double.valueOf(mCalculators_num_edit.getText().toString());

                        // 手续费:每手总金额（单位:欧元）*汇率（美元对欧元）*佣金=美元
                        double total = rate * 7.8 * 62500 * 0.05;
                        mCalculators_us_tv.setText(String.valueOf(round(total)));
                        mCalculators_us_tv_1.setText(String.valueOf(round(total * 0.6)));
                    }

                    // Here the rate divides instead of multiplies. Example: rate 7.8 gives 7.8 /
                    // 7.8 * 12500000 * 0.05 = 625000, shown as 625000.0 and 375000.0. A rate of 0
                    // makes total Infinity, which round cannot convert, so the toast appears.
                    if (mode == 2) {

                        // 7.8/汇率（美元兑日元）*12500000*佣金.
                        double rate = Double.valueOf(mCalculators_num_edit.getText().toString());

                        // 手续费:每手总金额（单位:日元）*汇率（美元对日元）*佣金=美元
                        double total = 7.8 / rate * 12500000 * 0.05;

                        mCalculators_us_tv.setText(String.valueOf(round(total)));
                        mCalculators_us_tv_1.setText(String.valueOf(round(total * 0.6)));
                    }

                    // Uses the same multipliers as mode 1, so the same rate gives the same two
                    // results as under mode 1.
                    if (mode == 3) {

                        double rate = Double.valueOf(mCalculators_num_edit.getText().toString());

                        // 每手总金额（单位 :英镑）*汇率（美元对英镑）*佣金=美元
                        double total = rate * 7.8 * 62500 * 0.05;
                        mCalculators_us_tv.setText(String.valueOf(round(total)));
                        mCalculators_us_tv_1.setText(String.valueOf(round(total * 0.6)));
                    }

                    // Example: rate 7.8 gives 1 * 125000 * 0.05 = 6250, shown as 6250.0 and
                    // 3750.0. A rate of 0 ends in the toast, as in mode 2.
                    if (mode == 4) {

                        // 7.8/汇率（美元兑法朗）*125000*佣金.
                        double rate = Double.valueOf(mCalculators_num_edit.getText().toString());

                        // 7.8/汇率（美元兑法朗）*总金额（单位:法朗）*佣金=美元
                        double total = 7.8 / rate * 125000 * 0.05;
                        mCalculators_us_tv.setText(String.valueOf(round(total)));
                        mCalculators_us_tv_1.setText(String.valueOf(round(total * 0.6)));
                    }

                    // Example: rate 1 gives 1 * 7.8 * 100000 * 0.05 = 39000, shown as 39000.0 and
                    // 23400.0.
                    if (mode == 5) {

                        double rate = Double.valueOf(mCalculators_num_edit.getText().toString());
                        // 每手总金额（单位 :澳元）*汇率（美元对澳元）*佣金=美元
                        double total = rate * 7.8 * 100000 * 0.05;
                        mCalculators_us_tv.setText(String.valueOf(round(total)));
                        mCalculators_us_tv_1.setText(String.valueOf(round(total * 0.6)));
                    }

                    // Uses the same multipliers as mode 5, so equal rates give equal results in
                    // the two modes.
                    if (mode == 6) {

                        double rate = Double.valueOf(mCalculators_num_edit.getText().toString());
                        // 每手总金额（单位 :纽元）*汇率（美元对纽元）*佣金=美元
                        double total = rate * 7.8 * 100000 * 0.05;
                        mCalculators_us_tv.setText(String.valueOf(round(total)));
                        mCalculators_us_tv_1.setText(String.valueOf(round(total * 0.6)));
                    }

                    // Example: rate 7.8 gives 1 * 100000 * 0.05 = 5000, shown as 5000.0 and
                    // 3000.0. A rate of 0 ends in the toast, as in mode 2.
                    if (mode == 7) {
                        // 7.8/汇率（美元对加元）*100000*佣金.
                        double rate = Double.valueOf(mCalculators_num_edit.getText().toString());

                        // 7.8/汇率（美元兑加元）*总金额（单位:加元）*佣金=美元
                        double total = 7.8 / rate * 100000 * 0.05;
                        mCalculators_us_tv.setText(String.valueOf(round(total)));
                        mCalculators_us_tv_1.setText(String.valueOf(round(total * 0.6)));
                    }

                } catch (Exception e) {
                    // Only the message is shown; the result views keep whatever they held before
                    // the failed attempt.
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.calculators_legitimate_value));
                }

            }
        });


    }


    private void initData() {

    }

    /**
     * Rounds d half-up to two decimal places, starting from its shortest decimal string. Binary
     * noise such as 24375.000000000004 therefore becomes 24375.00 before it turns back into a
     * double. A null d yields 0.0. Infinite or NaN values make the BigDecimal constructor throw
     * NumberFormatException, which the calculate handler catches.
     */
    public double round(Double d) {

        BigDecimal bDecimal = d == null ? new BigDecimal("0.0") : new BigDecimal(
                Double.toString(d));
        // Scale 2 with ROUND_HALF_UP: 24374.995 becomes 24375.00 and 1.234
        // becomes 1.23. Dividing by 1 only applies the scale.
        bDecimal = bDecimal.divide(new BigDecimal("1"), 2, BigDecimal.ROUND_HALF_UP);

        double result = bDecimal.doubleValue();
        // A rounded value with no fraction equals its int cast, and that int is returned widened
        // to double. A value with a fraction, or one outside int range (where the cast saturates
        // and the difference is nonzero), returns the rounded BigDecimal's double. Either way the
        // caller gets the rounded value, for example 24375.0 or 1.23.
        int i = (int) result;
        if (result - i == 0) {
            result = i;
            return result;
        } else {
            return bDecimal.doubleValue();
        }
    }
}
