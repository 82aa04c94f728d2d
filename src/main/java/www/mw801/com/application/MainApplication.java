/*
 * Sets up app-wide services once per process in onCreate: base flags and the skin loader, social
 * sharing and the Facebook SDK, Bugly crash reporting, the saved UI language, and JPush messaging.
 * The JPush registration ID is kept in a static field and in preferences. mInstance is set before
 * anything else, so getInstance returns this object to any code that runs afterward.
 */
package www.mw801.com.application;

import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.melvetix.BuildConfig;
import com.melvetix.base.BaseApplication;
import com.melvetix.theme.loader.SkinManager;
import com.melvetix.theme.util.PreferencesUtils;
import com.melvetix.utils.LocalLanguageUtil;
import com.melvetix.variable.Variable;
import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.lang.reflect.Method;

import www.mw801.com.constants.AppConstants;
import www.mw801.com.share.constants.ShareConstant;
import www.mw801.com.share.utils.ShareCommonUtil;

public class MainApplication extends BaseApplication {

	private static MainApplication mInstance;
	public static MainApplication getInstance() {
		return mInstance;
	}

	@Override
    public void onCreate() {
		super.onCreate();
		// Assigned before the init calls so code reached through them can already use getInstance.
		mInstance = this;
		initBaseConfig();
		//分享配置信息
		UMShareAPI.get(this);
		MobSDK.init(this);
		Config.DEBUG = true;
		PlatformConfig.setWeixin(Variable.WEIXIN_APP_ID, Variable.WEIXIN_SECRET);
		// The Bundle carries the Weixin app id and secret under ShareConstant keys for
		// ShareCommonUtil, mirroring the values given to PlatformConfig above.
		Bundle share = new Bundle();
		share.putString(ShareConstant.WEIXIN_APP_ID, Variable.WEIXIN_APP_ID);
		share.putString(ShareConstant.WEIXIN_SECRET, Variable.WEIXIN_SECRET);
		ShareCommonUtil.init(share);
		FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
		// The language index is stored under NOW_LANGUAGE, and 0 is used when none has been saved.
		LocalLanguageUtil.applyLanguage(this, PreferencesUtils.getInt(this, AppConstants.NOW_LANGUAGE ,0));


		// init must come before getRegistrationID, which reads from the initialized JPush client.
		JPushInterface.init(this);     		// 初始化 JPush
		JPushInterface.setDebugMode(false); 	// 关闭日志
		// Whatever ID JPush reports at this moment is kept in the static field and saved under
		// "jpush_regid".
		registrationID = JPushInterface.getRegistrationID(this);
		PreferencesUtils.putString(this, "jpush_regid", registrationID);
	}

    

	/**
	 * 初始化基础配置
	 */
	private void initBaseConfig() {
		// The debug flag comes from BuildConfig, and the user agent comes from the "http.agent"
		// system property.
		Variable.IS_DEBUG = BuildConfig.DEBUG_MODE;
		Variable.APP_PROPERT = System.getProperty("http.agent");
		initSkinLoader();
		initOkHttp();
	}
	
	/**
	 * 通过反射初始化百度地图
	 */
	@SuppressWarnings("unused")
	private void initBaiduMap(){
		try {
			Class demo = Class.forName("com.baidu.mapapi.SDKInitializer");
			Method method = demo.getMethod("initialize", Context.class);
			method.invoke(null, mInstance);
		} catch (Exception e) {
		}
	}
	
	private void initOkHttp(){
	}
	
	public void initSkinLoader(){
		// init must precede load, since load uses the manager set up with this application.
		SkinManager.getInstance().init(this);
		SkinManager.getInstance().load();
	}
	
	private void initRongIM(){
		try {
			Class demo = Class.forName("io.rong.imlib.RongIMClient");
			Method method = demo.getMethod("init",Context.class);
			method.invoke(null, mInstance);
		} catch (Exception e) {
		}
	}
	
	private void initX5Web(){
	}


	/** 极光推送的注册ID */
	public static String registrationID="";

}
