/*
 * Shows a profit calculator with seven tabs and two input sections that share one selected mode.
 * Tapping a tab stores its number, 1 to 7, in mode and moves the bottomline highlight to that tab.
 * It also loads that mode's two description strings and clears every input and result field. Each
 * section's button parses an open price, a close price and a lot count, applies the current mode's
 * formula and shows the value from round. The second section uses the first section's constants
 * with the price difference reversed, so the same inputs give results of opposite sign.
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
 * All work happens inside click handlers on the UI thread, and no result is kept, so each press
 * recomputes from whatever text the fields hold at that moment.
 */
public class Calculators7Fragment extends BaseSimpleFragment{
	/**
	 * Seven tab views. The one matching mode carries the bottomline drawable and the other six get
	 * a white background, so exactly one looks selected after any tap.
	 */
	private TextView mCalculators_ouyuan;
	private TextView mCalculators_riyuan;
	private TextView mCalculators_yingbang;
	private TextView mCalculators_ruilang;
	private TextView mCalculators_aoyuan;
	private TextView mCalculators_niuyuan;
	private TextView mCalculators_jiayuan;
	/**
	 * The first section's open price, close price and lot count, which the first button reads in
	 * that order. The order of the field names is not the reading order, so check the handler
	 * before rearranging them.
	 */
	private EditText mCalculators_num_edit;
	private EditText mCalculators_num_edit_2;
	private EditText mCalculators_num_edit2;
	private TextView calculators_desc1;//desc1
	private Button mCalculators_calculate_btn;//计算的button
	/**
	 * Shows the first section's rounded result. A failed calculation leaves its old text in place;
	 * only a tab tap clears it.
	 */
	private TextView mCalculators_us_tv;

	/**
	 * The second section's counterparts of the fields above, read by the second button and shown
	 * in mCalculators_us_tv_1.
	 */
	private EditText mCalculators_num_edit_1;
	private EditText mCalculators_num_edit_2_1;
	private EditText mCalculators_num_edit2_1;
	private TextView calculators_desc1_1;//desc1
	private Button mCalculators_calculate_btn_1;//计算的button
	private TextView mCalculators_us_tv_1;
	//模式 1欧元 2日元 3英镑 4瑞郎 5澳元 6纽元 7加元
	private int mode = 1;
	private Integer num;
	/**
	 * Builds the fragment with the id stored in its arguments Bundle under the key "id", the usual
	 * Android route for values that must survive the fragment being recreated.
	 */
	public static final Calculators7Fragment newInstance(String id) {
		Calculators7Fragment f = new Calculators7Fragment();
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		f.setArguments(bundle);
		return f;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * initListener dereferences every view field, so initView has to run first; swapping the two
	 * calls would throw a NullPointerException on the first setOnClickListener.
	 */
	@Override
	protected View getContentView(LayoutInflater inflater) {
		super.getContentView(inflater);
		mContentView = mLayoutInflater.inflate(R.layout.fragment_calculators_layout7, null);
		initView();
		initData();
		initListener();
		return mContentView;
	}
	
	/**
	 * Hides the action bar the base class sets up, so the layout's own tab row is the only header.
	 */
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setVisibility(View.GONE);
	}
	
