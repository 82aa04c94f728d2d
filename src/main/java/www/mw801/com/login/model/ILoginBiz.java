/*
 * Contract for the login data layer: posting a login and fetching the platform list, each
 * reporting back through a LoginBiz listener.
 */
package www.mw801.com.login.model;

import com.melvetix.bean.UserBean;

import www.mw801.com.login.bean.ThirdBean;

/**
 * 登录提供数据
 * 
 * 
 */
public interface ILoginBiz {
	void onLoginAction(String mobile, String verificationCode, UserBean bean, String type, ThirdBean thirdBean,
			LoginBiz.LoginListener listener);

	void getPlatData(LoginBiz.GetPlatListener listener);
}
