/*
 * Hosts the app's five-tab main screen, with a RadioGroup choosing which fragment fills the
 * fl_root container. changeFunctionFragment adds each fragment once and afterwards hides and shows
 * it, so a fragment's state survives tab switches. curPoi holds the selected tab (0 home, 1 price,
 * 2 news, 3 file, 4 reminder). The tab listener, onResume and onConfigurationChanged read it so
 * that only the price tab may rotate, and so it can swap to a landscape variant. Creation also
 * shows a first-run consent dialog, checks notification permission and registers a receiver for
 * the "切换" broadcast, which routes pushed columns to detail screens or the price tab.
 */
package www.mw801.com;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvetix.base.BaseSimpleActivity;
import com.melvetix.bean.EventBean;
import com.melvetix.constant.Constants;
import com.melvetix.theme.util.PreferencesUtils;
import com.melvetix.utils.EventUtil;
import com.melvetix.utils.LocalLanguageUtil;
import com.melvetix.utils.Util;
import com.melvetix.variable.Variable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import www.mw801.com.application.MainApplication;
import www.mw801.com.constants.AppConstants;
import www.mw801.com.fragment.FileFragment;
import www.mw801.com.fragment.HomeFragment;
import www.mw801.com.fragment.NewsFragment;
import www.mw801.com.fragment.Price1Fragment;
import www.mw801.com.fragment.PriceFragment;
import www.mw801.com.fragment.ReminderFragment;
import www.mw801.com.util.MWUtil;
import www.mw801.com.util.PreferenceUtils;
import www.mw801.com.views.DialogUtil;

/**
 * Single activity behind the bottom tab bar; it also subscribes to EventUtil events and receives
 * the "切换" broadcast while it exists.
 */
public class MainActivity extends BaseSimpleActivity {
    private FrameLayout flRoot;
    private RadioGroup rgGroup;
    private RadioButton rbHome, rbPrice, rbNews, rbFile, rbReminder;
    /**
     * Fragment now visible in fl_root. changeFunctionFragment hides it before showing another, so
     * it must always match what is on screen.
     */
    private Fragment mCurrentFragment;
    /**
     * Value of the "切换上传" intent extra read in onCreate. When it is non-blank it is stored as
     * pdf_file_location and the file tab is opened.
     */
    public String strMain;

    /**
     * Selected tab index: 0 home, 1 price, 2 news, 3 file, 4 reminder. Only the value 1 unlocks
     * rotation and the landscape price fragment.
     */
    private int curPoi = 0;

    /**
     * Consent dialog and its follow-up reject dialog. They are kept in fields so onDestroy can
     * cancel them if they are still open.
     */
    private Dialog dialogPrivate, dialogNoPrivate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // One-shot flag that the broadcast receiver sets before restarting this activity. It is
        // read here and cleared near the end of onCreate, so a later normal launch opens the home
        // tab.
        boolean switchToPrice = PreferencesUtils.getBoolean(MainApplication.getInstance(), "qiehuan", false);

        setLeft2Right_goBack(false);
        EventUtil.getInstance().register(this);
        Variable.SETTING_USER_TOKEN = mSharedPreferenceManager.get(Constants.ACCESS_TOKEN, "");
        // initView must run before initData: it looks up the radio buttons and adds HomeFragment
        // as the first current fragment, and initData then attaches the tab listener.
        initView();
        initData();
        initListener();
        initOther();

        // The receiver is registered here and unregistered in onDestroy, so it is only live while
        // this instance exists.
        registerBoradcastReceiver();

        setNotification();

        // The listener is already attached, so setChecked runs the normal tab switch and applies
        // the orientation rule for the price tab.
        if (switchToPrice) {
            curPoi = 1;
            rbPrice.setChecked(true);
        }

