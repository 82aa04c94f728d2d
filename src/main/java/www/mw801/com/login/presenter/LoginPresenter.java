/*
 * Connects an ILoginView to a LoginBiz that it builds from the given database, request helper and
 * context. Platform data passes straight through to the view. goLogin shows a progress indicator,
 * starts the login, and hides the indicator on either outcome, but only success passes the user on
 * to the view.
 */
package www.mw801.com.login.presenter;

import android.content.Context;

import com.melvetix.bean.UserBean;
import com.melvetix.bean.UserConfigBean;
import com.melvetix.net.DataRequestUtil;

import java.util.ArrayList;

import net.tsz.afinal.db.FinalDb;

import www.mw801.com.login.bean.ThirdBean;
import www.mw801.com.login.model.ILoginBiz;
import www.mw801.com.login.model.LoginBiz;
import www.mw801.com.login.view.ILoginView;

/**
 * 用户登录的控制类
 * 
 * 
 */
public class LoginPresenter {
	private ILoginBiz iLoginBiz;
	private ILoginView iLoginView;

	public LoginPresenter(ILoginView iLoginView, FinalDb fdb, DataRequestUtil mDataRequestUtil, Context mContext) {
		iLoginBiz = new LoginBiz(fdb, mDataRequestUtil, mContext);
		this.iLoginView = iLoginView;
	}

	/**
	 * Both platform callbacks are forwarded to the view unchanged.
	 */
	public void getPlatDataToShow() {
		iLoginBiz.getPlatData(new LoginBiz.GetPlatListener() {
			@Override
			public void initLoginPlat(String data) {
				iLoginView.initLoginPlat(data);
			}

			@Override
			public void handlerPlatConfig(ArrayList<UserConfigBean> configList) {
				iLoginView.handlerPlatConfig(configList);
			}
		});
	}

	/**
	 * 
	 * @param mobile
	 *            用户名
	 * @param verificationCode
	 *            头像
	 * @param userBean
	 *            用户信息
	 * @param type
	 *            登录类型
	 * @param thirdBean
	 * 
	 */
	public void goLogin(String mobile, String verificationCode, UserBean userBean, String type, ThirdBean thirdBean) {
		iLoginView.showLoginProgress();
		iLoginBiz.onLoginAction(mobile, verificationCode, userBean, type, thirdBean, new LoginBiz.LoginListener() {
			@Override
			public void loginSuccess(UserBean bean) {
				iLoginView.hideLoginProgress();
				iLoginView.loginSuccessToView(bean);
			}

			@Override
			public void loginFailure(String msg) {
				// The failure message from LoginBiz is not forwarded, so the view only loses its
				// progress indicator.
				iLoginView.hideLoginProgress();
			}
		});
	}
}
