/*
 * Runs startup setup from init. It reads screen metrics and sets the first-install and first-open
 * flags by comparing the stored version name with the current one. It then restores a saved user
 * from the local database, copies an image preference into Variable, and registers an auth SDK.
 * Run init before anything reads Variable.IS_FIRST_INSTAL or IS_FIRST_OPEN, since init is what
 * sets them. Third-party SDKs are reached by class name through reflection, so a build without
 * them only ends up in a catch block.
 */
package www.mw801.com.util;

import android.content.Context;
import android.text.TextUtils;

import com.melvetix.bean.UserBean;
import com.melvetix.utils.LogUtil;
import com.melvetix.utils.ScreenUtil;
import com.melvetix.utils.SharedPreferenceManager;
import com.melvetix.utils.Util;
import com.melvetix.variable.Variable;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class InitUtil {
    public static void init(Context context) {
        SharedPreferenceManager spm = SharedPreferenceManager.getInstance(context);

        ScreenUtil.initScreenProperties(context);
        initAppUpdate(context, spm);
        initUser(context);
        initVariableParams(context, spm);
        initSinaWeiBo(context);
    }

    private static void initAppUpdate(Context context, SharedPreferenceManager spm) {
        // An empty stored name means no version was ever recorded, so this is a first install. For
        // example, stored "1.0" with current "1.1" gives IS_FIRST_INSTAL false and IS_FIRST_OPEN
        // true and stores "1.1", so the next launch sees both false.
        String app_version_name = spm.get("APP_VERSION_NAME", "");
        if (TextUtils.isEmpty(app_version_name)) {
            Variable.IS_FIRST_INSTAL = true;
            Variable.IS_FIRST_OPEN = true;
            spm.put("APP_VERSION_NAME", Variable.APP_VERSION_NAME);
        } else {
            Variable.IS_FIRST_INSTAL = false;
            if (!TextUtils.equals(Variable.APP_VERSION_NAME, app_version_name)) {
                Variable.IS_FIRST_OPEN = true;
                spm.put("APP_VERSION_NAME", Variable.APP_VERSION_NAME);
            } else {
                Variable.IS_FIRST_OPEN = false;
            }
        }
    }

    /**
     * 初始化百度地图
     */
    private static void initBaiduMap(Context context) {
        try {
            // Class.forName throws when the SDK class is not packaged, and the catch swallows it,
            // so the call does nothing in such builds.
            Class.forName("com.baidu.mapapi.SDKInitializer")
                    .getMethod("initialize", Context.class)
                    .invoke(null, context);
        } catch (Exception e) {
            // 没有集成百度地图
        }
    }

    private static void initYouZan(Context context) {
        try {
            Class.forName("com.youzan.sdk.YouzanSDK")
                    .getMethod("init", Context.class, String.class)
                    .invoke(null, context, Variable.YOUZAN_APPID);
        } catch (Exception e) {
            // 没有集成有赞
        }

        // This call has its own try so a failure in the init call above does not skip it.
        try {
            Class.forName("com.youzan.sdk.YouzanSDK")
                    .getMethod("isDebug", Boolean.class)
                    .invoke(null, Variable.IS_DEBUG);
        } catch (Exception e) {
            // 没有集成有赞
        }
    }

    private static void initUser(Context context) {
        // Only the first row is restored; with no rows the in-memory user info is left as it was.
        List<UserBean> list = Util.getFinalDb().findAll(UserBean.class);
        if (list != null && list.size() > 0) {
            Util.saveUserInfo(list.get(0));
        }
    }

    private static void initVariableParams(Context context, SharedPreferenceManager spm) {
        // Defaults to false when the preference has never been written.
        Variable.NO_WIFI_NO_PIC = spm.get("No_Wifi_No_Pic", false);
    }
    private static void initSinaWeiBo(Context context) {
        try {
            // An AuthInfo is built from the app key, the redirect URL and the permission scope
            // string, then passed to the SDK's static install method. Any failure, including a
            // missing SDK, is printed and logged rather than thrown, so startup continues.
            Class AuthInfoClass = Class.forName("com.sina.weibo.sdk.auth.AuthInfo");
            Object object = AuthInfoClass.getConstructor(Context.class, String.class, String.class, String.class)
                    .newInstance(context, Variable.SINA_SUNSUMER_KEY, Variable.SINA_REDIRECT_URL,
                            "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo");
            Class WbSdkClass = Class.forName("com.sina.weibo.sdk.WbSdk");
            WbSdkClass.getMethod("install", Context.class, AuthInfoClass)
                    .invoke(null, context, object);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.toString());
        }
    }

    /**
     * 初始化AdHub
     */
    private static void initAdHub(Context context) {
        // Returns before any reflection when the feature flag is off.
        if (Variable.IS_OPEN_ADHUB == false) {
            return;
        }
        try {
            Class.forName("com.hoge.android.factory.AdHubUtils")
                    .getMethod("initAdHub", Context.class, String.class)
                    .invoke(null, context, Variable.ADHUB_APPID);
        } catch (InvocationTargetException e) {
            // 异常信息
            System.out.println("此处接收被调用方法内部未被捕获的异常");
            // InvocationTargetException wraps whatever the invoked method threw, so the inner
            // exception is printed instead of the wrapper.
            e.getTargetException().printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initMAgent(Context context) {
        try {
            Class.forName("com.stonesun.newssdk.NewsAgent")
                    .getMethod("init", Context.class)
                    .invoke(null, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
