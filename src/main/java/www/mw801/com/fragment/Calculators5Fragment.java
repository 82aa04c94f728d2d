/*
 * A screen with seven selectable tabs and two independent calculator rows, each row turning a
 * typed number and a second factor into a rounded result. Tapping a tab stores a mode from 1 to 7,
 * highlights that tab, sets both rows' description text and second-factor defaults, and clears
 * both rows' inputs and results. Each row's calculate button reads the shared mode, applies that
 * mode's formula to its own two EditTexts and writes the rounded value to its own result TextView.
 * The views must be looked up before listeners attach, so getContentView inflates, then calls
 * initView and initListener in that order.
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

import java.math.BigDecimal;

import www.mw801.com.R;

/**
 * Fragment built on BaseSimpleFragment; it assigns the inherited mContentView and reads the
 * inherited mLayoutInflater, actionBar and mContext, so those must be ready when the base class
 * calls the overridden hooks.
 */
public class Calculators5Fragment extends BaseSimpleFragment {

    private Integer num;

    // 欧元
    private TextView mCalculators_ouyuan;
    // 日元
    private TextView mCalculators_riyuan;
    // 英镑
    private TextView mCalculators_yingbang;
    // 瑞郎
    private TextView mCalculators_ruilang;
    // 澳元
    private TextView mCalculators_aoyuan;
    // 纽元
    private TextView mCalculators_niuyuan;
    // 加元
    private TextView mCalculators_jiayuan;
    /**
     * First row's typed value; an empty or non-numeric entry makes Double.valueOf throw inside the
     * calculate listener and ends in a toast instead of a result.
     */
    private EditText mCalculators_num_edit;
    /**
     * First row's second factor, prefilled per mode by initView and the tab listeners but still
     * editable, so the formula uses whatever the user leaves in it.
     */
    private EditText mCalculators_num_edit2;
    private Button mCalculators_calculate_btn;
    /**
     * First row's output, cleared on every tab change and set only after a successful calculation.
     */
    private TextView mCalculators_us_tv;
    private TextView calculators_desc1;
    /**
     * Selected tab, shared by both calculate buttons; the shown code assigns it only values 1 to
     * 7, so at most one formula branch runs per click. It starts at 1 to match the
     * mCalculators_ouyuan highlight set in initView.
     */
    private int mode = 1;

    /**
     * Second calculator row, mirroring the first row's four views but with its own second-factor
     * defaults and result; it reads the same mode.
     */
    private EditText mCalculators_num_edit_1;
    private EditText mCalculators_num_edit2_1;
    private Button mCalculators_calculate_btn_1;
    private TextView mCalculators_us_tv_1;
    private TextView calculators_desc1_1;