	/**
	 * Binds each field to its view in the inflated layout. Every later method assumes none of
	 * these lookups returned null.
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
		mCalculators_num_edit_2 = mContentView.findViewById(R.id.calculators_num_edit_2);
		mCalculators_num_edit2 = mContentView.findViewById(R.id.calculators_num_edit2);
		calculators_desc1 = mContentView.findViewById(R.id.calculators_desc1);
		mCalculators_calculate_btn = mContentView.findViewById(R.id.calculators_calculate_btn);
		mCalculators_us_tv = mContentView.findViewById(R.id.calculators_us_tv);

		mCalculators_num_edit_1 = mContentView.findViewById(R.id.calculators_num_edit_1);
		mCalculators_num_edit_2_1 = mContentView.findViewById(R.id.calculators_num_edit_2_1);
		mCalculators_num_edit2_1 = mContentView.findViewById(R.id.calculators_num_edit2_1);
		calculators_desc1_1 = mContentView.findViewById(R.id.calculators_desc1_1);
		mCalculators_calculate_btn_1 = mContentView.findViewById(R.id.calculators_calculate_btn_1);
		mCalculators_us_tv_1 = mContentView.findViewById(R.id.calculators_us_tv_1);

		// Puts the screen in the mode 1 state the first tab's handler produces, so the highlight,
		// the descriptions and mode agree before any tap. Only the two lot fields are cleared
		// here.
		mCalculators_ouyuan.setBackgroundResource(R.drawable.bottomline);
		mode = 1;
		calculators_desc1.setText(Util.getString(R.string.calculators_c7_1));
		calculators_desc1_1.setText(Util.getString(R.string.calculators_c7_11));
		mCalculators_num_edit2.setText("");
		mCalculators_num_edit2_1.setText("");
	}
	
	protected void initListener() {
		// Each tab handler follows one order: set mode, move the highlight, swap the description
		// pair, clear the fields. Both sections read the one mode field, so a tap switches both
		// formulas together.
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
				calculators_desc1.setText(ResourceUtils.getString(R.string.calculators_c7_1));
				calculators_desc1_1.setText(ResourceUtils.getString(R.string.calculators_c7_11));
				// Clearing all eight fields keeps a result worked out under the previous mode from
				// staying on screen next to the new mode's description.
				mCalculators_num_edit.setText("");
				mCalculators_num_edit_2.setText("");
				mCalculators_num_edit2.setText("");
				mCalculators_us_tv.setText("");
				mCalculators_num_edit_1.setText("");
				mCalculators_num_edit_2_1.setText("");
				mCalculators_num_edit2_1.setText("");
				mCalculators_us_tv_1.setText("");
			}
		});

    	// Same steps as the first tab, but with mode 2 and the calculators_c7_2 and
    	// calculators_c7_21 strings.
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
				calculators_desc1.setText(ResourceUtils.getString(R.string.calculators_c7_2));
				calculators_desc1_1.setText(ResourceUtils.getString(R.string.calculators_c7_21));
				mCalculators_num_edit.setText("");
				mCalculators_num_edit_2.setText("");
				mCalculators_num_edit2.setText("");
				mCalculators_us_tv.setText("");
				mCalculators_num_edit_1.setText("");
				mCalculators_num_edit_2_1.setText("");
				mCalculators_num_edit2_1.setText("");
				mCalculators_us_tv_1.setText("");
			}
		});
		// Tabs three to seven repeat the pattern. Each writes its own mode number and its own pair
		// of description strings, and each highlights only itself.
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
				calculators_desc1.setText(ResourceUtils.getString(R.string.calculators_c7_3));
				calculators_desc1_1.setText(ResourceUtils.getString(R.string.calculators_c7_31));
				mCalculators_num_edit.setText("");
				mCalculators_num_edit_2.setText("");
				mCalculators_num_edit2.setText("");
				mCalculators_us_tv.setText("");
				mCalculators_num_edit_1.setText("");
				mCalculators_num_edit_2_1.setText("");
				mCalculators_num_edit2_1.setText("");
				mCalculators_us_tv_1.setText("");
			}
		});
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
				calculators_desc1.setText(ResourceUtils.getString(R.string.calculators_c7_4));
				calculators_desc1_1.setText(ResourceUtils.getString(R.string.calculators_c7_41));
				mCalculators_num_edit.setText("");
				mCalculators_num_edit_2.setText("");
				mCalculators_num_edit2.setText("");
				mCalculators_us_tv.setText("");
				mCalculators_num_edit_1.setText("");
				mCalculators_num_edit_2_1.setText("");
				mCalculators_num_edit2_1.setText("");
				mCalculators_us_tv_1.setText("");
			}
		});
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
				calculators_desc1.setText(ResourceUtils.getString(R.string.calculators_c7_5));
				calculators_desc1_1.setText(ResourceUtils.getString(R.string.calculators_c7_51));
				mCalculators_num_edit.setText("");
				mCalculators_num_edit_2.setText("");
				mCalculators_num_edit2.setText("");
				mCalculators_us_tv.setText("");
				mCalculators_num_edit_1.setText("");
				mCalculators_num_edit_2_1.setText("");
				mCalculators_num_edit2_1.setText("");
				mCalculators_us_tv_1.setText("");
			}
		});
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
				calculators_desc1.setText(ResourceUtils.getString(R.string.calculators_c7_6));
				calculators_desc1_1.setText(ResourceUtils.getString(R.string.calculators_c7_61));
				mCalculators_num_edit.setText("");
				mCalculators_num_edit_2.setText("");
				mCalculators_num_edit2.setText("");
				mCalculators_us_tv.setText("");
				mCalculators_num_edit_1.setText("");
				mCalculators_num_edit_2_1.setText("");
				mCalculators_num_edit2_1.setText("");
				mCalculators_us_tv_1.setText("");
			}
		});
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
				calculators_desc1.setText(ResourceUtils.getString(R.string.calculators_c7_7));
				calculators_desc1_1.setText(ResourceUtils.getString(R.string.calculators_c7_71));
				mCalculators_num_edit.setText("");
				mCalculators_num_edit_2.setText("");
				mCalculators_num_edit2.setText("");
				mCalculators_us_tv.setText("");
				mCalculators_num_edit_1.setText("");
				mCalculators_num_edit_2_1.setText("");
				mCalculators_num_edit2_1.setText("");
				mCalculators_us_tv_1.setText("");
			}
		});
		// The branches are separate if statements, but mode holds a single value, so exactly one
		// formula runs per press.
		mCalculators_calculate_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty or non-numeric field makes Double.valueOf throw NumberFormatException
				// before setText runs. The catch then shows a toast and the result view keeps its
				// earlier text.
				try {
					if(mode==1){
						double openPrice = Double.valueOf(mCalculators_num_edit.getText().toString());
						double closePrice = Double.valueOf(mCalculators_num_edit_2.getText().toString());
						double lots = Double.valueOf(mCalculators_num_edit2.getText().toString());
						// Modes 1 and 3 use the same formula, and so do modes 5 and 6. The result
						// has the sign of closePrice minus openPrice. For example, 1.10, 1.12 and 2
						// give 0.02*2*48.75*10000 = 19500.
						double profit = (closePrice-openPrice)*lots*48.75*10000;
						mCalculators_us_tv.setText(String.valueOf(round(profit)));
					}
					if(mode==2){
						double openPrice = Double.valueOf(mCalculators_num_edit.getText().toString());
						double closePrice = Double.valueOf(mCalculators_num_edit_2.getText().toString());
						double lots = Double.valueOf(mCalculators_num_edit2.getText().toString());
						// Modes 2, 4 and 7 divide by both rates, so neither may be zero. For
						// example, openPrice 110, closePrice 100 and lots 1 give
						// 975000/100/110*10*100 = 88636.36 after rounding.
						double profit = (975000/closePrice/openPrice*(openPrice-closePrice)*lots*100);
						mCalculators_us_tv.setText(String.valueOf(round(profit)));
					}
					if(mode==3){
						double openPrice = Double.valueOf(mCalculators_num_edit.getText().toString());
						double closePrice = Double.valueOf(mCalculators_num_edit_2.getText().toString());
						double lots = Double.valueOf(mCalculators_num_edit2.getText().toString());
						double profit = (closePrice-openPrice)*lots*48.75*10000;
						mCalculators_us_tv.setText(String.valueOf(round(profit)));
					}
					// Mode 4 has the same shape as mode 2 but uses a different constant and scale.
					if(mode==4){
						double openPrice = Double.valueOf(mCalculators_num_edit.getText().toString());
						double closePrice = Double.valueOf(mCalculators_num_edit_2.getText().toString());
						double lots = Double.valueOf(mCalculators_num_edit2.getText().toString());
						// For example, openPrice 0.9, closePrice 1.0 and lots 1 give
						// 97.5/1.0/0.9*(-0.1)*10000 = -108333.33 after rounding.
						double profit = (97.5/closePrice/openPrice*(openPrice-closePrice)*lots*10000);
						mCalculators_us_tv.setText(String.valueOf(round(profit)));
					}
					// Modes 5 and 6 use 78 where modes 1 and 3 use 48.75.
					if(mode==5){
						double openPrice = Double.valueOf(mCalculators_num_edit.getText().toString());
						double closePrice = Double.valueOf(mCalculators_num_edit_2.getText().toString());
						double lots = Double.valueOf(mCalculators_num_edit2.getText().toString());
						// For example, 0.70, 0.71 and 1 give 0.01*1*78*10000, which floating point
						// makes 7800.000000000007 and round turns into 7800.
						double profit = (closePrice-openPrice)*lots*78*10000;
						mCalculators_us_tv.setText(String.valueOf(round(profit)));
					}
					if(mode==6){
						double openPrice = Double.valueOf(mCalculators_num_edit.getText().toString());
						double closePrice = Double.valueOf(mCalculators_num_edit_2.getText().toString());
						double lots = Double.valueOf(mCalculators_num_edit2.getText().toString());
						double profit = (closePrice-openPrice)*lots*78*10000;
						mCalculators_us_tv.setText(String.valueOf(round(profit)));
					}
					// Mode 7 follows modes 2 and 4 but uses 78, so a zero price gives the same
					// toast as in those modes.
					if(mode==7){
						double openPrice = Double.valueOf(mCalculators_num_edit.getText().toString());
						double closePrice = Double.valueOf(mCalculators_num_edit_2.getText().toString());
						double lots = Double.valueOf(mCalculators_num_edit2.getText().toString());
						// For example, openPrice 1.30, closePrice 1.25 and lots 1 give
						// 78/1.25/1.30 = 48, times 0.05 times 10000 = 24000.
						double profit = (78/closePrice/openPrice*(openPrice-closePrice)*lots*10000);
						mCalculators_us_tv.setText(String.valueOf(round(profit)));
					}

				} catch (Exception e) {
					// Also reached when round receives an infinite or NaN profit, which a zero
					// price produces in modes 2, 4 and 7. BigDecimal rejects the strings
					// "Infinity" and "NaN" with a NumberFormatException.
					CustomToast.showToast(mContext, ResourceUtils.getString(R.string.calculators_legitimate_value));
				}
			}
		});
		// Reads the second section's fields and writes only mCalculators_us_tv_1. Each formula
		// swaps its price difference relative to the first button, so the two results for the same
		// inputs are negatives of each other.
		mCalculators_calculate_btn_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if(mode==1){
						double openPrice = Double.valueOf(mCalculators_num_edit_1.getText().toString());
						double closePrice = Double.valueOf(mCalculators_num_edit_2_1.getText().toString());
						double lots = Double.valueOf(mCalculators_num_edit2_1.getText().toString());
						// With 1.10, 1.12 and 2 this gives (1.10-1.12)*2*48.75*10000 = -19500, the
						// first section's example with the sign flipped.
						double profit = (openPrice-closePrice)*lots*48.75*10000;
						mCalculators_us_tv_1.setText(String.valueOf(round(profit)));
					}
					if(mode==2){
						double openPrice = Double.valueOf(mCalculators_num_edit_1.getText().toString());
						double closePrice = Double.valueOf(mCalculators_num_edit_2_1.getText().toString());
						double lots = Double.valueOf(mCalculators_num_edit2_1.getText().toString());
						// With openPrice 110, closePrice 100 and lots 1 this gives -88636.36, the
						// opposite of the first section's result for those inputs.
						double profit = (975000/closePrice/openPrice*(closePrice-openPrice)*lots*100);
						mCalculators_us_tv_1.setText(String.valueOf(round(profit)));
					}
					if(mode==3){
						double openPrice = Double.valueOf(mCalculators_num_edit_1.getText().toString());
						double closePrice = Double.valueOf(mCalculators_num_edit_2_1.getText().toString());
						double lots = Double.valueOf(mCalculators_num_edit2_1.getText().toString());
						double profit = (openPrice-closePrice)*lots*48.75*10000;
						mCalculators_us_tv_1.setText(String.valueOf(round(profit)));
					}
					if(mode==4){
						double openPrice = Double.valueOf(mCalculators_num_edit_1.getText().toString());
						double closePrice = Double.valueOf(mCalculators_num_edit_2_1.getText().toString());
						double lots = Double.valueOf(mCalculators_num_edit2_1.getText().toString());
						// With 0.9, 1.0 and 1 this gives about 108333.33, positive where the first
						// section gives a negative result.
						double profit = (97.5/closePrice/openPrice*(closePrice-openPrice)*lots*10000);
						mCalculators_us_tv_1.setText(String.valueOf(round(profit)));
					}
					if(mode==5){
						double openPrice = Double.valueOf(mCalculators_num_edit_1.getText().toString());
						double closePrice = Double.valueOf(mCalculators_num_edit_2_1.getText().toString());
						double lots = Double.valueOf(mCalculators_num_edit2_1.getText().toString());
						// Modes 5 and 6 share this formula, as they do in the first section.
						double profit = (openPrice-closePrice)*lots*78*10000;
						mCalculators_us_tv_1.setText(String.valueOf(round(profit)));
					}
					if(mode==6){
						double openPrice = Double.valueOf(mCalculators_num_edit_1.getText().toString());
						double closePrice = Double.valueOf(mCalculators_num_edit_2_1.getText().toString());
						double lots = Double.valueOf(mCalculators_num_edit2_1.getText().toString());
						double profit = (openPrice-closePrice)*lots*78*10000;
						mCalculators_us_tv_1.setText(String.valueOf(round(profit)));
					}
					if(mode==7){
						double openPrice = Double.valueOf(mCalculators_num_edit_1.getText().toString());
						double closePrice = Double.valueOf(mCalculators_num_edit_2_1.getText().toString());
						double lots = Double.valueOf(mCalculators_num_edit2_1.getText().toString());
						// With 1.30, 1.25 and 1 this gives about -24000, the first section's mode
						// 7 result with the sign flipped.
						double profit = (78/closePrice/openPrice*(closePrice-openPrice)*lots*10000);
						mCalculators_us_tv_1.setText(String.valueOf(round(profit)));
					}

				} catch (Exception e) {
					// Same failure handling as the first button: unparsable text, or a non-finite
					// result rejected inside round.
					CustomToast.showToast(mContext, ResourceUtils.getString(R.string.calculators_legitimate_value));
				}
			}
		});
	}
	// rounds half up to two decimals; whole numbers come back without a fraction
	public double round(Double value) {
		BigDecimal decimal = null;
		if (value == null) {
			// Null becomes zero. The handlers always pass an autoboxed double, so they never take
			// this branch.
			decimal = new BigDecimal("0.0");
		} else {
			// Double.toString gives the shortest decimal that reads back as the same double, so
			// 2.675 stays 2.675 and rounds to 2.68. Building the BigDecimal directly from the
			// double would give a value slightly below 2.675, which rounds to 2.67.
			decimal = new BigDecimal(Double.toString(value));
		}
		// Dividing by 1 at scale 2 is what applies the rounding. HALF_UP sends ties away from
		// zero, so -1.005 becomes -1.01 and 0.125 becomes 0.13.
		double data=decimal.divide(new  BigDecimal("1"),2,BigDecimal.ROUND_HALF_UP).doubleValue();
		// A whole value goes through an int cast, but it widens back to double on return, so
		// String.valueOf in the handlers still shows 19500 as 19500.0.
		if (data-(int)data==0) {
			return (int)data;
		}
		return data;
	}
	private void initData() {
	}

}
