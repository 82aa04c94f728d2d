/*
 * Splash screen that makes the system bars translucent and restores the saved access token into
 * the shared Variable. It also runs app-wide setup and crash reporting, and clears cached
 * DBAppBean rows when the installed version changes. After two seconds it opens the main screen
 * and finishes itself. If it is started from the launcher while the app's task already exists, it
 * finishes at once, skipping all setup. A language switch is scheduled on a pool thread one second
 * after start.
 */
package www.mw801.com;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bugtags.library.Bugtags;
import com.bugtags.library.BugtagsOptions;
import com.melvetix.bean.DBAppBean;
import com.melvetix.constant.Constants;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.utils.EventUtil;
import com.melvetix.utils.LogUtil;
import com.melvetix.utils.ScreenUtil;
import com.melvetix.utils.SharedPreferenceManager;
import com.melvetix.utils.ThreadPoolUtil;
import com.melvetix.utils.Util;
import com.melvetix.variable.Variable;

import net.tsz.afinal.db.FinalDb;

import www.mw801.com.application.MainApplication;
import www.mw801.com.constants.AppConstants;
import www.mw801.com.util.MWUtil;
import www.mw801.com.util.InitUtil;

public class WelcomeActivity extends FragmentActivity {

    private SharedPreferenceManager mSharedPreferenceService;
    private DataRequestUtil mDataRequestUtil;
    private FinalDb fdb;
    /**
     * Holds the activity itself; the delayed tasks below read it, so it is set before they are
     * scheduled.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 透明化状态栏和导航栏
        setWindowTranslucent();

        // The translucent window flags are applied before super.onCreate and before
        // setContentView.
        super.onCreate(savedInstanceState);
        EventUtil.getInstance().register(this);

        mContext = this;

        // Not being task root while holding a launcher MAIN intent means the app is already
        // running below; finishing here brings that task forward instead of showing the splash
        // again, and the return skips layout and every init step.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        mContext = this;
        this.setContentView(R.layout.activity_welcome_layout);

        // Runs after 1000 ms, separately from the 2000 ms navigation below, so in the normal case
        // the language is switched before the main screen opens.
        ThreadPoolUtil.executeScheduledThread(new Runnable() {
                                                  @Override
                                                  public void run() {
                                                      Util.switchLanguage(mContext);
                                                  }
                                              }
                , 1000l);

        this.initView();
        initData();

        // 启动页停留后进入首页
        new Handler().postDelayed(() -> {
            // Runs on the main thread 2000 ms after onCreate; finish() removes the splash so Back
            // from the main screen does not return here.
            MWUtil.goTo(mContext, AppConstants.Main, null);
            finish();
        }, 2000);
    }

    private void initView() {
        RelativeLayout root = (RelativeLayout) this.findViewById(R.id.wel_root);
        ScreenUtil.initScreenProperties(this);
    }

    private void initData() {
        this.mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        this.mSharedPreferenceService = SharedPreferenceManager.getInstance(mContext);
        mSharedPreferenceService.get(Constants.VERSION_NAME, "");// 当前版本

        // Loads the saved token into the global Variable that other screens read, such as
        // UserSubmitApplyActivity's login check; it is an empty string when none was saved.
        Variable.SETTING_USER_TOKEN = mSharedPreferenceService.get(Constants.ACCESS_TOKEN, "");

        // Must follow the preference manager assignment above, because initConfigureDate reads and
        // writes through it.
        initConfigureDate();
    }

    protected void initConfigureDate() {

        InitUtil.init(mContext);

        initBugTags();

        fdb = Util.getFinalDb();

        String appVersion = mSharedPreferenceService.get(Constants.VERSION_NAME, "");
        try {
            // When the stored version name differs from the installed one, such as when nothing
            // was stored yet, every DBAppBean row is deleted and IS_FIRST_OPEN is written as
            // false.
            if (!TextUtils.equals(appVersion, Util.getVersionName(mContext))) {
                fdb.deleteByWhere(DBAppBean.class, null);
                mSharedPreferenceService.put("IS_FIRST_OPEN", false);
            }
            mSharedPreferenceService.put(Constants.VERSION_NAME, Util.getVersionName(this));// 改变app版本
        } catch (Exception e) {
            // The current version is written in both paths, so a failure during the comparison or
            // the delete still records it.
            mSharedPreferenceService.put(Constants.VERSION_NAME, Util.getVersionName(this));// 改变app版本
        }
    }

    private void initBugTags() {
        LogUtil.d("初始化 BugTags  start ");
        // Every reporting feature is switched on only when DEBUG_MODE is false. The network URL
        // filter "(.*)" matches every URL.
        boolean switchFlag = !BuildConfig.DEBUG_MODE;
        BugtagsOptions options = new BugtagsOptions.Builder()
                .crashWithScreenshot(switchFlag)
                .trackingLocation(switchFlag)
                .trackingCrashLog(switchFlag)
                .trackingConsoleLog(switchFlag)
                .trackingUserSteps(switchFlag)
                .trackingNetworkURLFilter("(.*)")
                .build();
        // The third argument is 1 when IS_MXU_DEBUG is set and 0 otherwise.
        Bugtags.start("YOUR_BUGTAGS_APP_KEY", MainApplication.getInstance(), Variable.IS_MXU_DEBUG ? 1 : 0, options);
        LogUtil.d("初始化 BugTags  end ");
    }


    private void setWindowTranslucent() {
        // The flags are only set on KitKat and later; older devices keep their default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            //透明状态栏
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //透明导航栏
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
}
