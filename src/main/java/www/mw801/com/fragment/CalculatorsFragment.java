/*
 * Computes a pair of figures from a whole-number input: the input times 1000 times 0.1, rounded to
 * a whole value, and that total times 7.8, also rounded. Two tabs, xau and xag, only move the
 * underline between themselves and clear the input and both outputs. The calculate handler reads
 * no tab state, so both tabs give the same figures. Invalid input is reported with a toast, while
 * empty input does nothing.
 */
package www.mw801.com.fragment;

import android.os.Bundle;
import android.text.InputType;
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
 * @description 贵金属计算器
 */
public class CalculatorsFragment extends BaseSimpleFragment {

    private TextView mCalculators_xau;
    private TextView mCalculators_xag;
    private TextView mCalculators_us_tv;
    private EditText mCalculators_num_edit;
    private Button mCalculators_calculate_btn;
    private TextView mCalculators_hk;
    private Integer num;

    public static final CalculatorsFragment newInstance(String id) {
        CalculatorsFragment fragment = new CalculatorsFragment();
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
     * Uses the same order as Calculators6Fragment: inflate, look up the views, then attach the
     * listeners that use those fields.
     */
    protected View getContentView(LayoutInflater inflater) {
        super.getContentView(inflater);
        mContentView = mLayoutInflater.inflate(R.layout.fragment_calculators_layout, null);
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

        // Phone input type lets the field take characters such as +, * and #. Those characters, a
        // decimal point, or a value above Integer.MAX_VALUE make Integer.valueOf throw, which ends
        // in the toast.
        mCalculators_num_edit.setInputType(InputType.TYPE_CLASS_PHONE);

    }

    protected void initListener() {

        // The xau tab starts underlined. The tabs hold no other state, since no field records
        // which one is selected.
        mCalculators_xau.setBackgroundResource(R.drawable.bottomline);

        mCalculators_xau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mCalculators_xau.setBackgroundResource(R.drawable.bottomline);
                mCalculators_xag.setBackgroundResource(R.color.white);

                mCalculators_num_edit.setText("");
                mCalculators_us_tv.setText("");
                mCalculators_hk.setText("");
            }
        });

        mCalculators_xag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mCalculators_xag.setBackgroundResource(R.drawable.bottomline);
                mCalculators_xau.setBackgroundResource(R.color.white);

                mCalculators_num_edit.setText("");
                mCalculators_us_tv.setText("");
                mCalculators_hk.setText("");
            }
        });

        mCalculators_calculate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    String str = mCalculators_num_edit.getText().toString();

                    // Empty text returns silently and leaves the outputs as they were, unlike
                    // Calculators6Fragment, where empty input raises the toast.
                    if (Util.isEmpty(str)) return;

                    num = Integer.valueOf(str);

                    // Example: input 2 gives 2 * 1000 * 0.1 = 200, shown as 200.0, and 200 * 7.8 =
                    // 1560, shown as 1560.0. A negative input such as -2 also parses and gives
                    // -200.0 and -1560.0.
                    double total = (double) num * 1000 * 0.1;

                    mCalculators_us_tv.setText(String.valueOf(round(total)));
                    mCalculators_hk.setText(String.valueOf(round(total * 7.8)));

                } catch (Exception e) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.calculators_legitimate_value));
                }

            }
        });

    }


    private void initData() {

    }

    /**
     * Works like the round in Calculators6Fragment except that the scale is 0, so values round
     * half-up to whole numbers. 1559.5 becomes 1560 and 1559.4 becomes 1559, returned as 1560.0
     * and 1559.0.
     */
    public double round(Double d) {

        BigDecimal bDecimal = d == null ? new BigDecimal("0.0") : new BigDecimal(
                Double.toString(d));
        bDecimal = bDecimal.divide(new BigDecimal("1"), 0, BigDecimal.ROUND_HALF_UP);

        double result = bDecimal.doubleValue();
        int i = (int) result;
        if (result - i == 0) {
            result = i;
            return result;
        } else {
            return bDecimal.doubleValue();
        }
    }
}