    /**
     * Factory that stores the given id in the arguments Bundle under the key "id" so it survives
     * fragment re-creation; nothing in this class reads it back.
     */
    public static final Calculators5Fragment newInstance(String id) {
        Calculators5Fragment fragment = new Calculators5Fragment();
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
     * The view is inflated first because initView resolves every child through mContentView, and
     * initListener runs last because it attaches to fields initView has filled; reordering would
     * dereference null fields.
     */
    @Override
    protected View getContentView(LayoutInflater inflater) {
        super.getContentView(inflater);
        mContentView = mLayoutInflater.inflate(R.layout.fragment_calculators_layout5, null);
        initView();
        initData();
        initListener();
        return mContentView;
    }

    /**
     * Hides the inherited action bar for this screen after the base class has set it up.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setVisibility(View.GONE);
    }

    /**
     * Resolves all child views, then applies exactly the state the mCalculators_ouyuan listener
     * sets, so the first display equals tapping that tab; a change to one belongs in the other
     * too.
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
        calculators_desc1.setText(ResourceUtils.getString(R.string.calculators_c5_11));
        calculators_desc1_1.setText(ResourceUtils.getString(R.string.calculators_c5_11));
        // Defaults for mode 1: the first row's factor starts at -3.00 and the second row's at
        // 0.00, so pressing the second button right away yields 0.
        mCalculators_num_edit2.setText("-3.00");
        mCalculators_num_edit2_1.setText("0.00");
    }

    private void initData() {
    }

    /**
     * 监听
     * 
     */
    protected void initListener() {
        // Each tab listener follows one pattern: set mode, give its own tab the bottomline
        // drawable and the other six a white background, load its description into both rows,
        // prefill both second factors, and clear both inputs and results so a value computed under
        // another mode never stays on screen.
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
                calculators_desc1.setText(ResourceUtils.getString(R.string.calculators_c5_11));
                calculators_desc1_1.setText(ResourceUtils.getString(R.string.calculators_c5_11));
                mCalculators_num_edit2.setText("-3.00");
                mCalculators_num_edit2_1.setText("0.00");
                mCalculators_num_edit.setText("");
                mCalculators_num_edit_1.setText("");
                mCalculators_us_tv.setText("");
                mCalculators_us_tv_1.setText("");
            }
        });

        // Mode 2 prefills -2.50 and -0.50; its formula divides 1 by the typed value instead of
        // multiplying by it.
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
                calculators_desc1.setText(ResourceUtils.getString(R.string.calculators_c5_21));
                calculators_desc1_1.setText(ResourceUtils.getString(R.string.calculators_c5_21));
                mCalculators_num_edit2.setText("-2.50");
                mCalculators_num_edit2_1.setText("-0.50");
                mCalculators_num_edit.setText("");
                mCalculators_num_edit_1.setText("");
                mCalculators_us_tv.setText("");
                mCalculators_us_tv_1.setText("");
            }
        });

        // Mode 3 prefills -2.75 and -0.25; its formula differs from mode 1 only in the final
        // divisor 36500.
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
                calculators_desc1.setText(ResourceUtils.getString(R.string.calculators_c5_31));
                calculators_desc1_1.setText(ResourceUtils.getString(R.string.calculators_c5_31));
                mCalculators_num_edit2.setText("-2.75");
                mCalculators_num_edit2_1.setText("-0.25");
                mCalculators_num_edit.setText("");
                mCalculators_num_edit_1.setText("");
                mCalculators_us_tv.setText("");
                mCalculators_us_tv_1.setText("");
            }
        });

        // Mode 4 prefills -3.25 and 0.25 and uses the reciprocal formula with multiplier 125000.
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
                calculators_desc1.setText(ResourceUtils.getString(R.string.calculators_c5_41));
                calculators_desc1_1.setText(ResourceUtils.getString(R.string.calculators_c5_41));
                mCalculators_num_edit2.setText("-3.25");
                mCalculators_num_edit2_1.setText("0.25");
                mCalculators_num_edit.setText("");
                mCalculators_num_edit_1.setText("");
                mCalculators_us_tv.setText("");
                mCalculators_us_tv_1.setText("");
            }
        });

        // Mode 5 prefills -1.75 and -1.25 and uses the direct formula with multiplier 100000.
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
                calculators_desc1.setText(ResourceUtils.getString(R.string.calculators_c5_51));
                calculators_desc1_1.setText(ResourceUtils.getString(R.string.calculators_c5_51));
                mCalculators_num_edit2.setText("-1.75");
                mCalculators_num_edit2_1.setText("-1.25");
                mCalculators_num_edit.setText("");
                mCalculators_num_edit_1.setText("");
                mCalculators_us_tv.setText("");
                mCalculators_us_tv_1.setText("");
            }
        });

        // Mode 6 prefills -1.5 for both rows; these parse the same as -1.50, and its formula
        // matches mode 5's.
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
                calculators_desc1.setText(ResourceUtils.getString(R.string.calculators_c5_61));
                calculators_desc1_1.setText(ResourceUtils.getString(R.string.calculators_c5_61));
                mCalculators_num_edit2.setText("-1.5");
                mCalculators_num_edit2_1.setText("-1.5");
                mCalculators_num_edit.setText("");
                mCalculators_num_edit_1.setText("");
                mCalculators_us_tv.setText("");
                mCalculators_us_tv_1.setText("");
            }
        });

        // Mode 7 has the same defaults as mode 6 but uses the reciprocal formula with multiplier
        // 100000.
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
                calculators_desc1.setText(ResourceUtils.getString(R.string.calculators_c5_71));
                calculators_desc1_1.setText(ResourceUtils.getString(R.string.calculators_c5_71));
                mCalculators_num_edit2.setText("-1.5");
                mCalculators_num_edit2_1.setText("-1.5");
                mCalculators_num_edit.setText("");
                mCalculators_num_edit_1.setText("");
                mCalculators_us_tv.setText("");
                mCalculators_us_tv_1.setText("");
            }
        });

        // First row's calculation: parses both first-row EditTexts, applies the current mode's
        // formula and shows round(result). Any exception in parsing or rounding is caught and
        // shown as the calculators_legitimate_value toast, leaving the old result text in place.
        mCalculators_calculate_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Direct formula: input times factor times 62500 times 7.8 divided by 36000,
                // evaluated left to right. Example: input 2 with the default -3.00 gives -6,
                // -375000, -2925000, then -81.25, shown as "-81.25".
                if (mode == 1) {
                    try {
                        double result = (Double.valueOf(mCalculators_num_edit.getText().toString()))
                                * (Double.valueOf(mCalculators_num_edit2.getText().toString())) * 62500 * 7.8 / 36000;
                        mCalculators_us_tv.setText(String.valueOf(round(result)));
                    } catch (Exception e) {
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.calculators_legitimate_value));
                    }
                }

                // Reciprocal formula: 1 divided by the input, then times the factor, 12500000 and
                // 7.8, divided by 36000. An input of 0 does not throw in double arithmetic but
                // gives Infinity or NaN; round then throws when building a BigDecimal from
                // "Infinity" or "NaN", so the toast appears.
                if (mode == 2) {
                    try {
                        double result = (1 / (Double.valueOf(mCalculators_num_edit.getText().toString())))
                                * (Double.valueOf(mCalculators_num_edit2.getText().toString())) * 12500000 * 7.8 / 36000;
                        mCalculators_us_tv.setText(String.valueOf(round(result)));
                    } catch (Exception e) {
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.calculators_legitimate_value));
                    }
                }

                // Same chain as mode 1 except for the divisor 36500, so identical inputs give a
                // slightly smaller magnitude here.
                if (mode == 3) {
                    try {
                        double result = (Double.valueOf(mCalculators_num_edit.getText().toString()))
                                * (Double.valueOf(mCalculators_num_edit2.getText().toString())) * 62500 * 7.8
                                / 36500;
                        mCalculators_us_tv.setText(String.valueOf(round(result)));
                    } catch (Exception e) {
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.calculators_legitimate_value));
                    }
                }

                // Reciprocal formula with multiplier 125000; for example input 2 with factor -3.25
                // gives 0.5, -1.625, -203125, -1584375, then -44.0104..., shown as -44.01.
                if (mode == 4) {
                    try {
                        double result = (1 / (Double.valueOf(
                                mCalculators_num_edit.getText().toString())))
                                * (Double.valueOf(mCalculators_num_edit2.getText().toString()))
                                * 125000 * 7.8 / 36000;
                        mCalculators_us_tv.setText(String.valueOf(round(result)));
                    } catch (Exception e) {
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.calculators_legitimate_value));
                    }
                }

                // Modes 5 and 6 share this direct formula with multiplier 100000 and divisor
                // 36000, so with equal inputs they differ only in their prefilled factors.
                if (mode == 5) {
                    try {
                        double result = (Double.valueOf(mCalculators_num_edit.getText().toString()))
                                * (Double.valueOf(mCalculators_num_edit2.getText().toString())) * 100000 * 7.8
                                / 36000;
                        mCalculators_us_tv.setText(String.valueOf(round(result)));
                    } catch (Exception e) {
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.calculators_legitimate_value));
                    }
                }

                if (mode == 6) {
                    try {
                        double result = (Double.valueOf(mCalculators_num_edit.getText().toString()))
                                * (Double.valueOf(mCalculators_num_edit2.getText().toString())) * 100000 * 7.8
                                / 36000;
                        mCalculators_us_tv.setText(String.valueOf(round(result)));
                    } catch (Exception e) {
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.calculators_legitimate_value));
                    }
                }

                // Reciprocal formula with multiplier 100000; a zero input reaches the toast
                // through round as in mode 2.
                if (mode == 7) {
                    try {
                        double result = (1 / (Double.valueOf(
                                mCalculators_num_edit.getText().toString())))
                                * (Double.valueOf(mCalculators_num_edit2.getText().toString())) * 100000 * 7.8
                                / 36000;
                        mCalculators_us_tv.setText(String.valueOf(round(result)));
                    } catch (Exception e) {
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.calculators_legitimate_value));
                    }
                }

            }
        });

        // Second row's calculation: the same seven formulas as the first button, reading the _1
        // EditTexts and writing only to mCalculators_us_tv_1, so the two rows never overwrite each
        // other's results.
        mCalculators_calculate_btn_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // With the default factor 0.00 any numeric input yields 0.0 or -0.0; round turns
                // both into the BigDecimal 0.00, takes the whole-number path and the view shows
                // "0.0".
                if (mode == 1) {
                    try {
                        double result = (Double.valueOf(mCalculators_num_edit_1.getText().toString()))
                                * (Double.valueOf(mCalculators_num_edit2_1.getText().toString())) * 62500 * 7.8
                                / 36000;
                        mCalculators_us_tv_1.setText(String.valueOf(round(result)));
                    } catch (Exception e) {
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.calculators_legitimate_value));
                    }
                }

                // Example: input 0.5 with the default -0.50 gives 2, -1, -12500000, -97500000,
                // then -2708.333..., shown as -2708.33.
                if (mode == 2) {
                    try {
                        double result = (1 / (Double.valueOf(mCalculators_num_edit_1.getText().toString())))
                                * (Double.valueOf(mCalculators_num_edit2_1.getText().toString())) * 12500000 * 7.8
                                / 36000;
                        mCalculators_us_tv_1.setText(String.valueOf(round(result)));
                    } catch (Exception e) {
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.calculators_legitimate_value));
                    }
                }

                // Mode 3 again ends with the divisor 36500 instead of 36000.
                if (mode == 3) {
                    try {
                        double result = (Double.valueOf(mCalculators_num_edit_1.getText().toString()))
                                * (Double.valueOf(mCalculators_num_edit2_1.getText().toString())) * 62500
                                * 7.8 / 36500;
                        mCalculators_us_tv_1.setText(String.valueOf(round(result)));
                    } catch (Exception e) {
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.calculators_legitimate_value));
                    }
                }

                // Reciprocal formula with multiplier 125000, as in the first row.
                if (mode == 4) {
                    try {
                        double result = (1 / (Double.valueOf(
                                mCalculators_num_edit_1.getText().toString())))
                                * (Double.valueOf(mCalculators_num_edit2_1.getText().toString()))
                                * 125000 * 7.8 / 36000;
                        mCalculators_us_tv_1.setText(String.valueOf(round(result)));
                    } catch (Exception e) {
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.calculators_legitimate_value));
                    }
                }

                // Modes 5 and 6 share this formula in the second row as well.
                if (mode == 5) {
                    try {
                        double result = (Double.valueOf(mCalculators_num_edit_1.getText().toString()))
                                * (Double.valueOf(mCalculators_num_edit2_1.getText().toString())) * 100000
                                * 7.8 / 36000;
                        mCalculators_us_tv_1.setText(String.valueOf(round(result)));
                    } catch (Exception e) {
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.calculators_legitimate_value));
                    }
                }

                if (mode == 6) {
                    try {
                        double result = (Double.valueOf(mCalculators_num_edit_1.getText().toString()))
                                * (Double.valueOf(mCalculators_num_edit2_1.getText().toString())) * 100000
                                * 7.8 / 36000;
                        mCalculators_us_tv_1.setText(String.valueOf(round(result)));
                    } catch (Exception e) {
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.calculators_legitimate_value));
                    }
                }

                // Reciprocal formula with multiplier 100000; empty input fails in Double.valueOf
                // and shows the toast.
                if (mode == 7) {
                    try {
                        double result = (1 / (Double.valueOf(
                                mCalculators_num_edit_1.getText().toString())))
                                * (Double.valueOf(mCalculators_num_edit2_1.getText().toString())) * 100000
                                * 7.8 / 36000;
                        mCalculators_us_tv_1.setText(String.valueOf(round(result)));
                    } catch (Exception e) {
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.calculators_legitimate_value));
                    }
                }

            }
        });

    }

    /**
     * 四舍五入
     */
    public double round(Double number) {
        // Rounds to two decimal places, half away from zero. Both calculate listeners call it
        // inside their try blocks, so its exceptions end up as the toast.
        BigDecimal bigDecimal;
        // A null argument is treated as zero; the listeners pass an autoboxed primitive double, so
        // they never hit this branch.
        if (number == null) {
            bigDecimal = new BigDecimal("0.0");
        } else {
            // Building from Double.toString rather than the double itself makes rounding act on
            // the shortest decimal form: 2.675 is stored as 2.67499999..., and new
            // BigDecimal(double) would round it to 2.67, while "2.675" rounds to 2.68. Infinity
            // and NaN produce strings that BigDecimal rejects with NumberFormatException.
            bigDecimal = new BigDecimal(Double.toString(number));
        }
        // Dividing by 1 at scale 2 with ROUND_HALF_UP rounds the value to two decimals: -44.6875
        // becomes -44.69 and -2708.3333 becomes -2708.33.
        double rounded = bigDecimal.divide(new BigDecimal("1"), 2, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
        // Truncates toward zero to test for a fractional part; -81.25 gives -81, which leaves a
        // nonzero difference.
        int integerPart = (int) rounded;
        // A whole value such as 3.00 gives difference 0 and returns the int part; the double
        // return type widens it back, so the listeners still print "3.0".
        if (rounded - integerPart == 0) {
            return integerPart;
        }
        // Values with a fractional part are returned as rounded, for example -81.25.
        return rounded;
    }

}
