/*
 * Lets a user sign in with Facebook or WeChat, and once a login succeeds, opens the user center
 * and closes itself. Facebook sign-in goes through the SDK login button. Its success callback
 * queries the Graph API for the profile, and a profile tracker can also react to profile changes.
 * Both paths save the name, avatar and id to shared preferences and post them to the app's login
 * endpoint. WeChat sign-in starts through ThirdPlatUtil and receives its authorization code as an
 * event bus event. It then goes to LoginPresenter, which reports back through the ILoginView
 * methods here. If an access token is already stored at creation, the activity forwards straight
 * to the user center.
 */
package www.mw801.com;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.melvetix.base.BaseSimpleActivity;
import com.melvetix.bean.EventBean;
import com.melvetix.bean.UserBean;
import com.melvetix.bean.UserConfigBean;
import com.melvetix.constant.Constants;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.ui.dialog.MMProgress;
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.EventUtil;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.SharedPreferenceManager;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;
import com.melvetix.variable.Variable;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import www.mw801.com.constants.Api;
import www.mw801.com.constants.AppConstants;
import www.mw801.com.login.bean.ThirdBean;
import www.mw801.com.login.presenter.LoginPresenter;
import www.mw801.com.login.util.LoginConstant;
import www.mw801.com.login.util.ThirdPlatUtil;
import www.mw801.com.login.view.ILoginView;
import www.mw801.com.util.DeviceUtils;
import www.mw801.com.util.MWUtil;

/**
 * @FileName LoginActivity.java
 * @Description 用户登录界面--3方登录
 */

