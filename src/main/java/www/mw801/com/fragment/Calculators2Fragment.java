/*
 * Computes XAU or XAG trade profit and loss in two panels that share one mode: mode 1 multiplies
 * the price difference by 100 per lot, and mode 2 by 2500. The XAU and XAG tabs set the mode, move
 * the underline, swap the description text and clear every input and result in both panels. Each
 * panel's button parses its three fields and computes a US amount and an HK amount at 7.8 times
 * US, passing both through round. A parse or rounding failure shows an invalid-value toast
 * instead.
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
 * XAU 与 XAG 盈亏计算的Fragment
 */
public class Calculators2Fragment extends BaseSimpleFragment {

    /**
     * Tab labels; the selected one gets the bottomline drawable and the other a white background.
     */
    private TextView mCalculators_xau, mCalculators_xag;
    /**
     * Fields without the _1 suffix belong to the first panel (close minus open); fields with _1
     * belong to the second panel (open minus close).
     */
    private EditText mCalculators_num_edit, mCalculators_num_edit2, mCalculators_num_edit3, mCalculators_num_edit_1, mCalculators_num_edit2_1, mCalculators_num_edit3_1;
    private Button mCalculators_calculate_btn, mCalculators_calculate_btn_1;
    private TextView mCalculators_us_tv, mCalculators_hk, mCalculators_us_tv_1, mCalculators_hk_1;
    private TextView calculators_desc1, calculators_desc1_1;
    /**
     * Read only when a calculate button is pressed, and both buttons use it. Values other than 1
     * or 2 would match neither branch and leave the results untouched.
     */
    private int mode = 1;//默认为XAU
    private Integer num;

    public Calculators2Fragment() {
    }

    public static final Calculators2Fragment newInstance(String id) {
        Calculators2Fragment fragment = new Calculators2Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        super.getContentView(inflater);
        // Every id looked up in initView must exist in this layout.
        mContentView =mLayoutInflater.inflate(R.layout.fragment_calculators_layout1, null);
        initView();
        initData();
        initListener();
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setVisibility(View.GONE);
    }

    private void initView() {
        mCalculators_xau = mContentView.findViewById(R.id.calculators_xau);
        mCalculators_xag = mContentView.findViewById(R.id.calculators_xag);
        mCalculators_num_edit = mContentView.findViewById(R.id.calculators_num_edit);
        mCalculators_calculate_btn = mContentView.findViewById(R.id.calculators_calculate_btn);
        mCalculators_us_tv = mContentView.findViewById(R.id.calculators_us_tv);
        mCalculators_hk = mContentView.findViewById(R.id.calculators_hk);
        calculators_desc1 = mContentView.findViewById(R.id.calculators_desc1);
        mCalculators_num_edit2 = mContentView.findViewById(R.id.calculators_num_edit2);
        mCalculators_num_edit3 = mContentView.findViewById(R.id.calculators_num_edit3);

        mCalculators_num_edit_1 = mContentView.findViewById(R.id.calculators_num_edit_1);
        mCalculators_calculate_btn_1 = mContentView.findViewById(R.id.calculators_calculate_btn_1);
        mCalculators_us_tv_1 = mContentView.findViewById(R.id.calculators_us_tv_1);
        mCalculators_hk_1 = mContentView.findViewById(R.id.calculators_hk_1);
        calculators_desc1_1 = mContentView.findViewById(R.id.calculators_desc1_1);
        mCalculators_num_edit2_1 = mContentView.findViewById(R.id.calculators_num_edit2_1);
        mCalculators_num_edit3_1 = mContentView.findViewById(R.id.calculators_num_edit3_1);


        //默认选中XAU
        mCalculators_xau.setBackgroundResource(R.drawable.bottomline);
        // Only the XAU underline is set here; the XAG tab keeps whatever background the layout
        // gives it until a tab is clicked.
        mode = 1;

        calculators_desc1.setText(ResourceUtils.getString(R.string.calculators2_1));
        calculators_desc1_1.setText(ResourceUtils.getString(R.string.calculators2_1));
    }

