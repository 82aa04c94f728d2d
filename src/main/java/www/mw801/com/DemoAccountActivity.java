/*
 * Collects a demo-account application form and posts it to the server. onCreate draws a captcha
 * image from the Code singleton, keeps its lowercase text in realCode and binds the views. onClick
 * toggles the three account-type markers and the agreement marker, redraws the captcha, or starts
 * upload. upload checks the form in a fixed order and stops at the first failure with a toast;
 * otherwise it builds a request map and posts it through DataRequestUtil, with a progress dialog
 * that either callback dismisses. A success response clears the form and finishes the activity,
 * while the privacy text and CustomUrlSpan open DemoActivity with a title and URL in a bundle.
 */
package www.mw801.com;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvetix.base.BaseSimpleActivity;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.ui.dialog.MMProgress;
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;
import com.melvetix.variable.Variable;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import www.mw801.com.constants.Api;
import www.mw801.com.util.Code;
import www.mw801.com.util.MWUtil;

/**
 * 开通模拟账户
 */

public class DemoAccountActivity extends BaseSimpleActivity implements View.OnClickListener {

    /**
     * Rebuilt by upload from the selected account-type markers on every submit, so earlier choices
     * never leak into a later request.
     */
    private String type = "";

    private TextView mDemo_account_type;// 模拟类型
    private LinearLayout mDemo_account_type_gold;// 贵金属
    private ImageView mDemo_account_type_gold_sign;// 选中贵金属
    private LinearLayout mDemo_account_type_securities;// 证券
    private ImageView mDemo_account_type_securities_sign;// 选中证券
    private LinearLayout mDemo_account_type_futures;// 期货
    private ImageView mDemo_account_type_futures_sign;// 选中期货
    private EditText mDemo_account_name;// 您的姓名
    private EditText mDemo_account_tel;// 您的手机号
    private EditText mDemo_account_emai;// 您的邮箱地址
    private EditText mDemo_account_address;// 您的居住地址
    private EditText mDemo_account_message;// 您的留言
    private EditText mDemo_account_country;// 国家和地区
    private TextView mOpen_account_code;// 验证码
    private EditText mOpen_account_edit_code;// 输入验证码
    private ImageView mDemo_account_statement_sign;// 选中声明
    private Button mDemo_account_submit;// 提交

    /**
     * Filled by upload only after each value passes its non-empty check, then read in the same
     * call to fill the request map.
     */
    private String name;
    private String phone;
    private String email;

    /**
     * Assigned just before the post call; both the success and error callbacks dismiss it, so it
     * must exist before either can run.
     */
    private Dialog dialog;

