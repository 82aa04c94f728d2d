/*
 * Shows the user center: a profile header, login-gated links to posts, comments and user info, a
 * push switch, the app version, a language picker and logout. On create, the profile comes from
 * the inherited bundle. When there is no bundle, the stored token is checked against the
 * price-notice endpoint and, if accepted, the stored third-party profile is posted to the login
 * endpoint for a fresh token and profile. Both paths end in initData, which fills the header and
 * then asks the permission endpoint which member-group label to show. State is shared through
 * preferences (token, open id, language, switch) and the static fields of Variable, which later
 * requests read for the token.
 */
package www.mw801.com;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.melvetix.base.BaseApplication;
import com.melvetix.base.BaseSimpleActivity;
import com.melvetix.bean.UserBean;
import com.melvetix.constant.Constants;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.theme.util.PreferencesUtils;
import com.melvetix.ui.views.imageview.RoundImageView;
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.LocalLanguageUtil;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.SharedPreferenceManager;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;
import com.melvetix.variable.Variable;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import www.mw801.com.bean.PriceItemBean;
import www.mw801.com.constants.Api;
import www.mw801.com.constants.AppConstants;
import www.mw801.com.login.util.ThirdPlatUtil;
import www.mw801.com.util.DeviceUtils;
import www.mw801.com.util.LogUtils;
import www.mw801.com.util.MWUtil;
import www.mw801.com.util.ViewUtils;

