/*
 * Data layer behind LoginPresenter that talks to the server through DataRequestUtil and caches
 * results in the FinalDb. getPlatData loads the login platform list and optional config, falling
 * back to the cached copy on a request error. onLoginAction posts the login form and, on success,
 * writes the user's name, id and token into the static Variable fields and the token into shared
 * preferences before notifying the listener. Results come back only through the LoginListener and
 * GetPlatListener callbacks.
 */
package www.mw801.com.login.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.melvetix.bean.DBListBean;
import com.melvetix.bean.UserBean;
import com.melvetix.bean.UserConfigBean;
import com.melvetix.constant.Constants;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.SharedPreferenceManager;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;
import com.melvetix.variable.Variable;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.db.FinalDb;

import www.mw801.com.R;
import www.mw801.com.application.MainApplication;
import www.mw801.com.constants.Api;
import www.mw801.com.login.bean.ThirdBean;
import www.mw801.com.login.util.LoginJsonUtil;
import www.mw801.com.util.DeviceUtils;

/**
 * 登录提供的数据
 * 
 * 
 */
public class LoginBiz implements ILoginBiz {
	private FinalDb fdb;
	private DataRequestUtil mDataRequestUtil;
	private Context mContext;

	public LoginBiz(FinalDb fdb, DataRequestUtil mDataRequestUtil, Context mContext) {
		this.fdb = fdb;
		this.mContext = mContext;
		this.mDataRequestUtil = mDataRequestUtil;
	}

	@Override
	public void getPlatData(final GetPlatListener platListener) {
		// The cached list is read before the request so the error callback can still hand the last
		// stored data to the listener.
		final DBListBean listBean = (DBListBean) Util.find(fdb, DBListBean.class, "");
		mDataRequestUtil.request("", new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String data) {
				if (!Util.isEmpty(data)) {
					Util.save(fdb, DBListBean.class, data, "");
					platListener.initLoginPlat(data);
					// Config parsing is optional: only a response containing the text config is
					// parsed, and a parse failure is swallowed so the platform list already
					// delivered stands.
					if (!TextUtils.isEmpty(data) && data.contains("config")) {
						try {
							ArrayList<UserConfigBean> configList = LoginJsonUtil.getSettingConfigList(data);
							platListener.handlerPlatConfig(configList);
						} catch (Exception e) {
						}
					}
				} else {
					// An empty response still calls back, with an empty string, so the view always
					// gets an initLoginPlat call on success.
					platListener.initLoginPlat("");
				}
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				// The toast appears only when the device is offline; otherwise the error falls
				// back silently to the cache, and if no non-empty cached data exists the listener
				// is never called.
				if (!Util.isConnected()) {
					showToast(mContext.getString(R.string.load_failure), 100);
				}
				if (listBean != null) {
					String jsonData = listBean.getData();
					if (!Util.isEmpty(jsonData)) {
						platListener.initLoginPlat(jsonData);
					}
				}
			}
		});
	}

	/**
	 * 登录获取token后走这步获取用户信息
	 * 
	 * @param access_token
	 * @param listener
	 */
	public void getUserInfo(final String access_token, final LoginListener listener) {
		mDataRequestUtil.request("", new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String json) {
				try {
					UserBean bean = JsonUtil.getSettingList(json);
					// The token comes from the earlier login step, not from this response, so it
					// is set on the bean before the bean is saved.
					bean.setAccess_token(access_token);
					Util.saveUserInfo(bean);
					if (listener != null) {
						listener.loginSuccess(bean);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
			}
		});
	}

	@Override
	public void onLoginAction(String mobile, String verificationCode, UserBean bean, String type,
			ThirdBean thirdBean, final LoginListener listener) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("member_name", mobile);
		params.put("avatar", verificationCode);
		params.put("open_type", 1);
		params.put("open_id", thirdBean.getOpenid());
		params.put("os", 2);
		params.put("alias", DeviceUtils.getUniqueId(mContext));
		// Prefer the registration id already held by MainApplication; only when it is the empty
		// string is JPush asked directly.
		if (MainApplication.registrationID.equals("")) {
			params.put("regid", JPushInterface.getRegistrationID(mContext));
		} else {
			params.put("regid", MainApplication.registrationID);
		}
		Log.e("registrationID", JPushInterface.getRegistrationID(mContext));
		String url = Api.login;
		// The offline check runs after the params are built but before any request, and reports
		// failure with the no-connection message.
		if (!Util.isConnected()) {
			listener.loginFailure(mContext.getString(R.string.no_connection));
			return;
		}
		mDataRequestUtil.post(url, new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String json) {
				try {
					if (!Util.isEmpty(json)) {
						UserBean userBean = JsonUtil.getSettingList(json);
						// A response that parses to no user counts as a failure with a null
						// message.
						if (userBean == null) {
							listener.loginFailure(null);
							return;
						}
						// The session is stored in the static Variable fields and the token is
						// persisted before the listener runs, so code reacting to loginSuccess can
						// already read them.
						Variable.SETTING_USER_NAME = userBean.getMember_name();
						Variable.SETTING_USER_ID = userBean.getMember_id();
						Variable.SETTING_USER_TOKEN = userBean.getAccess_token();
						SharedPreferenceManager.getInstance(mContext).put(Constants.ACCESS_TOKEN,
								userBean.getAccess_token());
						if (listener != null) {
							listener.loginSuccess(userBean);
						}
					} else {
						listener.loginFailure(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					listener.loginFailure(null);
				}
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				listener.loginFailure(mContext.getString(R.string.load_failure));
				showToast(mContext.getString(R.string.load_failure), 100);
			}
		}, params);

	}

	/**
	 * Empty or null messages are dropped rather than shown as a blank toast.
	 */
	private void showToast(String msg, int time) {
		if (!TextUtils.isEmpty(msg)) {
			CustomToast.showToast(mContext, msg, time);
		}
	}

	public interface LoginListener {
		void loginSuccess(UserBean bean);

		void loginFailure(String msg);
	}

	public interface GetPlatListener {
		void initLoginPlat(String data);

		void handlerPlatConfig(ArrayList<UserConfigBean> configList);
	}

}