    /**
     * realCode holds the lowercase text of the captcha currently shown, and upload compares it
     * with the lowercased input, so the check ignores letter case.
     */
    private EditText et_phoneCode;
    private ImageView iv_showCode;
    private String realCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_account_layout);

        et_phoneCode=(EditText) findViewById(R.id.et_phoneCodes);
        iv_showCode = (ImageView) findViewById(R.id.iv_showCode);

        iv_showCode = (ImageView) findViewById(R.id.iv_showCode);
        // realCode is read right after createBitmap, the same order onClick uses when the image is
        // tapped, so the stored text matches the image on screen.
        iv_showCode.setImageBitmap(Code.getInstance().createBitmap());
        realCode = Code.getInstance().getCode().toLowerCase();
        iv_showCode.setOnClickListener(this);
        // initView must run before the other init steps, because every later step and every click
        // handler relies on the fields it binds.
        initView();
        initData();
        initListener();
        initOther();
    }

    private void initView() {
        mDemo_account_type =(TextView)findViewById(R.id.demo_account_type);
        mDemo_account_type_gold =(LinearLayout)findViewById(R.id.demo_account_type_gold);
        mDemo_account_type_gold_sign =(ImageView)findViewById(R.id.demo_account_type_gold_sign);
        // The selected state of these marker ImageViews is the only record of the user's choices,
        // and upload reads it back; each starts unselected.
        mDemo_account_type_gold_sign.setSelected(false);
        mDemo_account_type_securities =(LinearLayout)findViewById(R.id.demo_account_type_securities);
        mDemo_account_type_securities_sign =(ImageView)findViewById(R.id.demo_account_type_securities_sign);
        mDemo_account_type_securities_sign.setSelected(false);
        mDemo_account_type_futures =(LinearLayout)findViewById(R.id.demo_account_type_futures);
        mDemo_account_type_futures_sign =(ImageView)findViewById(R.id.demo_account_type_futures_sign);
        mDemo_account_type_futures_sign.setSelected(false);
        mDemo_account_name =(EditText)findViewById(R.id.demo_account_name);
        mDemo_account_tel =(EditText)findViewById(R.id.demo_account_tel);
        // Phone input type, so the soft keyboard offers digits for the number field.
        mDemo_account_tel.setInputType(InputType.TYPE_CLASS_PHONE);
        mDemo_account_emai =(EditText)findViewById(R.id.demo_account_emai);
        mDemo_account_address =(EditText)findViewById(R.id.demo_account_address);
        mDemo_account_country =(EditText)findViewById(R.id.demo_account_country);
        mDemo_account_message =(EditText)findViewById(R.id.demo_account_message);
        mDemo_account_statement_sign =(ImageView)findViewById(R.id.demo_account_statement_sign);
        mDemo_account_statement_sign.setSelected(false);
        mDemo_account_submit =(Button) findViewById(R.id.demo_account_submit);
        mDemo_account_submit.setOnClickListener(this);

        mDemo_account_type_gold.setOnClickListener(this);
        mDemo_account_type_securities.setOnClickListener(this);
        mDemo_account_type_futures.setOnClickListener(this);
        mDemo_account_statement_sign.setOnClickListener(this);

        // Tapping the privacy text opens DemoActivity, passing the page title and URL under the
        // keys "web_title" and "weburl", which DemoActivity reads for its action bar and WebView.
        TextView textView = (TextView) findViewById(R.id.demo_account_statement_privacy);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("web_title", getResources().getString(R.string.open_account_privacyattachment));
                bundle.putString("weburl", getResources().getString(R.string.open_account_privacyatyrl));
                MWUtil.goTo(mContext, "www.mw801.com.DemoActivity", bundle);
            }
        });
    }

    private void interceptHyperLink(TextView textView) {
        // 解决android自带文本超链接TextView中不能通过点击控件而无效
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            if (urls.length == 0) {
                return;
            }
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            for (URLSpan url : urls) {
                if (url.getURL().indexOf("http://") == 0) {
                    CustomUrlSpan cspan = new CustomUrlSpan(this, url.getURL());
                    style.setSpan(cspan, sp.getSpanStart(url), sp.getSpanEnd(url),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            textView.setText(style);
        }
    }


    private void initData() {

    }

    private void initListener() {

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.demo_account_title));
        actionBar.setBackgroundColor(Util.getColor(mContext, R.color.main_color));
        actionBar.setBackView(R.mipmap.nav_back_white);
    }

    @Override
    public void onClick(View v) {
        // The marker clicks only flip a selected state, and submit runs upload. Tapping the
        // captcha image draws a new one and replaces realCode, so a code typed for the old image
        // is then rejected.
        int id = v.getId();
        if (id == R.id.demo_account_submit) {
            upload();
        } else if (id == R.id.demo_account_type_gold) {
            boolean goldSign = mDemo_account_type_gold_sign.isSelected();
            mDemo_account_type_gold_sign.setSelected(!goldSign);
        } else if (id == R.id.demo_account_type_securities) {
            boolean securitiesSign = mDemo_account_type_securities_sign.isSelected();
            mDemo_account_type_securities_sign.setSelected(!securitiesSign);
        } else if (id == R.id.demo_account_type_futures) {
            boolean futuresSign = mDemo_account_type_futures_sign.isSelected();
            mDemo_account_type_futures_sign.setSelected(!futuresSign);
        } else if (id == R.id.demo_account_statement_sign) {
            boolean sign = mDemo_account_statement_sign.isSelected();
            mDemo_account_statement_sign.setSelected(!sign);
        } else if (id == R.id.iv_showCode) {
            iv_showCode.setImageBitmap(Code.getInstance().createBitmap());
            realCode = Code.getInstance().getCode().toLowerCase();
        }

    }

    /**
     * Checks run in this order: at least one type, name, phone, email, the agreement marker, a
     * non-empty captcha, then a matching captcha. Address, message and country are optional and
     * are sent as they are, even if empty.
     */
    private void upload(){
        boolean goldSign = mDemo_account_type_gold_sign.isSelected();
        boolean securitiesSign = mDemo_account_type_securities_sign.isSelected();
        boolean futuresSign = mDemo_account_type_futures_sign.isSelected();
        if (!goldSign && !securitiesSign && !futuresSign) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.demo_account_type_remind));
            return;
        } else {
            // 每次提交重新拼接所选类型
            type = "";
            if (goldSign) {
                type += "1";
            } else type = "" + type;

            if (securitiesSign) {
                type += "2";
            } else type = "" + type;

            if (futuresSign) {
                type += "3";
            } else type = "" + type;
        }
        name = mDemo_account_name.getText().toString();
        if (Util.isEmpty(name)) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.demo_account_name_remind));
            return;
        }

        phone = mDemo_account_tel.getText().toString();
        if (Util.isEmpty(phone)) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.demo_account_tel_remind));
            return;
        }

        email = mDemo_account_emai.getText().toString();
        if (Util.isEmpty(email)) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.demo_account_emai_remind));
            return;
        }

        String address = mDemo_account_address.getText().toString();
        String message = mDemo_account_message.getText().toString();
        String country = mDemo_account_country.getText().toString();

        if (!mDemo_account_statement_sign.isSelected()) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.open_account_agree_remind));
            return;
        }

        // Lowercased to match realCode, so "aB3x" typed for a code "ab3x" passes.
        String code=et_phoneCode.getText().toString().toLowerCase();
        if (Util.isEmpty(code)) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.upload_file_code_empty));
            return;
        }
        if(!code.equals(realCode)){
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.upload_file_error_code));
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        // The token and member id are added only when set, so a request without a signed-in user
        // still carries the form fields.
        if (!Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            map.put("access_token", Variable.SETTING_USER_TOKEN);
        }
        if (!Util.isEmpty(Variable.SETTING_USER_ID)) {
            map.put("member_id", Variable.SETTING_USER_ID);
        }
        map.put("type", type);// 体验账户类型
        map.put("name", name);// 姓名
        map.put("phone", phone);// 电话
        map.put("email", email);// 邮箱
        map.put("address", address);// 地址
        map.put("message", message);// 留言
        map.put("country", country);// 国家和地区

        dialog = MMProgress.showProgress(mContext, ResourceUtils.getString(R.string.open_account_uploading), false);
        DataRequestUtil.getInstance(mContext).post(
                Api.analog_create,
                new DataRequestUtil.SuccessResponseListener() {

                    @Override
                    public void successResponse(String response) {
                        MMProgress.dismissProgress(dialog);

                        try {
                            // A response that is not a JSON object throws here and falls to the
                            // catch branch, which shows a generic error toast.
                            JSONObject obj = new JSONObject(response);
                            String error_code = JsonUtil.parseJsonBykey(obj,
                                    "error_code");
                            String error_message = JsonUtil.parseJsonBykey(
                                    obj, "error_message");
                            String data = JsonUtil.parseJsonBykey(obj, "data");

                            // Success needs both error_code "0" and data "success". Any other
                            // reply shows error_message when the server sent one; otherwise no
                            // message is shown and the form stays filled.
                            if (TextUtils.equals("0", error_code) && TextUtils.equals("success", data)) {
                                CustomToast.showToast(mContext, ResourceUtils
                                        .getString(R.string.open_account_success));
                                // Markers and fields are reset before finish, so the form is
                                // cleared even while the activity is still closing.
                                mDemo_account_type_gold_sign.setSelected(false);
                                mDemo_account_type_securities_sign.setSelected(false);
                                mDemo_account_type_futures_sign.setSelected(false);
                                mDemo_account_statement_sign.setSelected(false);
                                mDemo_account_name.setText("");
                                mDemo_account_tel.setText("");
                                mDemo_account_emai.setText("");
                                mDemo_account_address.setText("");
                                mDemo_account_message.setText("");
                                mDemo_account_country.setText("");
                                finish();
                            } else if (!Util.isEmpty(error_message)) {
                                CustomToast.showToast(mContext, error_message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CustomToast.showToast(mContext, ResourceUtils
                                    .getString(R.string.open_account_error));
                        }
                    }
                },
                new DataRequestUtil.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String errorString) {
                        MMProgress.dismissProgress(dialog);
                        // A transport error shows the generic failure text, a full-width colon and
                        // the error string from DataRequestUtil.
                        CustomToast.showToast(mContext, ResourceUtils
                                .getString(R.string.open_account_error)
                                + "："
                                + errorString);
                    }
                }, map);
    }


    private void initOther() {

    }

    /**
     * Link span used by interceptHyperLink. Whatever URL it was built with, a click opens
     * DemoActivity with the demo_account_privacy string resource as the page and the demo account
     * title.
     */
    public class CustomUrlSpan extends ClickableSpan {
        private String url;
        private Context context;

        public CustomUrlSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Bundle bundle = new Bundle();
            bundle.putString("weburl", getResources().getString(R.string.demo_account_privacy));
            bundle.putString("web_title", ResourceUtils.getString(R.string.demo_account_title));
            MWUtil.goTo(DemoAccountActivity.this, "www.mw801.com.DemoActivity", bundle);
        }
    }
}
