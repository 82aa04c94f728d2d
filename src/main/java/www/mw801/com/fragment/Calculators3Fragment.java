/*
 * Shows two calculator rows under two tabs. Tapping a tab sets the shared mode field, swaps in
 * that tab's description and default rates, and clears every input and result. Each row's button
 * multiplies its amount by its rate and a mode-dependent factor, then writes the rounded value to
 * that row's result view. getContentView runs initView before initListener because the listeners
 * use the views looked up there. Bad input is caught on each click and reported with a toast.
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

public class Calculators3Fragment extends BaseSimpleFragment {
    private TextView mCalculators_us_tv;
    private EditText mCalculators_num_edit;
    private Button mCalculators_calculate_btn;
    private TextView mCalculators_xau,mCalculators_xag;
    private EditText mCalculators_num_edit2;
    private TextView calculators_desc1;
    private EditText mCalculators_num_edit_1;
    private Button mCalculators_calculate_btn_1;
    private TextView mCalculators_us_tv_1;
    private TextView calculators_desc1_1;
    private EditText mCalculators_num_edit2_1;
    //模式 1为xau选项卡 2为xag选项卡
    private int mode = 1;
    private Integer num;

    /**
     * Passes id through the fragment arguments under the key "id", so it is kept when the system
     * recreates the fragment.
     */
    public static final Calculators3Fragment newInstance(String id) {
        Calculators3Fragment f = new Calculators3Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        super.getContentView(inflater);
        // Inflates with a null parent, so the root's layout params are not resolved against a
        // container. Every view that initView looks up must exist in this layout.
        mContentView = mLayoutInflater.inflate(R.layout.fragment_calculators_layout2,
                null);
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
    /**
     * 初始化页面View
     */
    private void initView() {
        mCalculators_xau= mContentView.findViewById(R.id.calculators_xau);
        mCalculators_xag= mContentView.findViewById(R.id.calculators_xag);
        mCalculators_num_edit= mContentView.findViewById(R.id.calculators_num_edit);
        mCalculators_calculate_btn= mContentView.findViewById(R.id.calculators_calculate_btn);
        mCalculators_us_tv= mContentView.findViewById(R.id.calculators_us_tv);
        calculators_desc1= mContentView.findViewById(R.id.calculators_desc1);
        mCalculators_num_edit2=mContentView.findViewById(R.id.calculators_num_edit2);
        mCalculators_num_edit_1=mContentView.findViewById(R.id.calculators_num_edit_1);
        mCalculators_calculate_btn_1=mContentView.findViewById(R.id.calculators_calculate_btn_1);
        mCalculators_us_tv_1= mContentView.findViewById(R.id.calculators_us_tv_1);
        calculators_desc1_1= mContentView.findViewById(R.id.calculators_desc1_1);
        mCalculators_num_edit2_1=mContentView.findViewById(R.id.calculators_num_edit2_1);
        // Starts on the first tab with the same underline, descriptions and default rates that the
        // first tab's click handler sets, so a calculation works before any tab is touched.
        mCalculators_xau.setBackgroundResource(R.drawable.bottomline);
        //设置默认为1
        mode=1;
        calculators_desc1.setText(ResourceUtils.getString(R.string.calculators3_1));
        calculators_desc1_1.setText(ResourceUtils.getString(R.string.calculators3_1));
        mCalculators_num_edit2.setText("-2.75");
        mCalculators_num_edit2_1.setText("0.25");
    }
    /**
     * 初始化页面数据
     */
    private void initData(){

    }
    /**
     * 初始化监听事件
     */
    protected void initListener() {
        // Both tab handlers reset every input and result, so a value computed under one mode is
        // never left on screen under the other.
        mCalculators_xau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCalculators_xau.setBackgroundResource(R.drawable.bottomline);
                mode=1;
                mCalculators_xag.setBackgroundResource(R.color.white);
                calculators_desc1.setText(ResourceUtils.getString(R.string.calculators3_1));
                calculators_desc1_1.setText(ResourceUtils.getString(R.string.calculators3_1));
                mCalculators_num_edit2.setText("-2.75");
                mCalculators_num_edit2_1.setText("0.25");
                mCalculators_num_edit.setText("");
                mCalculators_num_edit_1.setText("");
                mCalculators_us_tv_1.setText("");
                mCalculators_us_tv.setText("");
            }
        });
        mCalculators_xag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCalculators_xag.setBackgroundResource(R.drawable.bottomline);
                mode=2;
                mCalculators_xau.setBackgroundResource(R.color.white);
                calculators_desc1.setText(ResourceUtils.getString(R.string.calculators3_2));
                calculators_desc1_1.setText(ResourceUtils.getString(R.string.calculators3_2));
                mCalculators_num_edit2.setText("-3.50");
                mCalculators_num_edit2_1.setText("0.5");
                mCalculators_num_edit.setText("");
                mCalculators_num_edit_1.setText("");
                mCalculators_us_tv_1.setText("");
                mCalculators_us_tv.setText("");
            }
        });
        // Mode 1 example: amount 100 and rate -2.75 give 100 × -2.75 × 7.8 / 365 = -5.8767…, shown
        // as -5.88 after round.
        mCalculators_calculate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if(mode==1){
                        double result = Double.valueOf(mCalculators_num_edit.getText().toString()) * Double.valueOf(mCalculators_num_edit2.getText().toString())*7.8/365;
                        mCalculators_us_tv.setText(String.valueOf(round(result)));
                    }
                    if(mode==2){
                        // Mode 2 adds a factor of 25: amount 100 and rate -3.50 give -68250 / 365
                        // = -186.986…, shown as -186.99.
                        double result = Double.valueOf(mCalculators_num_edit.getText().toString()) * Double.valueOf(mCalculators_num_edit2.getText().toString())*25*7.8/365;
                        mCalculators_us_tv.setText(String.valueOf(round(result)));
                    }
                }catch (Exception e){
                    CustomToast.showToast(mContext,ResourceUtils.getString(R.string.calculators_legitimate_value));
                }

            }
        });
        // The second row uses the same formulas with its own fields. Its defaults are 0.25 in mode
        // 1 and 0.5 in mode 2, so in mode 1 an amount of 100 gives 195 / 365 = 0.5342…, shown as
        // 0.53.
        mCalculators_calculate_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if(mode==1){
                        double result = Double.valueOf(mCalculators_num_edit_1.getText().toString()) * Double.valueOf(mCalculators_num_edit2_1.getText().toString())*7.8/365;
                        mCalculators_us_tv_1.setText(String.valueOf(round(result)));
                    }
                    if(mode==2){
                        double result = Double.valueOf(mCalculators_num_edit_1.getText().toString()) * Double.valueOf(mCalculators_num_edit2_1.getText().toString())*25*7.8/365;
                        mCalculators_us_tv_1.setText(String.valueOf(round(result)));
                    }
                }catch (Exception e){
                    CustomToast.showToast(mContext,ResourceUtils.getString(R.string.calculators_legitimate_value));
                }

            }
        });
    }

    /**
     * 四舍五入保留两位小数，结果为整数时去掉小数部分
     */
    public double round(Double v) {
        Double f = null;
        // Double.toString gives the shortest decimal form, so 0.1 stays 0.1 instead of its binary
        // expansion and half-up rounding works on the digits a user would see. A NaN or infinite
        // value makes this constructor throw, and the calling click handler catches that.
        BigDecimal b = v == null ? new BigDecimal("0.0") : new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        // Dividing by one at scale 2 rounds to two places half-up, with ties going away from zero:
        // 2.345 becomes 2.35 and -5.8767 becomes -5.88.
        Double result = b.divide(one, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // A whole-number result such as 3.00 is rebuilt from intValue. The returned double is
        // still 3.0.
        if (result - result.intValue() == 0) {
            f = Double.valueOf(result.intValue());
        } else {
            f = result;
        }
        return f;
    }
}
