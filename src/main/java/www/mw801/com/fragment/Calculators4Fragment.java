/*
 * Provides four separate conversion rows. Each row's button parses its own input fields, applies
 * fixed factors and writes the rounded result to its own text views. The rows share no state; they
 * share only round, which rounds half-up to a given number of places. getContentView inflates the
 * layout and runs initView before initListener, because the listeners use the views looked up
 * there. Any parse or rounding failure during a click is caught and reported with a toast.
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

public class Calculators4Fragment extends BaseSimpleFragment {
    private TextView mCalculators_us_tv_1;
    private EditText mCalculators_num_edit1;
    private EditText mCalculators_num_edit1_1;
    private EditText mCalculators_num_edit2;
    private EditText mCalculators_num_edit2_1;
    private EditText mCalculators_num_edit3;
    private EditText mCalculators_num_edit4;
    private Button mCalculators_calculate_btn;
    private Button mCalculators_calculate_btn2;
    private Button mCalculators_calculate_btn3;
    private Button mCalculators_calculate_btn4;
    private TextView mCalculators_us_tv_2;
    private TextView mCalculators_us_tv_3;
    private TextView mCalculators_us_tv_4;
    private TextView mCalculators_us_tv4_1;
    private Integer num;

    public static final Calculators4Fragment newInstance(String id) {
        Calculators4Fragment f = new Calculators4Fragment();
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
        // Inflates with a null parent. initView then looks up every input, button and result view
        // in this layout.
        mContentView = mLayoutInflater.inflate(R.layout.fragment_calculators_layout4,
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
        mCalculators_num_edit1= mContentView.findViewById(R.id.calculators_num_edit1);
        mCalculators_num_edit1_1= mContentView.findViewById(R.id.calculators_num_edit1_1);
        mCalculators_num_edit2= mContentView.findViewById(R.id.calculators_num_edit2);
        mCalculators_num_edit2_1= mContentView.findViewById(R.id.calculators_num_edit2_1);
        mCalculators_num_edit3= mContentView.findViewById(R.id.calculators_num_edit3);
        mCalculators_num_edit4= mContentView.findViewById(R.id.calculators_num_edit4);
        mCalculators_calculate_btn= mContentView.findViewById(R.id.calculators_calculate_btn);
        mCalculators_calculate_btn2= mContentView.findViewById(R.id.calculators_calculate_btn2);
        mCalculators_calculate_btn3= mContentView.findViewById(R.id.calculators_calculate_btn3);
        mCalculators_calculate_btn4= mContentView.findViewById(R.id.calculators_calculate_btn4);
        mCalculators_us_tv_1=mContentView.findViewById(R.id.calculators_us_tv_1);
        mCalculators_us_tv_2=mContentView.findViewById(R.id.calculators_us_tv_2);
        mCalculators_us_tv_3=mContentView.findViewById(R.id.calculators_us_tv_3);
        mCalculators_us_tv_4=mContentView.findViewById(R.id.calculators_us_tv_4);
        // This view is bound to id calculators_us_tv_4_1 and receives the fourth row's second
        // result.
        mCalculators_us_tv4_1=mContentView.findViewById(R.id.calculators_us_tv_4_1);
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
        // Row 1 example: inputs 2 and 3 give 2 × 3 × 1.191336 = 7.148016, shown as 7.14802 at five
        // places.
        mCalculators_calculate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    double result = Double.valueOf(mCalculators_num_edit1.getText().toString()) * Double.valueOf(mCalculators_num_edit1_1.getText().toString())*1.191336;
                    mCalculators_us_tv_1.setText(String.valueOf(round(result,5)));
                }catch (Exception e){
                    CustomToast.showToast(mContext,ResourceUtils.getString(R.string.calculators_legitimate_value));
                }

            }
        });
        mCalculators_calculate_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Row 2 example: inputs 100 and 1 give 100 / 31.1035 = 3.215072…, shown as
                    // 3.21507 at five places.
                    double result = Double.valueOf(mCalculators_num_edit2.getText().toString()) * Double.valueOf(mCalculators_num_edit2_1.getText().toString())/31.1035;
                    mCalculators_us_tv_2.setText(String.valueOf(round(result,5)));
                }catch (Exception e){
                    CustomToast.showToast(mContext,ResourceUtils.getString(R.string.calculators_legitimate_value));
                }

            }
        });
        mCalculators_calculate_btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Row 3 reads a single field. An input of 37.429 gives 1.0 × 1.01 = 1.01,
                    // rounded to eight places.
                    double result = Double.valueOf(mCalculators_num_edit3.getText().toString()) / 37.429*1.01;
                    mCalculators_us_tv_3.setText(String.valueOf(round(result,8)));
                }catch (Exception e){
                    CustomToast.showToast(mContext,ResourceUtils.getString(R.string.calculators_legitimate_value));
                }

            }
        });
        mCalculators_calculate_btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // One input feeds two outputs. If parsing fails, neither result view changes,
                    // because the exception is thrown before the first setText.
                    double taels =Double.valueOf(mCalculators_num_edit4.getText().toString());
                    double grams=37.429*taels;
                    mCalculators_us_tv_4.setText(String.valueOf(round(grams,8)));
                    // Example: taels 2 gives grams 74.858 and ounces 2.40674.
                    double ounces = taels*1.20337;
                    mCalculators_us_tv4_1.setText(String.valueOf(round(ounces,8)));
                }catch (Exception e){
                    CustomToast.showToast(mContext,ResourceUtils.getString(R.string.calculators_legitimate_value));
                }

            }
        });
    }
    /**
     * 四舍五入保留scale位小数，结果为整数时去掉小数部分
     */
    public double round(Double v, int scale) {
        // A negative scale is rejected before any rounding. The callers here pass 5 or 8.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        Double f = null;
        // Building from Double.toString makes rounding act on the shortest decimal form of v. A
        // null v counts as zero, and NaN or infinity makes the constructor throw.
        BigDecimal b = v == null ? new BigDecimal("0.0") : new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        // Dividing by one at the given scale rounds half-up, so 7.148016 at scale 5 becomes
        // 7.14802.
        Double result = b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        // Whole results are rebuilt from intValue, so 1.00000000 is returned as 1.0.
        if (result - result.intValue() == 0) {
            f = Double.valueOf(result.intValue());
        } else {
            f = result;
        }
        return f;
    }
}