        // The stored "切换上传" preference is blanked on every start. Only the intent extra read next
        // decides whether the file tab opens.
        PreferenceUtils.putString(getApplication(), "切换上传", "");
        strMain = getIntent().getStringExtra("切换上传");
        // Null, empty or whitespace-only extras clear pdf_file_location. Any other value is kept
        // for the file tab and overrides the price switch above, because it runs later.
        if (strMain == null || strMain.trim().equals("")) {
            PreferenceUtils.putString(MainActivity.this, "pdf_file_location", "");
        } else {
            PreferenceUtils.putString(MainActivity.this, "pdf_file_location", strMain);
            curPoi = 3;
            rbFile.setChecked(true);
        }
        PreferencesUtils.putBoolean(MainApplication.getInstance(), "qiehuan", false);

        // Runs last, so the consent dialog is created after the notification prompt from
        // setNotification.
        initPrivate();
    }

    /**
     * Shows the consent dialog until the user agrees once, in either this dialog or the reject
     * dialog, which sets FRIST_ENTER_MAIN_PRIVATE_AGREE. Any exception while building it is
     * swallowed, so a layout or span problem leaves the screen usable rather than crashing.
     */
    private void initPrivate() {
        try {
            //首次不阅读隐私政策
            if (!PreferenceUtils.getBoolean(this, "FRIST_ENTER_MAIN_PRIVATE_AGREE", false)) {
                dialogPrivate = DialogUtil.showFirstPrivateTip(this);
                dialogPrivate.show();
                TextView tvDesc = dialogPrivate.findViewById(R.id.tv_dialog_main_first_tip_desc);
                TextView tvCancel = dialogPrivate.findViewById(R.id.tv_dialog_main_first_like_tip_cancel);
                TextView tvConfirm = dialogPrivate.findViewById(R.id.tv_dialog_main_first_like_tip_confirm);
                // Both branches parse the same HTML. The flag-taking overload of fromHtml is used
                // from Android N on. The "\n" characters are treated as spaces and only "<br>"
                // produces a line break.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvDesc.setText(Html.fromHtml("我们非常重视您的个人信息和隐私保护。请务必审慎阅读<font color='#cc2929'>《用户协议》</font>的各项条款。" +
                            "\n我们需要向您收集相应的个人信息，包括但不限于设备信息、操作日志等。" + "<br>" +
                            "\n如您同意并接受<font color='#cc2929'>《隐私政策》</font>的全部条款，请点击“同意并继续”开始接受我们的服务。如您有任何疑问，可通过人用户中心与我们联系。为了提供分享功能，我们的产品集成友盟+SDK，SDK将采集您的设备标识和您需要分享的社交账户。", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tvDesc.setText(Html.fromHtml("我们非常重视您的个人信息和隐私保护。请务必审慎阅读<font color='#cc2929'>《用户协议》</font>的各项条款。" +
                            "\n我们需要向您收集相应的个人信息，包括但不限于设备信息、操作日志等。" + "<br>" +
                            "\n如您同意并接受<font color='#cc2929'>《隐私政策》</font>的全部条款，请点击“同意并继续”开始接受我们的服务。如您有任何疑问，可通过人用户中心与我们联系。为了提供分享功能，我们的产品集成友盟+SDK，SDK将采集您的设备标识和您需要分享的社交账户。"));
                }
                // Positions of the two bracketed titles in the rendered plain text. Each title is
                // six characters including the 《》 brackets, so a title at index 40 gets a span
                // over 40 to 46. If a title were missing, indexOf would return -1, setSpan would
                // throw and the catch below would skip the links and the button listeners.
                int YonghuXieyi = tvDesc.getText().toString().indexOf("《用户协议》", 0);
                int Yinsizhengce = tvDesc.getText().toString().indexOf("《隐私政策》", 0);
                // The spans are built on the plain string, so the red font colour from the HTML is
                // replaced once this text is set back on the view.
                SpannableString mSpannableString = new SpannableString(tvDesc.getText().toString());
                mSpannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        Bundle bundle = new Bundle();
                        // Opens the user agreement page in DemoActivity, passing the address and
                        // title under the keys that MWUtil.goTo forwards in the bundle.
                        bundle.putString("weburl", "http://mob.example/website2/disclaimer.php");
                        bundle.putString("web_title", "用户协议");
                        MWUtil.goTo(MainActivity.this, "www.mw801.com.DemoActivity", bundle);
                    }
                }, YonghuXieyi, YonghuXieyi + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mSpannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        Bundle bundle = new Bundle();
                        // Same route as the agreement link, but with the privacy policy page and
                        // title.
                        bundle.putString("weburl", "http://mob.example/website2/privacy-update.php");
                        bundle.putString("web_title", "隐私政策");
                        MWUtil.goTo(MainActivity.this, "www.mw801.com.DemoActivity", bundle);
                    }
                }, Yinsizhengce, Yinsizhengce + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvDesc.setText(mSpannableString);
                // Without LinkMovementMethod the TextView would not pass touches to the
                // ClickableSpans, and the two titles would not respond to taps.
                tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消按钮
                        if (dialogPrivate != null) {
                            dialogPrivate.cancel();
                        }
                        // Declining does not record anything. The second dialog gives one more
                        // chance to agree, and otherwise the activity closes.
                        showRejectDialog();
                    }
                });

                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //确认按钮
                        PreferenceUtils.putBoolean(MainActivity.this, "FRIST_ENTER_MAIN_PRIVATE_AGREE", true);
                        if (dialogPrivate != null) {
                            dialogPrivate.cancel();
                        }
                    }
                });
            }

        } catch (Exception e) {
            //防止界面崩溃
        }
    }

    /**
     * Second-chance dialog after declining consent. Cancel finishes the activity without saving
     * agreement, so the consent dialog appears again on the next launch. Confirm saves the same
     * agreement flag as the first dialog.
     */
    private void showRejectDialog() {
        dialogNoPrivate = DialogUtil.showFirstPrivateNoAgreeTip(this);
        dialogNoPrivate.show();
        TextView tvCancel = dialogNoPrivate.findViewById(R.id.tv_dialog_main_first_like_reject_tip_cancel);
        TextView tvConfirm = dialogNoPrivate.findViewById(R.id.tv_dialog_main_first_like_reject_tip_confirm);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消按钮
                finish();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认按钮
                PreferenceUtils.putBoolean(MainActivity.this, "FRIST_ENTER_MAIN_PRIVATE_AGREE", true);
                if (dialogNoPrivate != null) {
                    dialogNoPrivate.cancel();
                }
            }
        });
    }

    /**
     * Reads the notification app-op by reflection: it takes the hidden OP_POST_NOTIFICATION
     * constant and calls checkOpNoThrow(op, uid, package), returning true only when the result is
     * MODE_ALLOWED. Any reflection failure is printed and gives false, which makes setNotification
     * show its prompt.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private boolean isNotificationEnabled(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // The field is static, so the argument to get is ignored and the constant's value is
            // read directly.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens this app's system settings page from a non-activity-style new task. On GINGERBREAD and
     * later it uses the application-details action with a package URI. On FROYO and earlier it
     * names the old InstalledAppDetails component with a package extra.
     */
    private void toSetting() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(localIntent);
    }

    @SuppressLint("NewApi")
    private void setNotification() {
        // Both the reflective app-op check and NotificationManagerCompat must report notifications
        // enabled. If either says no, the dialog explains that price alerts need notifications and
        // offers to open settings.
        boolean judge = isNotificationEnabled(MainActivity.this);
        boolean isOpened = NotificationManagerCompat.from(MainActivity.this).areNotificationsEnabled();
        if (judge && isOpened) {
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("温馨提示");
            builder.setMessage("请打开通知栏提示，才可以接收到高价提醒。");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("立即前往", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    toSetting();
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Handles the "切换" broadcast registered in registerBoradcastReceiver. A missing column_id, or
     * an id that none of the branches knows, restarts MainActivity on the price tab. Ids "1" to
     * "13" open CommentaryActivity at page_index id minus one, so "13" gives 12 and "1" gives 0,
     * and also store news_id as enter_news_id. "20", "21" and "22" open news detail, blog and
     * announcement screens.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String column_id = intent.getStringExtra("column_id");
            String news_id = intent.getStringExtra("news_id");
            // One bundle is shared by whichever branch runs. Each branch fills only the keys its
            // target screen reads, under the "extra" intent key. The restart branches add it
            // empty.
            Bundle bundle = new Bundle();
            if (column_id == null) {
                // Sets the one-shot flag so that a MainActivity created by this intent opens the
                // price tab in onCreate. The tab is also switched on this instance right after.
                PreferencesUtils.putBoolean(MainApplication.getInstance(), "qiehuan", true);
                Intent intent1 = new Intent(context, MainActivity.class);
                intent1.putExtras(bundle);
                intent1.putExtra("切换", "切换");
                // NEW_TASK lets the start work from the receiver's context. CLEAR_TOP removes
                // activities above an existing MainActivity in the task.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent1);

                curPoi = 1;
                rbPrice.setChecked(true);
            } else if (action.equals("切换")) {
                if (column_id.equals("22")) { //公告中心
                    Intent intent1 = new Intent(MainActivity.this, AnnouncementActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                } else if (column_id.equals("21")) {
                    Intent intent1 = new Intent(MainActivity.this, BlogActivity.class);
                    bundle.putInt("finacialid", 0);
                    intent1.putExtra("extra", bundle);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                } else if (column_id.equals("20")) {
                    Intent intent1 = new Intent(MainActivity.this, NewsDetailActivity.class);
                    // news_id goes straight into the bundle for the detail screen. It may be null
                    // if the broadcast did not carry one.
                    bundle.putString("id", news_id);
                    intent1.putExtra("extra", bundle);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                } else if (column_id.equals("13")) {
                    Intent intent1 = new Intent(MainActivity.this, CommentaryActivity.class);
                    bundle.putInt("page_index", 12);
                    bundle.putString("web_title", "每日分析");
                    intent1.putExtra("extra", bundle);
                    // The comment columns pass news_id through preferences instead of the bundle,
                    // for CommentaryActivity to read as enter_news_id.
                    PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", news_id);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                } else if (column_id.equals("12")) {
                    Intent intent1 = new Intent(MainActivity.this, CommentaryActivity.class);
                    bundle.putInt("page_index", 11);
                    bundle.putString("web_title", "每日分析");
                    intent1.putExtra("extra", bundle);
                    PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", news_id);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                } else if (column_id.equals("11")) {
                    Intent intent1 = new Intent(MainActivity.this, CommentaryActivity.class);
                    bundle.putInt("page_index", 10);
                    bundle.putString("web_title", "每日分析");
                    intent1.putExtra("extra", bundle);
                    PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", news_id);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                } else if (column_id.equals("10")) {
                    Intent intent1 = new Intent(MainActivity.this, CommentaryActivity.class);
                    bundle.putInt("page_index", 9);
                    bundle.putString("web_title", "每日分析");
                    intent1.putExtra("extra", bundle);
                    PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", news_id);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                } else if (column_id.equals("9")) {
                    Intent intent1 = new Intent(MainActivity.this, CommentaryActivity.class);
                    bundle.putInt("page_index", 8);
                    bundle.putString("web_title", "每日分析");
                    intent1.putExtra("extra", bundle);
                    PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", news_id);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                } else if (column_id.equals("8")) {
                    Intent intent1 = new Intent(MainActivity.this, CommentaryActivity.class);
                    bundle.putInt("page_index", 7);
                    bundle.putString("web_title", "每日分析");
                    intent1.putExtra("extra", bundle);
                    PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", news_id);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                } else if (column_id.equals("7")) {
                    Intent intent1 = new Intent(MainActivity.this, CommentaryActivity.class);
                    bundle.putInt("page_index", 6);
                    bundle.putString("web_title", "每日分析");
                    intent1.putExtra("extra", bundle);
                    PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", news_id);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                } else if (column_id.equals("6")) {
                    Intent intent1 = new Intent(MainActivity.this, CommentaryActivity.class);
                    bundle.putInt("page_index", 5);
                    bundle.putString("web_title", "每日分析");
                    intent1.putExtra("extra", bundle);
                    PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", news_id);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                } else if (column_id.equals("5")) {
                    Intent intent1 = new Intent(MainActivity.this, CommentaryActivity.class);
                    bundle.putInt("page_index", 4);
                    intent1.putExtra("extra", bundle);
                    bundle.putString("web_title", "每日分析");
                    PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", news_id);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                } else if (column_id.equals("4")) {
                    Intent intent1 = new Intent(MainActivity.this, CommentaryActivity.class);
                    bundle.putInt("page_index", 3);
                    intent1.putExtra("extra", bundle);
                    bundle.putString("web_title", "每日分析");
                    PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", news_id);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                } else if (column_id.equals("3")) {
                    Intent intent1 = new Intent(MainActivity.this, CommentaryActivity.class);
                    bundle.putInt("page_index", 2);
                    intent1.putExtra("extra", bundle);
                    bundle.putString("web_title", "每日分析");
                    PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", news_id);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                } else if (column_id.equals("2")) {
                    Intent intent1 = new Intent(MainActivity.this, CommentaryActivity.class);
                    bundle.putInt("page_index", 1);
                    intent1.putExtra("extra", bundle);
                    bundle.putString("web_title", "每日分析");
                    PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", news_id);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                } else if (column_id.equals("1")) {
                    Intent intent1 = new Intent(MainActivity.this, CommentaryActivity.class);
                    bundle.putInt("page_index", 0);
                    intent1.putExtra("extra", bundle);
                    bundle.putString("web_title", "每日分析");
                    PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", news_id);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                } else {
                    PreferencesUtils.putBoolean(MainApplication.getInstance(), "qiehuan", true);
                    Intent intent1 = new Intent(context, MainActivity.class);
                    intent1.putExtras(bundle);
                    intent1.putExtra("切换", "切换");
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                    curPoi = 1;
                    rbPrice.setChecked(true);
                }
            } else {
                curPoi = 1;
                rbPrice.setChecked(true);
            }
        }
    };

    /**
     * Listens only for the "切换" action. From Android 13 (TIRAMISU) on, the receiver is registered
     * as not exported, so broadcasts from other apps are not delivered to it.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("切换");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, myIntentFilter);
        }
    }

    @Override
    protected void initActionBar() {
        // Base-class hook. The tab screen has no action bar, so it is hidden here.
        Util.setVisibility(actionBar, View.GONE);
    }

    /**
     * Caches the five radio buttons and puts HomeFragment into fl_root. This sets the first
     * mCurrentFragment before any tab listener exists.
     */
    private void initView() {
        rgGroup = findViewById(R.id.rg_group);
        rbHome = findViewById(R.id.rb_home);
        rbPrice = findViewById(R.id.rb_price);
        rbNews = findViewById(R.id.rb_news);
        rbFile = findViewById(R.id.rb_file);
        rbReminder = findViewById(R.id.rb_reminder);
        changeFunctionFragment(HomeFragment.TAG, R.id.fl_root);
    }

    private void initListener() {

    }

    private void initData() {
        // Each checked tab sets curPoi and shows its fragment. Rotation is then unlocked only for
        // the price tab (curPoi 1) and forced to portrait for the others. An id outside the five
        // cases keeps the previous curPoi and only reapplies the orientation rule.
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_home:
                        curPoi = 0;
                        changeFunctionFragment(HomeFragment.TAG, R.id.fl_root);
                        break;
                    case R.id.rb_price:
                        curPoi = 1;
                        changeFunctionFragment(PriceFragment.TAG, R.id.fl_root);
                        break;
                    case R.id.rb_news:
                        curPoi = 2;
                        changeFunctionFragment(NewsFragment.TAG, R.id.fl_root);
                        break;
                    case R.id.rb_file:
                        curPoi = 3;
                        changeFunctionFragment(FileFragment.TAG, R.id.fl_root);
                        break;
                    case R.id.rb_reminder:
                        curPoi = 4;
                        changeFunctionFragment(ReminderFragment.TAG, R.id.fl_root);
                        break;
                }
                if (curPoi == 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
    }

    private void initOther() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocalLanguageUtil.applyLanguage(this, PreferencesUtils.getInt(this, AppConstants.NOW_LANGUAGE, 0));
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (curPoi == 1) {
                changeFunctionFragment(Price1Fragment.TAG, R.id.fl_root);
            }
        } else {
            if (curPoi == 1) {
                changeFunctionFragment(PriceFragment.TAG, R.id.fl_root);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (curPoi == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result of request 1001 to event subscribers as "File_Path_Intent", with the
        // whole result intent, but only when the user confirmed.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            EventUtil.getInstance().post("File_Path_Intent", data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventBean bean) {
        // A News event whose object is true moves to the news tab. The object must be a Boolean,
        // or the cast throws. Checking rbNews already runs the tab listener, so the explicit call
        // below finds NewsFragment current and changes nothing more.
        if (EventUtil.isEvent(bean, AppConstants.News)) {
            if ((boolean) bean.object) {
                rbHome.setChecked(false);
                rbNews.setChecked(true);
                curPoi = 2;
                changeFunctionFragment(NewsFragment.TAG, R.id.fl_root);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Open dialogs are cancelled before super.onDestroy so their windows are not left attached
        // to a destroyed activity.
        if (dialogPrivate != null) {
            dialogPrivate.cancel();
            dialogPrivate = null;
        }
        if (dialogNoPrivate != null) {
            dialogNoPrivate.cancel();
            dialogNoPrivate = null;
        }
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
        // Pairs with the registration in onCreate. Unregistering a receiver that was never
        // registered would throw.
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Shows the fragment registered under tag in the container and hides the current one, creating
     * the fragment on first use. It returns early while finishing, to avoid transactions on a
     * closing activity. commitAllowingStateLoss lets a switch happen even after state is saved, at
     * the cost that such a change may not be restored.
     */
    public void changeFunctionFragment(String tag, int layoutContainId) {
        if (this.isFinishing()) {
            return;
        }
        final Fragment targetFragment = getSupportFragmentManager().findFragmentByTag(tag);
        // Not found in the manager: build it with getFragmentByTag and add it under tag, so the
        // next call finds it and reuses it.
        if (targetFragment == null) {
            final Fragment newFragment = getFragmentByTag(tag);
            if (newFragment == null) {
                throw new NullPointerException(
                        "you should create a new Fragment by Tag" + tag);
            }
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.add(layoutContainId, newFragment, tag);
            if (mCurrentFragment != null) {
                transaction.hide(mCurrentFragment);
            }
            transaction.commitAllowingStateLoss();
            mCurrentFragment = newFragment;
        } else if (mCurrentFragment != targetFragment) {
            if (!targetFragment.isAdded()) {
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                if (mCurrentFragment != null) {
                    transaction.hide(mCurrentFragment);
                }
                transaction.add(layoutContainId, targetFragment, tag);
                transaction.commitAllowingStateLoss();
                mCurrentFragment = targetFragment;
            } else {
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                if (mCurrentFragment != null) {
                    transaction.hide(mCurrentFragment);
                }
                // Hides and then shows the target in one transaction, which leaves it visible
                // alongside the hide of the old fragment.
                transaction.hide(targetFragment).show(targetFragment).commitAllowingStateLoss();
                mCurrentFragment = targetFragment;
            }
        }
    }

    /**
     * Maps a tab tag to a new fragment instance. Any tag it does not recognise, including
     * PriceFragment.TAG, yields a PriceFragment, so it never returns null.
     */
    private Fragment getFragmentByTag(String tag) {
        if (HomeFragment.TAG.equals(tag)) {
            return new HomeFragment();
        } else if (Price1Fragment.TAG.equals(tag)) {
            return new Price1Fragment();
        } else if (NewsFragment.TAG.equals(tag)) {
            return new NewsFragment();
        } else if (ReminderFragment.TAG.equals(tag)) {
            return new ReminderFragment();
        } else if (FileFragment.TAG.equals(tag)) {
            return new FileFragment();
        } else {
            return new PriceFragment();
        }
    }

}