public class LoginActivity extends BaseSimpleActivity implements View.OnClickListener, ThirdPlatUtil.IThirdPlat,
        ILoginView {
    private TextView userLoginFacebook, userLoginWechat;//Facebook登录，微信登录
    public static IWXAPI mWxApi;
    /**
     * last_login_name is read from shared preferences in onCreate; decscription is filled by
     * initLoginPlat.
     */
    protected String last_login_name, decscription;
    protected LoginPresenter loginPresenter;
    /**
     * Kept as a field so showLoginProgress creates at most one dialog and hideLoginProgress can
     * release it.
     */
    protected ProgressDialog mDialog;
    private LoginButton loginButton;
    private CallbackManager callbackManager;
    ProfileTracker profileTracker;

    private TextView userLoginTv;
    private ImageView userLoginIv;
    protected ThirdPlatUtil platUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        // Registration lets onEventMainThread receive the WeChat code; onDestroy unregisters it.
        EventUtil.getInstance().register(this);
        mContext = this;
        // Records this activity in the static list held by LoginConstant.
        LoginConstant.login_activities.add(this);
        platUtil = new ThirdPlatUtil(mActivity, this);
        // fdb and mDataRequestUtil come from the base activity; the presenter calls back into this
        // activity as its ILoginView.
        this.loginPresenter = new LoginPresenter(this, fdb, mDataRequestUtil, mContext);
        last_login_name = mSharedPreferenceManager.get("last_login_name", "");
        initView();
        // A stored token means the user is already logged in. finish() does not return, so the
        // rest of onCreate still runs and creates the Facebook objects that onDestroy later uses.
        if (!TextUtils.isEmpty(mSharedPreferenceManager.get(Constants.ACCESS_TOKEN, ""))) {
            MWUtil.goTo(mContext, AppConstants.UserCenter, bundle);
            finish();
        }
        initData();
        //facebook
        callbackManager = CallbackManager.Factory.create();
        AccessToken.getCurrentAccessToken();
        loginButton = (LoginButton) findViewById(R.id.login_button);
        loginButton.setReadPermissions("email");//设置读取权限
        // The tracker starts tracking when constructed and is stopped in onDestroy.
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                if (currentProfile != null) {
                    long now = new Date().getTime();
                    // Debounce: acts only when more than 3000 ms have passed since the previous
                    // change. With the last change at 0 and a new one at 10000, it logs in; a
                    // change at 11000 only updates the timestamp. Because the else branch also
                    // updates it, a run of changes each within 3000 ms of the last stays
                    // suppressed.
                    if (now - lastProfileChange > 3000) {
                        lastProfileChange = now;
                        // The avatar URL is built from the Facebook user id.
                        String pic_url = "http://graph.facebook.com/" + currentProfile.getId() + "/picture?type=large";
                        mSharedPreferenceManager.put("username", currentProfile.getName());
                        mSharedPreferenceManager.put("avatar", pic_url);
                        mSharedPreferenceManager.put("openid", currentProfile.getId());

                        FBLoginSelf(currentProfile.getName(), pic_url, currentProfile.getId());
                    } else
                        lastProfileChange = now;
                }
            }
        };

        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                CustomToast.showToast(mContext, getResources().getString(R.string.btg_login_succeed));
                // 封装用户信息
                mSharedPreferenceManager.put(Constants.LOGIN_MODE, "facebook");

                getFBUserInfo();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                CustomToast.showToast(mContext, getResources().getString(R.string.btg_login_failed));
            }
        });
    }

    /**
     * Timestamp in milliseconds of the last profile change seen by the tracker; starts at 0, so
     * the first change always passes.
     */
    long lastProfileChange = 0;

    /**
     * Posts the Facebook identity, device id and JPush registration id to the login API. On a
     * non-empty response that parses into a UserBean, it saves the user, and sets the global name,
     * id and token. It then stores the token and opens the user center. A null bean returns
     * silently, exceptions are only printed, and a request error shows a toast.
     */
    private void FBLoginSelf(final String nickname, final String avatar, final String openId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("member_name", nickname);
        map.put("avatar", avatar);
        map.put("open_type", 2);
        map.put("open_id", openId);
        map.put("os", 2);
        map.put("alias", DeviceUtils.getUniqueId(this));
        map.put("regid", JPushInterface.getRegistrationID(this));
        mDataRequestUtil.post(Api.login, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (!Util.isEmpty(response)) {
                        UserBean userBean = JsonUtil.getSettingList(response);
                        if (userBean == null)
                            return;
                        // The globals and stored token are set before navigating, so the user
                        // center and a later onCreate both see the logged-in state.
                        Util.saveUserInfo(userBean);
                        Variable.SETTING_USER_NAME = userBean.getMember_name();
                        Variable.SETTING_USER_ID = userBean.getMember_id();
                        Variable.SETTING_USER_TOKEN = userBean.getAccess_token();
                        SharedPreferenceManager.getInstance(mContext).put(Constants.ACCESS_TOKEN, userBean.getAccess_token());
                        MWUtil.goTo(mContext, AppConstants.UserCenter, bundle);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showToast(mContext.getString(R.string.load_failure), 100);
            }
        }, map);
    }

    /**
     * 查询FB用户信息
     */
    private void getFBUserInfo() {
        // Uses the current token's user id as the Graph path; this needs a current token, which
        // exists after the login button's onSuccess.
        GraphRequest facebookrequest = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), "/" + AccessToken.getCurrentAccessToken().getUserId(),
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        JSONObject object = response.getJSONObject();
                        if (object != null) {
                            String id = object.optString("id");
                            String name = object.optString("name");
                            String gender = object.optString("gender");
                            String email = object.optString("email");
                            // picture may be absent from the response
                            JSONObject picture = object.optJSONObject("picture");
                            JSONObject pictureData = picture != null ? picture.optJSONObject("data") : null;
                            // Falls back to an empty avatar URL when the picture data is missing.
                            String url = pictureData != null ? pictureData.optString("url") : "";
                            mSharedPreferenceManager.put("username", name);
                            mSharedPreferenceManager.put("avatar", url);
                            mSharedPreferenceManager.put("openid", id);
                            FBLoginSelf(name, url, id);
                        }
                    }
                });
        facebookrequest.executeAsync();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass the activity result to the login button.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // The Facebook callback manager must receive the result for the login button's callback to
        // fire.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        userLoginIv = (ImageView) findViewById(R.id.user_login_iv);
        userLoginTv = (TextView) findViewById(R.id.user_login_tv);

        userLoginFacebook = (TextView) findViewById(R.id.user_login_facebook);
        userLoginWechat = (TextView) findViewById(R.id.user_login_wechat);


        userLoginFacebook.setOnClickListener(this);
        userLoginWechat.setOnClickListener(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackgroundColor(Util.getColor(mContext, R.color.color_222222));
        actionBar.setBackView(R.mipmap.nav_back_white);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_login_facebook://Facebook登录
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.user_login_facebook));
                // Clicking the SDK button starts the Facebook login flow; its result returns
                // through onActivityResult.
                loginButton.performClick();
                break;
            case R.id.user_login_wechat:
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.user_login_wechat));

                // The platform is initialized before binding; the mode string is stored exactly as
                // written.
                platUtil.initPlat();
                mSharedPreferenceManager.put(Constants.LOGIN_MODE, "wechart");
                platUtil.bindOfWeixin();
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
        // The WeChat entry screen posts this event with the authorization code as its payload; it
        // is handed to platUtil to continue the login.
        if (EventUtil.isEvent(event, "weixin_entry_action")) {
            String code = (String) event.object;
            platUtil.getCode(code);
        }
    }

    @Override
    public void callBack(String name, String pic_url, com.melvetix.bean.UserBean userBean, String accessToken, ThirdBean bean) {
        // Forwards the WeChat result to the presenter and caches the name and avatar in
        // preferences.
        this.loginPresenter.goLogin(name, pic_url, userBean, accessToken, bean);
        mSharedPreferenceManager.put("username", name);
        mSharedPreferenceManager.put("avatar", pic_url);
    }

    @Override
    public void showLoginProgress() {
        // Posted to the UI thread so it can be called from any thread; the null check keeps a
        // second call from opening another dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mDialog == null) {
                        mDialog = MMProgress.showProgressDlg(mContext, null, getString(R.string.logining), false, true, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void hideLoginProgress() {
        if (mDialog != null) {
            // Clearing the field afterwards lets the next showLoginProgress create a fresh dialog.
            mDialog.dismiss();
            mDialog.cancel();
            mDialog = null;
        }
    }

    @Override
    public void initLoginPlat(String config) {
        if (mRequestLayout != null) {
            mRequestLayout.setVisibility(View.GONE);
        }
        // Reset first so a missing or malformed config leaves decscription empty.
        this.decscription = "";
        // Parses only strings that start with a brace and contain both keys. A parse failure also
        // leaves the value empty.
        if (!TextUtils.isEmpty(config) && config.contains("decscription")
                && config.contains("config") && config.startsWith("{")) {
            try {
                JSONObject obj = new JSONObject(config);
                this.decscription = JsonUtil.parseJsonBykey(obj, "decscription");
            } catch (JSONException e) {
                e.printStackTrace();
                this.decscription = "";
            }
        }
    }

    @Override
    public void handlerPlatConfig(ArrayList<UserConfigBean> beans) {
    }

    @Override
    public void hideRequestLayout() {
        Util.setVisibility(mRequestLayout, View.GONE);
    }

    protected void loginSuccessBack() {

    }


    @Override
    public void loginSuccessToView(UserBean bean) {
        platUtil.setUserBean(bean);
        // Goes to the user center when any of these hold: no token, mobile already bound,
        // "goBindAfterLogin" is false, or the force-bind flag is "0" or empty. With a token, no
        // bound mobile, the preference true and the flag "1", nothing happens here.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)
                || Variable.IS_BIND_MOBILE
                || !mSharedPreferenceManager.get(
                "goBindAfterLogin", true)
                || TextUtils.equals("0",
                Variable.IS_FORCE_MOBILE_BIND)
                || TextUtils.isEmpty(Variable.IS_FORCE_MOBILE_BIND)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("userInfo", bean);
            MWUtil.goTo(mContext, AppConstants.UserCenter, bundle);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Facebook callback and tracker set up in onCreate. Logging out of the SDK
        // clears the cached Facebook session, so the next visit starts a fresh login.
        loginButton.unregisterCallback(callbackManager);
        profileTracker.stopTracking();
        LoginManager.getInstance().logOut();
        EventUtil.getInstance().unregister(this);
    }


    @Override
    public void callBack(String name, String pic_url, String accessToken, String backData, ThirdBean bean) {

    }

    private void initData() {
    }
}
