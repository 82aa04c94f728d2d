package com.melvetix.variable;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide settings of the app and the signed-in user. Keys and ids of outside services are
 * configuration values and stay empty here.
 */
public class Variable {

    public static boolean IS_DEBUG = false;
    public static boolean IS_MXU_DEBUG = false;
    public static String DEFAULT_LOG_TAG = "mw801";

    public static String PACKAGE_NAME = "www.mw801.com";
    /**
     * Must follow android:versionName; InitUtil compares it with the stored one.
     */
    public static String APP_VERSION_NAME = "1.0";
    public static String APP_PROPERT = "";
    public static String APP_USER_AGENT = "";
    public static String DATABASE_NAME = "mw801.db";
    public static int DATABASE_VERSION = 1;

    /**
     * Screen width in pixels and density, set by ScreenUtil.initScreenProperties; 0 until then.
     */
    public static int WIDTH;
    public static float DESITY;
    public static int ACTIONBAR_ALPHA = 255;
    /**
     * Horizontal travel in pixels that makes a touch a swipe.
     */
    public static int LEFT_RIGHT_DISTANCE = 200;
    public static long DYNAMIC_TAB_DELAY = 200;

    public static boolean IS_FIRST_INSTAL;
    public static boolean IS_FIRST_OPEN;
    public static boolean NO_WIFI_NO_PIC;
    public static List<String> SERVICE_NAMES = new ArrayList<>();

    public static int REQUEST_MEDIA_PROJECTION = 2001;
    public static Intent CAPTUREINTENT;
    public static int CAPTURERESULT;

    public static String DEVICE_TOKEN = "";
    public static String ANDROID_ID = "";
    public static String ANDROID_KEY = "";
    public static String API_KEY = "";
    public static String MODULE_API_KEY = "";
    public static String CUSTOMER_ID = "";
    public static String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static String WEIXIN_SECRET = "";
    public static String SINA_SUNSUMER_KEY = "";
    public static String SINA_REDIRECT_URL = "";
    public static String TENCENT_ZONE_APP_ID = "";
    public static String YOUZAN_APPID = "";
    public static boolean IS_OPEN_ADHUB = false;
    public static String ADHUB_APPID = "";

    /**
     * The signed-in user; empty strings when nobody is signed in.
     */
    public static String SETTING_USER_TOKEN = "";
    public static String SETTING_USER_ID = "";
    public static String SETTING_USER_NAME = "";
    public static String SETTING_USER_AVATAR = "";
    public static String SETTING_USER_TYPE = "";
    public static String SETTING_USER_MOBILE = "";
    public static String SETTING_USER_PHONE = "";
    public static String SETTING_USER_EMAIL = "";
    public static String SETTING_USER_QQ = "";
    public static String SETTING_USER_ADDRESS = "";
    public static String SETTING_USER_COUNTRY = "";
    public static String SETTING_USER_OPEN_ID = "";
    public static String SETTING_USER_RC_TOKEN = "";
    public static boolean IS_BIND_MOBILE;
    public static String IS_FORCE_MOBILE_BIND = "";
    public static String IS_EXIST_PASSWORD = "";
    public static String IDENTITY_VERIFICATION_ISVERIFY = "";
    public static String TUWENOL_SORT_ID = "";
    public static String GOLD_OR_JIFEN = "";
    public static String MEMBER_GOLD = "";
    public static String user_name = "";
    public static String pwd = "";
}
