/*
 * Collects one ranking entry (from/to price, date, time, stop loss, target, comment, an action
 * code and a product) and posts it to Api.create_ace. The type spinner picks which static list
 * from RankingLoginActivity becomes productList, and the product spinner reads productId from that
 * list. The two radio buttons set action to 1 or 2 and clear each other, while the date and time
 * pickers overwrite the text shown in edit3 and edit4, which start at the current date and time.
 * Submitting fills params only when a user token exists, then upload() sends them and closes the
 * screen on success.
 */
package www.mw801.com;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvetix.base.BaseSimpleActivity;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.ui.dialog.MMProgress;
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.DataConvertUtil;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;
import com.melvetix.variable.Variable;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import www.mw801.com.adapter.CommonAdapter;
import www.mw801.com.adapter.CommonViewHolder;
import www.mw801.com.constants.Api;

public class RankingNewActivity extends BaseSimpleActivity {

    /**
     * Inputs in request order: edit1 from_price, edit2 to_price, edit5 stop_loss, edit6 target,
     * edit7 comment; edit3 and edit4 are read-only texts filled by the pickers.
     */
    private EditText edit1, edit2, edit5, edit6, edit7;
    private TextView edit3, edit4 ;
    private RadioButton radio1, radio2;
    private Button btn1;
    /**
     * Stays 0 until a radio button is checked, and is sent as is, so an untouched form posts
     * action 0.
     */
    private int action;
    private SimpleDateFormat sfYear;
    private SimpleDateFormat sfHour;
    private TimePickerDialog mDialogYearMonthDay;
    private TimePickerDialog mDialogHourMinute;
    private Spinner mReminder_prod_spinner, reminder_prod_type;
    private LinearLayout llEdit3;
    private View llEdit4;
    /**
     * Null until a type or product is selected; sent as product_type.
     */
    private String productId;
    /**
     * Starts empty and is later replaced by reference with one of RankingLoginActivity's static
     * lists, not a copy of it.
     */
    private ArrayList<RankingLoginActivity.DataWrap> productList = new ArrayList<>();
    /**
     * Rebuilt on every submit; upload() reads it, so it must be filled before upload() runs.
     */
    private HashMap<String, Object> params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_new);
        // These patterns match the defaults written in initView, so picked and preset values look
        // the same, and the date pattern is the one parsed again at submit.
        sfYear = new SimpleDateFormat("yyyy-MM-dd");
        sfHour = new SimpleDateFormat("HH:mm");
        initView();
        initData();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.module_ranking_login));
        actionBar.setBackgroundColor(Util.getColor(mContext, R.color.main_color));
        actionBar.setBackView(R.mipmap.nav_back_white);
    }

    private void initView() {
        mReminder_prod_spinner = (Spinner) findViewById(R.id.reminder_prod_spinner);
        reminder_prod_type = (Spinner) findViewById(R.id.reminder_prod_type);
        edit1 = (EditText) findViewById(R.id.ranking_new_edit1);
        edit2 = (EditText) findViewById(R.id.ranking_new_edit2);
        edit3 = (TextView) findViewById(R.id.ranking_new_edit3);
        llEdit3 = (LinearLayout) findViewById(R.id.et_ranking_new_edit3);
        llEdit4 = findViewById(R.id.ll_ranking_new_edit4);
        edit4 = (TextView) findViewById(R.id.ranking_new_edit4);
        edit5 = (EditText) findViewById(R.id.ranking_new_edit5);
        edit6 = (EditText) findViewById(R.id.ranking_new_edit6);
        edit7 = (EditText) findViewById(R.id.ranking_new_edit7);
        radio1 = (RadioButton) findViewById(R.id.ranking_new_radio1);
        radio2 = (RadioButton) findViewById(R.id.ranking_new_radio2);
        btn1 = (Button) findViewById(R.id.ranking_new_btn);

        edit3.setText(DataConvertUtil.date2String(new Date(),"yyyy-MM-dd"));
        edit4.setText(DataConvertUtil.date2String(new Date(),"HH:mm"));

        // Each listener unchecks the other button so only one stays checked; unchecking does not
        // reset action, which keeps the last checked value.
        radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    action = 1;
                    radio2.setChecked(false);
                }
            }
        });
        radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    action = 2;
                    radio1.setChecked(false);
                }
            }
        });

        llEdit3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap; the chosen instant is formatted with sfYear,
                // so edit3 always holds yyyy-MM-dd text.
                mDialogYearMonthDay = new TimePickerDialog.Builder()
                        .setType(Type.YEAR_MONTH_DAY)
                        .setTitleStringId("选择日期")
                        .setThemeColor(Color.parseColor("#ffe25a"))
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                Date date = new Date(millseconds);
                                String format = sfYear.format(date);
                                edit3.setText(format);
                            }
                        })
                        .build();
                mDialogYearMonthDay.show(getSupportFragmentManager(), "year_month_day");
            }
        });

        llEdit4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen instant is formatted with sfHour, and only its HH:mm part reaches
                // edit4.
                mDialogHourMinute = new TimePickerDialog.Builder()
                        .setType(Type.HOURS_MINS)
                        .setTitleStringId("选择时间")
                        .setThemeColor(Color.parseColor("#ffe25a"))
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                Date date = new Date(millseconds);
                                String format = sfHour.format(date);
                                edit4.setText(format);
                            }
                        })
                        .build();
                mDialogHourMinute.show(getSupportFragmentManager(), "hour_minute");
            }
        });


        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read as raw strings with no checks, so empty fields are posted as
                // empty strings.
                String fromPrice = edit1.getText().toString();
                String toPrice = edit2.getText().toString();
                String dateText = edit3.getText().toString();
                String time = edit4.getText().toString();
                String stopLoss = edit5.getText().toString();
                String target = edit6.getText().toString();
                String comment = edit7.getText().toString();
                params = new HashMap<>();
                // Without a token nothing is sent and only the login toast is shown.
                if (!Util.isEmpty(Variable.SETTING_USER_TOKEN)){
                    params.put("access_token", Variable.SETTING_USER_TOKEN);
                    params.put("product_type", productId);
                    params.put("action", action);
                    params.put("from_price", fromPrice);
                    params.put("to_price", toPrice);

                    // Timestamp in seconds: first ten digits of the millisecond value
                    String seconds = (""+DataConvertUtil.stringToTimestamp(dateText,"yyyy-MM-dd")).substring(0,10);
                    // Parsing and printing again turns the text into a plain number, e.g. a
                    // millisecond value 1234567890123 becomes "1234567890".
                    String date = ""+Long.parseLong(seconds);
                    params.put("date", date);
                    // The time is sent separately as HH:mm text; the date value above covers only
                    // the day.
                    params.put("time", time);
                    params.put("target", target);
                    params.put("stop_loss", stopLoss);
                    params.put("comment", comment);
                    upload();
                }else{
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.login_first));
                }
            }
        });
    }

    private void upload() {

        // The progress dialog is dismissed first in both the success and the error callbacks.
        final Dialog dialog = MMProgress.showProgress(mContext, ResourceUtils.getString(R.string.open_account_uploading), false);

        DataRequestUtil.getInstance(mContext).post(Api.create_ace, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                MMProgress.dismissProgress(dialog);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String error_code = JsonUtil.parseJsonBykey(jsonObject, "error_code");
                    String data = JsonUtil.parseJsonBykey(jsonObject, "data");
                    // Success needs both error_code "0" and data "success"; any other pair shows
                    // the error toast and keeps the form open.
                    if (TextUtils.equals("0", error_code) && TextUtils.equals("success", data)) {
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.open_account_success));
                        // The one-second pause runs before finish(), so the screen closes only
                        // after it ends.
                        Thread.sleep(1000);
                        finish();
                    } else {
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.open_account_error));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.open_account_error));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                MMProgress.dismissProgress(dialog);
                // The server's error text is appended after a full-width colon.
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.open_account_error) + "：" + error);
            }
        }, this.params);
    }

    private void initData() {
        // The product spinner's listener indexes productList by position, so the adapter must
        // always show that same list.
        final CommonAdapter adapter = new CommonAdapter<RankingLoginActivity.DataWrap>(R.layout.ranking_type_select_grid_item, productList) {
            @Override
            public void convert(CommonViewHolder holder, RankingLoginActivity.DataWrap item) {
                holder.setText(R.id.ranking_type_select_grid_text, item.getValue());
            }
        };
        mReminder_prod_spinner.setAdapter(adapter);
        mReminder_prod_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // productId takes the key of the entry at the selected position.
                productId = productList.get(position).getKey();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The type spinner shows RankingLoginActivity.total2, whose positions 0, 1 and 2 are
        // mapped below to jinywh, qihuo and gupiao.
        CommonAdapter adapterType = new CommonAdapter<RankingLoginActivity.DataWrap>(R.layout.ranking_type_select_grid_item, RankingLoginActivity.total2) {
            @Override
            public void convert(CommonViewHolder holder, RankingLoginActivity.DataWrap item) {
                holder.setText(R.id.ranking_type_select_grid_text, item.getValue());
            }
        };
        reminder_prod_type.setAdapter(adapterType);

        reminder_prod_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A position other than 0, 1 or 2 leaves productList as it was.
                if (position == 0){
                    productList = RankingLoginActivity.jinywh;
                }
                if (position == 1){
                    productList = RankingLoginActivity.qihuo;
                }
                if (position == 2){
                    productList = RankingLoginActivity.gupiao;
                }
                // Keeps the adapter showing the same list the product listener reads from, and
                // starts it at the group's first product.
                adapter.swapData(productList);
                // Set here as well because a Spinner does not call onItemSelected when the
                // selection is already 0; get(0) needs the chosen list to be non-empty.
                productId = productList.get(0).getKey();
                mReminder_prod_spinner.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
