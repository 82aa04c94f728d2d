/*
 * Runs the WeChat OAuth login flow and hands the result to an IThirdPlat listener. The constructor
 * registers the app with the WeChat API, and bindOfWeixin sends the authorization request. The
 * code that comes back must then be passed to getCode, which exchanges it for a token on a
 * background thread and then fetches the nickname and avatar on a second thread. The collected
 * data goes out through onBindAction, together with any UserBean set by setUserBean. destory
 * unregisters the API and must run when the owning activity is destroyed.
 */
package www.mw801.com.login.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.melvetix.bean.UserBean;
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.SharedPreferenceManager;
import com.melvetix.utils.ThreadPoolUtil;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;
import com.melvetix.variable.Variable;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.concurrent.Future;

import org.json.JSONObject;

import www.mw801.com.login.bean.ThirdBean;

/**
 * <p>
 * 第三方登录
 * <h4>必要修改项</h4>
 * <ul>
 * <li>注意：此接口需在此activity的onDestroy中调用destory方法</li>
 * </ul>
 * </p>
 */

public class ThirdPlatUtil {

	private static final String TAG = "login";
	private Activity mContext;
	private IThirdPlat listener;
	/**
	 * 微信
	 */
	protected IWXAPI mWApi;
	private Future<String> future;

	/**
	 * Optional current user; while it stays null, onBindAction also fires the type-based callback.
	 */
	private UserBean bean;

	public void setIThreadPlat(IThirdPlat listener) {
		this.listener = listener;
	}

	public ThirdPlatUtil(Activity mContext, IThirdPlat listener) {
		this.mContext = mContext;
		this.listener = listener;
		initPlat();
	}

	// 初始化
	public void initPlat() {
		// 初始化微信
		mWApi = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), Variable.WEIXIN_APP_ID, true);
		mWApi.registerApp(Variable.WEIXIN_APP_ID);
	}

	public void setUserBean(UserBean bean) {
		this.bean = bean;
	}

	/**
	 * 微信登陆
	 */
	public void bindOfWeixin() {
		// 检查微信是否可以调用
		if (!mWApi.isWXAppInstalled()) {
			CustomToast.showToast(mContext, "您还未安装微信客户端");
			return;
		}
		// The snsapi_userinfo scope is requested because getWXUserInfo later reads the user's
		// profile with the resulting token.
		SendAuth.Req req = new SendAuth.Req();
		// 用于保持请求和回调的状态，授权请求后原样带回给第三方。该参数可用于防止csrf攻击（跨站请求伪造攻击），
		// 建议第三方带上该参数，可设置为简单的随机数加session进行校验
		req.scope = "snsapi_userinfo";
		req.state = String.valueOf(System.currentTimeMillis());
		// The app is registered again just before sending, so the request goes through a freshly
		// registered API object.
		initPlat();
		mWApi.sendReq(req);
	}

	public void getCode(final String code) {
		// The token exchange runs on a new thread, off the caller's thread; an exception is only
		// printed, and no listener callback fires.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String getAccessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
						+ Variable.WEIXIN_APP_ID + "&secret=" + Variable.WEIXIN_SECRET + "&code=" + code
						+ "&grant_type=authorization_code";
				try {
					String response = Util.loadUrl(getAccessTokenUrl);
					if (!TextUtils.isEmpty(response)) {
						JSONObject jsonObj = new JSONObject(response);
						// A WeChat error reply is detected by the errcode text and shown as a
						// toast with its errmsg, and no listener call follows.
						if (response.contains("errcode")) {
							showToast(JsonUtil.parseJsonBykey(jsonObj, "errmsg") + "!", 101);
						} else {
							String access_token = JsonUtil.parseJsonBykey(jsonObj, "access_token");
							String openid = JsonUtil.parseJsonBykey(jsonObj, "openid");
							String expires_in = JsonUtil.parseJsonBykey(jsonObj, "expires_in");
							String refresh_token = JsonUtil.parseJsonBykey(jsonObj, "refresh_token");
							String unionid = JsonUtil.parseJsonBykey(jsonObj, "unionid");
							// The token, openid, expiry, refresh token and unionid are passed on
							// for the profile request and for the ThirdBean.
							getWXUserInfo(access_token, openid, expires_in, refresh_token, unionid);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void getWXUserInfo(final String access_token, final String openid, final String expires_in,
			final String refresh_token, final String unionid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String getUserInfo = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid="
						+ openid;
				try {
					String response = Util.loadUrl(getUserInfo);
					if (!TextUtils.isEmpty(response)) {
						JSONObject jsonObj = new JSONObject(response);
						if (response.contains("errcode")) {
							showToast(JsonUtil.parseJsonBykey(jsonObj, "errmsg") + "!", 101);
						} else {
							String nickname = JsonUtil.parseJsonBykey(jsonObj, "nickname");
							String headimgurl = JsonUtil.parseJsonBykey(jsonObj, "headimgurl");
							ThirdBean thirdBean = new ThirdBean();
							thirdBean.setAccess_token(access_token);
							thirdBean.setOpenid(openid);
							SharedPreferenceManager.getInstance(mContext).put("openid", openid);
							thirdBean.setExpires_in(expires_in);
							thirdBean.setRefresh_token(refresh_token);
							thirdBean.setUnionid(unionid);
							// The openid is passed as the key argument, and the platform type is
							// the weixin constant.
							onBindAction(nickname, headimgurl, LoginConstant._WEIXIN, openid, thirdBean);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void onBindAction(String userName, String headPic, String type, String key, ThirdBean thirdBean) {
		// 调用controller
		if (listener != null) {
			// The bean overload always runs first, possibly with a null bean, and the type
			// overload runs in addition only when no bean was set.
			listener.callBack(userName, headPic, this.bean, key, thirdBean);
			if (this.bean == null) {
				listener.callBack(userName, headPic, type, key, thirdBean);
			}
		}
	}

	public void showToast(String msg, int time) {
		CustomToast.showToast(mContext, msg, 0, time);
	}

	/**
	 * After this call mWApi is null, so bindOfWeixin must not be called again on this instance.
	 */
	public void destory() {
		// 微信
		if (mWApi != null) {
			mWApi.unregisterApp();
			mWApi = null;
		}
		// 线程
		if (future != null)
			ThreadPoolUtil.releaseThreadPool(future);
	}

	public void onActivityResultAction(int requestCode, int resultCode, Intent data) {
	}

	public interface IThirdPlat {
		/**
		 * 第三方登录成功调用
		 * 
		 * @param userName
		 *            用户昵称
		 * @param headPic
		 *            用户头像
		 * @param type
		 *            第三方用户的 openid
		 */
		void callBack(String userName, String headPic, UserBean bean, String type, ThirdBean thirdBean);

		/**
		 * Second callback, called only when no UserBean is set; here type is the platform constant
		 * and key is the openid.
		 */
		void callBack(String userName, String headPic, String type, String key, ThirdBean thirdBean);
	}

}