    protected void initListener() {

        mCalculators_xau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing both panels on every tab switch keeps results computed with one
                // multiplier from staying next to the other mode's description.
                mCalculators_xau.setBackgroundResource(R.drawable.bottomline);
                mode = 1;
                mCalculators_xag.setBackgroundResource(R.color.white);

                calculators_desc1.setText(ResourceUtils.getString(R.string.calculators2_1));
                calculators_desc1_1.setText(ResourceUtils.getString(R.string.calculators2_1));

                mCalculators_num_edit.setText("");
                mCalculators_num_edit2.setText("");
                mCalculators_num_edit3.setText("");
                mCalculators_us_tv.setText("");
                mCalculators_hk.setText("");

                mCalculators_num_edit_1.setText("");
                mCalculators_num_edit2_1.setText("");
                mCalculators_num_edit3_1.setText("");
                mCalculators_us_tv_1.setText("");
                mCalculators_hk_1.setText("");

            }
        });
        mCalculators_xag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the XAU handler with mode 2 and the calculators2_2 description.
                mCalculators_xag.setBackgroundResource(R.drawable.bottomline);
                mode = 2;
                mCalculators_xau.setBackgroundResource(R.color.white);
                calculators_desc1.setText(ResourceUtils.getString(R.string.calculators2_2));
                calculators_desc1_1.setText(ResourceUtils.getString(R.string.calculators2_2));

                mCalculators_num_edit.setText("");
                mCalculators_num_edit2.setText("");
                mCalculators_num_edit3.setText("");
                mCalculators_us_tv.setText("");
                mCalculators_hk.setText("");


                mCalculators_num_edit_1.setText("");
                mCalculators_num_edit2_1.setText("");
                mCalculators_num_edit3_1.setText("");
                mCalculators_us_tv_1.setText("");
                mCalculators_hk_1.setText("");


            }
        });
        mCalculators_calculate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Double.valueOf throws NumberFormatException on an empty or non-numeric field.
                // The catch turns this into the toast, and the result views keep their previous
                // text.
                try {

                    // First panel: (closePrice - openPrice) × 100 × lots. For example,
                    // openPrice=1900, closePrice=1905, lots=2 gives 5 × 100 × 2 = 1000 in US and
                    // 7800 in HK.
                    if (mode == 1) {//xau
                        // All three fields are parsed before anything is written, so a bad lots
                        // value leaves both results unchanged.
                        double openPrice = Double.valueOf(mCalculators_num_edit.getText().toString());
                        double closePrice = Double.valueOf(mCalculators_num_edit2.getText().toString());
                        double lots = Double.valueOf(mCalculators_num_edit3.getText().toString());
                        double usAmount = ((closePrice - openPrice) * 100) * lots;
                        mCalculators_us_tv.setText(String.valueOf(round(usAmount)));
                        // HK is derived from the unrounded US amount and rounded on its own, not
                        // by multiplying the displayed US value. If the HK multiplication
                        // overflows to infinity, round throws after the US text is already set.
                        mCalculators_hk.setText(String.valueOf(round(usAmount * 7.8)));
                    }
                    // The two checks are separate ifs, but mode holds one value, so at most one
                    // branch runs per click.
                    if (mode == 2) {//xag
                        double openPrice = Double.valueOf(mCalculators_num_edit.getText().toString());
                        double closePrice = Double.valueOf(mCalculators_num_edit2.getText().toString());
                        double lots = Double.valueOf(mCalculators_num_edit3.getText().toString());

                        // For example, openPrice=25.10, closePrice=25.30, lots=1 gives 0.2 × 2500,
                        // which is 500.0000000000071 in double arithmetic. round turns this into
                        // 500.
                        double usAmount = ((closePrice - openPrice) * 2500) * lots;
                        mCalculators_us_tv.setText(String.valueOf(round(usAmount)));
                        mCalculators_hk.setText(String.valueOf(round(usAmount * 7.8)));
                    }
                } catch (Exception exception) {

                    // Shown for parse failures and for a non-finite amount passed to round.
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.calculators_legitimate_value));
                }
            }
        });
        mCalculators_calculate_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                try {

                    // Same multipliers and HK conversion as the first panel, reading the _1 fields
                    // and writing the _1 results.
                    if (mode == 1) {//xau
                        double openPrice = Double.valueOf(mCalculators_num_edit_1.getText().toString());
                        double closePrice = Double.valueOf(mCalculators_num_edit2_1.getText().toString());
                        double lots = Double.valueOf(mCalculators_num_edit3_1.getText().toString());
                        // The second panel uses (openPrice - closePrice), so the same inputs give
                        // the opposite sign to the first panel. For example, openPrice=1905,
                        // closePrice=1900, lots=2 gives +1000.
                        double usAmount = ((openPrice - closePrice) * 100) * lots;
                        mCalculators_us_tv_1.setText(String.valueOf(round(usAmount)));
                        mCalculators_hk_1.setText(String.valueOf(round(usAmount * 7.8)));
                    }
                    if (mode == 2) {//xag
                        double openPrice = Double.valueOf(mCalculators_num_edit_1.getText().toString());
                        double closePrice = Double.valueOf(mCalculators_num_edit2_1.getText().toString());
                        double lots = Double.valueOf(mCalculators_num_edit3_1.getText().toString());

                        // For example, openPrice=25.30, closePrice=25.10, lots=1 gives about
                        // 499.9999999999982 in double arithmetic, which round brings to 500.
                        double usAmount = ((openPrice - closePrice) * 2500) * lots;
                        mCalculators_us_tv_1.setText(String.valueOf(round(usAmount)));
                        mCalculators_hk_1.setText(String.valueOf(round(usAmount * 7.8)));
                    }
                } catch (Exception exception) {
                    // Same toast and same unchanged results as in the first panel.
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.calculators_legitimate_value));
                }
            }
        });

    }

    /**
     * Rounds to two decimals, half up, working on the shortest decimal text of the double rather
     * than its exact binary value. For example, 1.005 becomes "1.005" and rounds to 1.01, where
     * the exact binary value would give 1.00. Null counts as 0.0. NaN or infinity make the
     * BigDecimal constructor throw NumberFormatException, which reaches the caller's catch.
     */
    public double round(Double value) {
        BigDecimal b = (value == null ? new BigDecimal("0.0") : new BigDecimal(Double.toString(value)));
        value = b.divide(new BigDecimal("1"), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // Whole-number results take the int branch, which widens back to double. String.valueOf
        // therefore still shows them with ".0", for example 1000 as "1000.0".
        int v = value.intValue();
        double sub = v - value;
        return (sub == 0 ? v
                : value);
    }

    private void initData() {

    }

}
