/*
 * Lets a signed-in user send a nickname and a reason to the server's apply endpoint and closes the
 * screen once the server accepts them. onCreate sends a user with no stored access token to the
 * login screen, then builds the view in any case. The button's click handler calls submitApply,
 * which posts both text fields, plus the token when one is set. The response is read as JSON: an
 * error_code of "0" shows the returned message and finishes the activity. Any other reply, a parse
 * failure or a network error shows an error toast and leaves the screen open.
 */
package www.mw801.com;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melvetix.base.BaseSimpleActivity;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;
import com.melvetix.variable.Variable;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import www.mw801.com.constants.Api;
import www.mw801.com.constants.AppConstants;
import www.mw801.com.util.MWUtil;

public class UserSubmitApplyActivity extends BaseSimpleActivity {

    private EditText nikeName, desc;
    private Button button;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_user_submit_apply_layout);
        // With no token, login is opened, but this activity is not finished and goes on building
        // its view, so it stays on the back stack behind the login screen.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            MWUtil.goTo(mContext, AppConstants.Login,null);
        }
        this.initView();
        this.initData();
        this.initListener();
        this.initOther();
    }

    protected void initActionBar() {
        super.initActionBar();
        this.actionBar.setTitle(Util.getString(R.string.user_submit_apply));
        this.actionBar.setBackgroundColor(Util.getColor(this.mContext, R.color.main_color));
        this.actionBar.setBackView(R.mipmap.nav_back_white);
    }

    /**
     * Menu id 3 is consumed with no action; every other id falls through to the base class
     * handling.
     */
    public void onMenuClick(int menuId, View view) {
        switch (menuId) {
            case 3:
                break;
            default:
                super.onMenuClick(menuId, view);
        }
    }

    private void submitApply() {
        String applyUrl = Api.host + "/api/apply_ace";
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The token goes in only when it is non-empty, so a logged-out request carries just the
        // two form fields.
        if (!Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            paramsMap.put("access_token", Variable.SETTING_USER_TOKEN);
        }
        // Both values are sent exactly as typed, empty strings included; nothing here checks
        // length or content.
        paramsMap.put("nick_name", nikeName.getText().toString());
        paramsMap.put("apply_reason", desc.getText().toString());
        DataRequestUtil.getInstance(mContext).post(applyUrl,
                new DataRequestUtil.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            String error_code = JsonUtil.parseJsonBykey(jsonObj, "error_code");
                            String message = JsonUtil.parseJsonBykey(jsonObj, "data");

                            // Success needs error_code to equal exactly "0"; the "data" field is
                            // then shown as the message. Any other code, including a missing key,
                            // gives the generic error text instead.
                            if (TextUtils.equals("0", error_code)) {
                                CustomToast.showToast(mContext, message);
                                finish();
                            } else {
                                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.open_account_error));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.open_account_error));
                        }
                    }
                }, new DataRequestUtil.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String code) {
                        // Network failures append the code after a full-width colon, for example
                        // "<error text>：500".
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.open_account_error) + "：" + code);
                    }
                }, paramsMap);
    }

    private void initView() {
        nikeName = (EditText) findViewById(R.id.submit_applaynickname);
        desc = (EditText) findViewById(R.id.submit_applay_desc);
        button = (Button) findViewById(R.id.submit_applay_btn);
        // Each tap starts a new request; nothing here blocks a second tap while the first is still
        // pending.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitApply();
            }
        });
    }

    /**
     * Empty hook that onCreate calls after initView, so anything added here can rely on the three
     * views already being bound.
     */
    private void initData() {

    }

    private void initListener() {

    }

    private void initOther() {

    }

}
