/*
 * Shared login constants plus two static lists of open login screens. Each clear method finishes
 * every non-null activity in its list and then empties the list, and clearAll does this for both
 * lists.
 */
package www.mw801.com.login.util;

import com.melvetix.base.BaseSimpleActivity;

import java.util.ArrayList;

public class LoginConstant {
	public static final String LAST_LOGIN_NAME = "last_login_name";
	/************************************ 第三方 ********************************************
	 * 腾云=tencent qq=QQ 微信=weixin 新浪=sina 备：本地的地方都用小写
	 **********************************************************************************/
	public static final String _TENCENT = "tencent";
	/**
	 * _WECHAT and _WEIXIN hold the same value, so either one matches the same platform type.
	 */
	public static final String _WECHAT = "weixin";
	public static final String _SHOUJI = "shouji";
	public static final String _EMAIL = "email";
	public static final String _QQ = "qq";
	public static final String _BUSINISS = "businessVerify";
	/**
	 * 微信
	 */
	public static final String _WEIXIN = "weixin";
	/**
	 * 新浪
	 */
	public static final String _SINA = "sina";
	/********************************* 登录activity *********************************/
	public static ArrayList<BaseSimpleActivity> login_activities = new ArrayList<BaseSimpleActivity>();
	/**
	 * Activities stay referenced in these static lists until the matching clear method runs.
	 */
	public static ArrayList<BaseSimpleActivity> mobile_activities = new ArrayList<BaseSimpleActivity>();

	public static void clearLoginActivities() {
		for (BaseSimpleActivity a : login_activities) {
			if (a != null)
				a.finish();
		}
		login_activities.clear();
	}

	public static void clearMobileLoginActivities() {
		for (BaseSimpleActivity a : mobile_activities) {
			if (a != null)
				a.finish();
		}
		mobile_activities.clear();
	}

	public static void clearAll() {
		clearLoginActivities();
		clearMobileLoginActivities();
	}

	public static final String LOGIN_PASSWORD = "login_password";
	public static final String LOGIN_TOKEN = "login_token";

}