public class UserCenterActivity extends BaseSimpleActivity implements View.OnClickListener {
    private RelativeLayout mUser_center_header;
    private ImageView mUser_center_back;
    private RoundImageView mUser_center_userinfo_img;
    private TextView mUser_center_userinfo_name, mUser_center_userinfo_group;
    private RelativeLayout mUser_center_my_posts;
    private RelativeLayout mUser_center_my_comments;
    private RelativeLayout mUser_center_version;
    private RelativeLayout mUser_center_my_setting;
    private Button btnBackLogin;
    private Switch mUser_center_my_switch;
    private TextView versionTv;
    /**
     * Profile shown in the header, taken from the bundle or from the login response; initData
     * dereferences it, so it must be set before that call.
     */
    private UserBean userInfo;
    /**
     * Its position is the language index (0 to 2) that onCreate restores from NOW_LANGUAGE and the
     * selection listener writes back.
     */
    private Spinner languageSpinner;
    protected ThirdPlatUtil platUtil;
    private int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_layout);
        // Views must exist before initListener attaches to the spinner and before setSelection
        // below reaches it.
        initView();
        initOther();
        initListener();
        // Without a bundle the profile is fetched over the network, and initData runs only after
        // that succeeds; with one it runs at once.
        if (bundle == null) {
            getUserBean();
        } else {
            userInfo = (UserBean) bundle.getSerializable("userInfo");
            // A fifth of the screen width, e.g. 1080 gives 216 after the int cast.
            width = (int) (Variable.WIDTH * 0.2);
            initData();
        }
        // Missing preference falls back to index 0.
        int show_type = PreferencesUtils.getInt(UserCenterActivity.this, AppConstants.NOW_LANGUAGE, 0);
        languageSpinner.setSelection(show_type);

    }

    private void getUserBean() {
        // Variable.SETTING_USER_TOKEN is only the fallback when no token is stored.
        final String access_token = mSharedPreferenceManager.get(Constants.ACCESS_TOKEN, Variable.SETTING_USER_TOKEN);
        // This request serves here only to test whether the token is still valid; its price data
        // is not used.
        String my_setting_url = Api.my_price_notice + "?access_token=" + access_token;
        DataRequestUtil.getInstance(mContext).request(my_setting_url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An empty body or a response that does not parse to a bean leaves the screen
                // without a profile, and no toast is shown.
                if (Util.isEmpty(response)) {
                    return;
                }
                PriceItemBean jsonBean = JsonUtil.getJsonBean(response, PriceItemBean.class);
                if (jsonBean != null) {
                    // Error code 8789 is handled as an expired login. The token is cleared in
                    // preferences, the member in Variable and the stored user row, and the logout
                    // button is hidden. Any other code keeps the token and refreshes the profile.
                    if (jsonBean.getError_code() == 8789) {
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.user_center_login_timeout));
                        mSharedPreferenceManager.put(Constants.ACCESS_TOKEN, "");
                        Util.saveUserInfo(null);
                        btnBackLogin.setVisibility(View.INVISIBLE);
                    } else {
                        btnBackLogin.setVisibility(View.VISIBLE);
                        // The accepted token is copied into Variable before getUserInfo replaces
                        // it with the token from the login response.
                        Variable.SETTING_USER_TOKEN = access_token;
                        String wechat_login = mSharedPreferenceManager.get(Constants.LOGIN_MODE, "");
                        // Any LOGIN_MODE other than this literal, including an empty one, is sent
                        // as open_type 2.
                        if (wechat_login.equals("wechart")) {
                            getUserInfo(1);
                        } else {
                            getUserInfo(2);
                        }

                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {

            @Override
            public void errorResponse(String errorMsg) {
                CustomToast.showToast(mContext, errorMsg);
            }
        });
    }

    /**
     * @param open_type 1:微信  2:其他
     */
    private void getUserInfo(int open_type) {
        // The request is rebuilt from stored preference values (name, avatar, open id); missing
        // ones are sent as empty strings.
        HashMap<String, Object> params = new HashMap<>();
        params.put("member_name", mSharedPreferenceManager.get("username", ""));
        params.put("avatar", mSharedPreferenceManager.get("avatar", ""));
        params.put("open_type", open_type);
        params.put("open_id", mSharedPreferenceManager.get("openid", ""));
        // The os value is a fixed 2 in every request.
        params.put("os", 2);
        params.put("alias", DeviceUtils.getUniqueId(this));
        // Sends the device's push registration id so the server can pair pushes with this member.
        params.put("regid", JPushInterface.getRegistrationID(this));

        mDataRequestUtil.post(Api.login, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // An empty response is ignored silently; no toast is shown.
                    if (!Util.isEmpty(response)) {
                        UserBean jsonBean = JsonUtil.getSettingList(response);
                        // Token and identity are written to Variable before initData, whose
                        // permission URL reads Variable.SETTING_USER_TOKEN, so the newly issued
                        // token is the one used.
                        Variable.SETTING_USER_NAME = jsonBean.getMember_name();
                        Variable.SETTING_USER_ID = jsonBean.getMember_id();
                        Variable.SETTING_USER_TOKEN = jsonBean.getAccess_token();
                        SharedPreferenceManager.getInstance(mContext).put(Constants.ACCESS_TOKEN, jsonBean.getAccess_token());
                        userInfo = jsonBean;
                        initData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, mContext.getResources().getString(R.string.obtain_data_failure));
                }

            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                CustomToast.showToast(mContext, mContext.getResources().getString(R.string.obtain_data_failure));
            }
        }, params);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The layout's own header and back button stand in for the base action bar.
        actionBar.setVisibility(View.GONE);
    }

    private void initView() {
        mUser_center_header = (RelativeLayout) findViewById(R.id.user_center_header);
        btnBackLogin = (Button) findViewById(R.id.btn_back_login);
        mUser_center_back = (ImageView) findViewById(R.id.user_center_back);
        mUser_center_userinfo_img = (RoundImageView) findViewById(R.id.user_center_userinfo_img);
        mUser_center_userinfo_img.setSize(ViewUtils.dp2px(this, 75));
        mUser_center_userinfo_name = (TextView) findViewById(R.id.user_center_userinfo_name);
        mUser_center_userinfo_group = (TextView) findViewById(R.id.user_center_userinfo_group);
        mUser_center_my_posts = (RelativeLayout) findViewById(R.id.user_center_my_posts);
        mUser_center_my_comments = (RelativeLayout) findViewById(R.id.user_center_my_comments);
        mUser_center_version = (RelativeLayout) findViewById(R.id.user_center_version);
        mUser_center_my_setting = (RelativeLayout) findViewById(R.id.user_center_my_setting);
        mUser_center_my_switch = (Switch) findViewById(R.id.user_center_my_switch);
        versionTv = (TextView) findViewById(R.id.version_tv);
        languageSpinner = findViewById(R.id.language_spinner);

        ViewGroup.LayoutParams params = mUser_center_header.getLayoutParams();
        params.width = Variable.WIDTH;
        // Header is 58% as tall as it is wide, e.g. 1080 wide gives 626 high.
        params.height = (int) (Variable.WIDTH * 0.58);
        mUser_center_header.setLayoutParams(params);


        mUser_center_back.setOnClickListener(this);
        mUser_center_userinfo_img.setOnClickListener(this);
        mUser_center_my_posts.setOnClickListener(this);
        mUser_center_my_comments.setOnClickListener(this);
        mUser_center_version.setOnClickListener(this);
        mUser_center_my_setting.setOnClickListener(this);
        btnBackLogin.setOnClickListener(this);
        mUser_center_userinfo_name.setOnClickListener(this);
        mUser_center_userinfo_img.setOnClickListener(this);
        mUser_center_my_switch.setOnClickListener(this);

        // switch_toggle
        if (PreferencesUtils.getBoolean(this, "switch_toggle_state", true)) {
            mUser_center_my_switch.setChecked(true);
        } else {
            mUser_center_my_switch.setChecked(false);
        }
        // Each toggle persists the new state and starts or stops push delivery to match it.
        mUser_center_my_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    PreferencesUtils.putBoolean(UserCenterActivity.this, "switch_toggle_state", true);
                    mUser_center_my_switch.setChecked(true);
                    JPushInterface.resumePush(UserCenterActivity.this);
                } else {
                    PreferencesUtils.putBoolean(UserCenterActivity.this, "switch_toggle_state", false);
                    mUser_center_my_switch.setChecked(false);
                    JPushInterface.stopPush(UserCenterActivity.this);
                }
            }
        });

        // Appended to the text the layout already holds; an empty name adds nothing.
        versionTv.append(getAppVersionName());
    }

    private void initData() {
        // Name and avatar come straight from userInfo; the member-group label is left as is until
        // the permission request returns.
        Util.setText(mUser_center_userinfo_name, userInfo.getMember_name());
        Glide.with(mContext).load(userInfo.getAvatar()).into(mUser_center_userinfo_img);

        String url = Api.host + "/api/ace_permission" + "?" + "access_token=" + Variable.SETTING_USER_TOKEN;
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (Util.isEmpty(response)) return;
                try {
                    JSONObject jsonBean = new JSONObject(response);
                    // The member label is chosen only when error_code is 0 and data is the string
                    // "true"; anything else gives the normal label, and a parse exception leaves
                    // the label unchanged.
                    if (JsonUtil.parseIntJsonBykey(jsonBean, "error_code") == 0
                            & JsonUtil.parseJsonBykey(jsonBean, "data").equals("true")) {
                        mUser_center_userinfo_group.setText(ResourceUtils.getString(R.string.user_center_sp_member));
                    } else {
                        mUser_center_userinfo_group.setText(ResourceUtils.getString(R.string.user_center_nom_member));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                // Network errors show the raw message and leave the group label unset.
                CustomToast.showToast(mContext, errorMsg);
            }
        });
    }


    private void initOther() {

    }

    private void initListener() {
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int show_type, long id) {
                LogUtils.d(show_type);
                LocalLanguageUtil.applyLanguage(UserCenterActivity.this, show_type);
                boolean isRefresh = false;
                // Each case reads "key" with its own index as the default, so with nothing stored
                // no refresh happens. If "key" holds 0 and the user picks 1, key1 is 0, isRefresh
                // becomes true and the app restarts. Positions outside 0 to 2 never trigger a
                // refresh.
                switch (show_type) {
                    case 0:
                        int key = PreferencesUtils.getInt(UserCenterActivity.this, "key", 0);
                        isRefresh = key == 0 ? false : true;
                        PreferencesUtils.putInt(UserCenterActivity.this, "key", 0);
                        break;
                    case 1:
                        int key1 = PreferencesUtils.getInt(UserCenterActivity.this, "key", 1);
                        isRefresh = key1 == 1 ? false : true;
                        PreferencesUtils.putInt(UserCenterActivity.this, "key", 1);
                        break;
                    case 2:
                        int key2 = PreferencesUtils.getInt(UserCenterActivity.this, "key", 2);
                        isRefresh = key2 == 2 ? false : true;
                        PreferencesUtils.putInt(UserCenterActivity.this, "key", 2);
                        break;
                }
                // Stored for every position, including those that do not restart, and the event
                // string lets other screens refresh their text without a restart.
                PreferencesUtils.putInt(mContext, AppConstants.NOW_LANGUAGE, show_type);
                EventBus.getDefault().post("EVENT_REFRESH_LANGUAGE");
                if (isRefresh) {
                    //重启界面
                    restartApp();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The posts, comments, avatar and name entries all check for an empty stored token first;
        // without one they open login with the inherited bundle and close this screen.
        switch (v.getId()) {
            case R.id.user_center_back:
                // MainActivity is opened explicitly before leaving rather than relying on the back
                // stack.
                startActivity(new Intent(this, MainActivity.class));
                goBack();
                break;
            case R.id.user_center_userinfo_img:
                if (TextUtils.isEmpty(mSharedPreferenceManager.get(Constants.ACCESS_TOKEN, ""))) {
                    MWUtil.goTo(mContext, AppConstants.Login, bundle);
                    this.finish();
                } else {
                    // With a token the avatar opens the user info screen with no extras.
                    MWUtil.goTo(mContext, AppConstants.UserInfo, null);
                }
                break;
            case R.id.user_center_my_posts:
                if (TextUtils.isEmpty(mSharedPreferenceManager.get(Constants.ACCESS_TOKEN, ""))) {
                    MWUtil.goTo(mContext, AppConstants.Login, bundle);
                    this.finish();
                } else {
                    Bundle b = new Bundle();
                    // Posts and comments open the same screen, differing only in CurrentItem: 0
                    // for posts and 1 for comments.
                    b.putInt(AppConstants.CurrentItem, 0);
                    MWUtil.goTo(mContext, AppConstants.PostsAndComments, b);
                }
                break;
            case R.id.user_center_my_comments:
                if (TextUtils.isEmpty(mSharedPreferenceManager.get(Constants.ACCESS_TOKEN, ""))) {
                    MWUtil.goTo(mContext, AppConstants.Login, bundle);
                    this.finish();
                } else {
                    Bundle b = new Bundle();
                    b.putInt(AppConstants.CurrentItem, 1);
                    MWUtil.goTo(mContext, AppConstants.PostsAndComments, b);
                }
                break;
            case R.id.user_center_version:
                // Tapping the version row does nothing.
                break;
            case R.id.user_center_my_setting:
                // Settings is opened by class name and does not require login.
                MWUtil.goTo(mContext, "www.mw801.com.SettingsActivity", null);
                break;
            // Logout clears the token and the open id the re-login reads in preferences, the member
            // in Variable and the stored user row. It then reopens MainActivity with CLEAR_TOP so
            // activities above it are removed.
            case R.id.btn_back_login:
                CustomToast.showToast(mContext, "退出成功");
                mSharedPreferenceManager.put(Constants.ACCESS_TOKEN, "");
                mSharedPreferenceManager.put("openid", "");
                Util.saveUserInfo(null);
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.user_center_userinfo_name:
                if (TextUtils.isEmpty(mSharedPreferenceManager.get(Constants.ACCESS_TOKEN, ""))) {
                    MWUtil.goTo(mContext, AppConstants.Login, bundle);
                    this.finish();
                }
                break;
        }
    }


    /**
     * 获取当前版本号
     *
     * @return version
     */
    public String getAppVersionName() {
        // Returns an empty string when versionName is null or empty; if the package lookup throws,
        // the exception is logged and the empty initial value is returned.
        String version = "";
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pi.versionName;
            if (version == null || version.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            android.util.Log.e("VersionInfo", "Exception", e);
        }
        return version;
    }

    /**
     * Reduces the stored index to two values: 2 gives 2, and anything else, including 0, 1 and the
     * missing default, gives 1.
     */
    public static int getLanguage(Context context) {
        int show_type = PreferencesUtils.getInt(context, AppConstants.NOW_LANGUAGE, 0);
        if (show_type != 2) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Relaunches the package's launcher activity with CLEAR_TOP and leaves the current process
     * running.
     */
    public void restartApp2() {
        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mStartActivity);
    }

    /**
     * Starts a new UserCenterActivity through the application context, which needs
     * FLAG_ACTIVITY_NEW_TASK, then kills this process. Static state such as Variable's fields is
     * lost, so the relaunched screen rebuilds from preferences with the new language.
     */
    public void restartApp() {
        Intent mStartActivity = new Intent(BaseApplication.getInstance(), UserCenterActivity.class);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(mStartActivity);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Opens another UserCenterActivity in a new task from this activity, without killing the
     * process or finishing this one.
     */
    public void restartApp3() {
        Intent mStartActivity = new Intent(this, UserCenterActivity.class);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mStartActivity);
    }

}
