package www.mw801.com.login;

import android.content.Context;

public abstract class ILoginListener {

	/**
	 * 登录成功回调
	 * 
	 * @param context
	 */
	public abstract void onLoginSuccess(Context context);

	/**
	 * 登录失败回调接口
	 * 
	 * @param context
	 */
	public void onLoginFailure(Context context) {
	}

	/**
	 * 登录取消回调
	 * 
	 * @param context
	 */
	public void onLoginCancel(Context context) {
	}

	/**
	 * 绑定成功回调
	 * 
	 * @param context
	 */
	public void onBindSuccess(Context context) {
	}

}
