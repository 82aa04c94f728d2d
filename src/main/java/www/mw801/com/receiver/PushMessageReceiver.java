/*
 * Handles JPush callbacks for the app. Most callbacks only write to the log. Opening a
 * notification parses its JSON extras into a JPushEnterBean and starts an activity chosen by the
 * bean's column id. Tag, alias, check-tag and mobile-number results are handed to
 * TagAliasOperatorHelper and then to the base class. The foreground helpers compare the top
 * running task's activity class name with the package name, and routing uses them only when no
 * column id matches. State that outlives a callback is written through PreferencesUtils on the
 * application instance, not kept in fields.
 */
package www.mw801.com.receiver;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.melvetix.theme.util.PreferencesUtils;
import com.melvetix.utils.json.JsonUtil;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import www.mw801.com.AnnouncementActivity;
import www.mw801.com.BlogActivity;
import www.mw801.com.CommentaryActivity;
import www.mw801.com.MainActivity;
import www.mw801.com.NewsDetailActivity;
import www.mw801.com.application.MainApplication;
import www.mw801.com.bean.JPushEnterBean;

/**
 * The JPush SDK calls these overrides on push events. The class keeps no state besides the log
 * tag.
 */
public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";

    @Override
    public void onMessage(Context context, CustomMessage message) {
        // Custom messages, as opposed to notifications, are only logged; their content is never
        // read.
        Log.d(TAG, "[MyReceiver] onReceive - ");
    }

 /**
  * 打印所有的 intent extra 数据
  */
 private static String printBundle(Bundle bundle) {
     // Builds one "\nkey:..., value:..." line per bundle entry, reading each value with the getter
     // that matches its known type. The notification id is read as an int, the connection flag as
     // a boolean, and every other key as a string.
     StringBuilder sb = new StringBuilder();
     for (String key : bundle.keySet()) {
         if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
             sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
         }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
             sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
         } else if (key.equals("cn.jpush.android.EXTRA")) {
             // An empty or missing extra string produces no output, so the JSON parse below never
             // sees it.
             if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                 Log.i(TAG, "This message has no Extra data");
                 continue;
             }
 
             try {
                 // The extra string is expanded into one line per JSON key. For example,
                 // {"a":1,"b":"x"} yields lines containing "a - 1" and "b - x", because optString
                 // turns non-string values into their text.
                 JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                 Iterator<String> it =  json.keys();
 
                 while (it.hasNext()) {
                     String myKey = it.next().toString();
                     sb.append("\nkey:" + key + ", value: [" +
                             myKey + " - " +json.optString(myKey) + "]");
                 }
             } catch (JSONException e) {
                 // A malformed extra string fails in the JSONObject constructor before any line is
                 // appended. The whole extra entry is left out, but the remaining bundle keys are
                 // still printed.
                 Log.e(TAG, "Get message extra JSON error!");
             }
         
         } else {
             sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
         }
     }
     return sb.toString();
 }
    /**
     * 程序是否在前台运行
     *
     * @return
     */
    public boolean isRunningForeground(Context context) {
        // The app counts as in front when the top activity's class name begins with the package
        // name. For package p and top activity p.MainActivity the result is true; a null on either
        // side gives false.
        String packageName = getPackageName(context);
        String topActivityClassName = getTopActivityName(context);
        System.out.println("packageName=" + packageName
                + ",topActivityClassName=" + topActivityClassName);
        if (packageName != null && topActivityClassName != null && topActivityClassName.startsWith(packageName)) {
            System.out.println("---> isRunningForeGround");
            return true;
        } else {
            System.out.println("---> isRunningBackGround");
            return false;
        }
    }

    /**
     * 获取当前运行的Activity的类名
     * @param context
     * @return
     */
    public String getTopActivityName(Context context){
        String topActivityClassName=null;
        ActivityManager activityManager =
                (ActivityManager)(context.getSystemService(android.content.Context.ACTIVITY_SERVICE )) ;
        // Only the first running task is requested. With no task info the method returns null,
        // which isRunningForeground treats as background.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1) ;
        if(runningTaskInfos != null && !runningTaskInfos.isEmpty()){
            ComponentName topActivity=runningTaskInfos.get(0).topActivity;
            topActivityClassName=topActivity.getClassName();
        }
        return topActivityClassName;
    }

    /**
     * 获取应用程序包名
     * @param context
     * @return
     */
    public String getPackageName(Context context) {
        return context.getPackageName();
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageOpened] " + message);
        try {
            //打开自定义的Activity
            Log.d( TAG, "[MyReceiver] 接收到推送下来的通知" );
            int notifactionId = message.notificationId;
            String content = message.notificationContent;
            String notifactionExtra = message.notificationExtras;
            // One bundle is shared by whichever branch runs. In the final MainActivity branch
            // nothing has been put into it, so putExtras adds no keys.
            Bundle bundle = new Bundle();
            // The extras string becomes a JPushEnterBean, whose column id selects the target
            // screen and whose news id is forwarded to detail screens. If the bean or its column
            // id is null, the first equals throws and the empty catch at the end swallows it, so
            // no screen opens.
            JPushEnterBean jPushEnterBean= JsonUtil.getJsonBean(notifactionExtra, JPushEnterBean.class);

            // Column "22" opens AnnouncementActivity with no extras. NEW_TASK is needed because a
            // receiver context is not an Activity, and CLEAR_TOP removes activities above an
            // existing instance in that task.
            if (jPushEnterBean.getColumn_id().equals("22")){
                Intent i = new Intent(context, AnnouncementActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }else if (jPushEnterBean.getColumn_id().equals("21")){
                Intent i = new Intent(context, BlogActivity.class);
                // The blog screen gets the bundle under the intent key "extra", with finacialid
                // fixed at 0.
                bundle.putInt("finacialid",0);
                i.putExtra("extra",bundle);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);

            }else if (jPushEnterBean.getColumn_id().equals("20")){
                Intent i = new Intent(context, NewsDetailActivity.class);
                // Column "20" passes the news id as "id" inside the "extra" bundle, so
                // NewsDetailActivity finds it there rather than as a top-level extra.
                bundle.putString("id",jPushEnterBean.getNews_id());
                i.putExtra("extra",bundle);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }else if (jPushEnterBean.getColumn_id().equals("13")){
                //打开自定义的Activity
                Intent i = new Intent(context, CommentaryActivity.class);
                // Columns "1" through "13" each open CommentaryActivity with page_index one less
                // than the column id. For example, "13" gives 12 and "1" gives 0, and every one of
                // these branches uses the same fixed title.
                bundle.putInt("page_index",12);
                bundle.putString("web_title","每日分析");
                i.putExtra("extra",bundle);
                // Unlike the news detail branch, the news id here goes into preferences under
                // "enter_news_id" instead of the bundle. This overwrites any value left by an
                // earlier notification.
                PreferencesUtils.putString(MainApplication.getInstance(),"enter_news_id",jPushEnterBean.getNews_id());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }else if (jPushEnterBean.getColumn_id().equals("12")){
                //打开自定义的Activity
                Intent i = new Intent(context, CommentaryActivity.class);
                bundle.putInt("page_index",11);
                bundle.putString("web_title","每日分析");
                i.putExtra("extra",bundle);
                PreferencesUtils.putString(MainApplication.getInstance(),"enter_news_id",jPushEnterBean.getNews_id());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }else if (jPushEnterBean.getColumn_id().equals("11")){
                //打开自定义的Activity
                Intent i = new Intent(context, CommentaryActivity.class);
                bundle.putInt("page_index",10);
                bundle.putString("web_title","每日分析");
                i.putExtra("extra",bundle);
                PreferencesUtils.putString(MainApplication.getInstance(),"enter_news_id",jPushEnterBean.getNews_id());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }else if (jPushEnterBean.getColumn_id().equals("10")){
                //打开自定义的Activity
                Intent i = new Intent(context, CommentaryActivity.class);
                bundle.putInt("page_index",9);
                bundle.putString("web_title","每日分析");
                i.putExtra("extra",bundle);
                PreferencesUtils.putString(MainApplication.getInstance(),"enter_news_id",jPushEnterBean.getNews_id());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }else if (jPushEnterBean.getColumn_id().equals("9")){
                //打开自定义的Activity
                Intent i = new Intent(context, CommentaryActivity.class);
                bundle.putInt("page_index",8);
                bundle.putString("web_title","每日分析");
                i.putExtra("extra",bundle);
                PreferencesUtils.putString(MainApplication.getInstance(),"enter_news_id",jPushEnterBean.getNews_id());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }else if (jPushEnterBean.getColumn_id().equals("8")){
                //打开自定义的Activity
                Intent i = new Intent(context, CommentaryActivity.class);
                bundle.putInt("page_index",7);
                bundle.putString("web_title","每日分析");
                i.putExtra("extra",bundle);
                PreferencesUtils.putString(MainApplication.getInstance(),"enter_news_id",jPushEnterBean.getNews_id());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }else if (jPushEnterBean.getColumn_id().equals("7")){
                //打开自定义的Activity
                Intent i = new Intent(context, CommentaryActivity.class);
                bundle.putInt("page_index",6);
                bundle.putString("web_title","每日分析");
                i.putExtra("extra",bundle);
                PreferencesUtils.putString(MainApplication.getInstance(),"enter_news_id",jPushEnterBean.getNews_id());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }else if (jPushEnterBean.getColumn_id().equals("6")){
                //打开自定义的Activity
                Intent i = new Intent(context, CommentaryActivity.class);
                bundle.putInt("page_index",5);
                bundle.putString("web_title","每日分析");
                i.putExtra("extra",bundle);
                PreferencesUtils.putString(MainApplication.getInstance(),"enter_news_id",jPushEnterBean.getNews_id());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }else if (jPushEnterBean.getColumn_id().equals("5")){
                //打开自定义的Activity
                Intent i = new Intent(context, CommentaryActivity.class);
                bundle.putInt("page_index",4);
                bundle.putString("web_title","每日分析");
                i.putExtra("extra",bundle);
                PreferencesUtils.putString(MainApplication.getInstance(),"enter_news_id",jPushEnterBean.getNews_id());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }else if (jPushEnterBean.getColumn_id().equals("4")){
                //打开自定义的Activity
                Intent i = new Intent(context, CommentaryActivity.class);
                bundle.putInt("page_index",3);
                bundle.putString("web_title","每日分析");
                i.putExtra("extra",bundle);
                PreferencesUtils.putString(MainApplication.getInstance(),"enter_news_id",jPushEnterBean.getNews_id());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }else if (jPushEnterBean.getColumn_id().equals("3")){
                //打开自定义的Activity
                Intent i = new Intent(context, CommentaryActivity.class);
                bundle.putInt("page_index",2);
                bundle.putString("web_title","每日分析");
                i.putExtra("extra",bundle);
                PreferencesUtils.putString(MainApplication.getInstance(),"enter_news_id",jPushEnterBean.getNews_id());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }else if (jPushEnterBean.getColumn_id().equals("2")){
                //打开自定义的Activity
                Intent i = new Intent(context, CommentaryActivity.class);
                bundle.putInt("page_index",1);
                bundle.putString("web_title","每日分析");
                i.putExtra("extra",bundle);
                PreferencesUtils.putString(MainApplication.getInstance(),"enter_news_id",jPushEnterBean.getNews_id());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }else if (jPushEnterBean.getColumn_id().equals("1")){
                //打开自定义的Activity
                Intent i = new Intent(context, CommentaryActivity.class);
                // "1" is the lowest mapped id. Ids such as "14" to "19", or any unlisted string,
                // match no branch and fall through to the foreground check.
                bundle.putInt("page_index",0);
                bundle.putString("web_title","每日分析");
                i.putExtra("extra",bundle);
                PreferencesUtils.putString(MainApplication.getInstance(),"enter_news_id",jPushEnterBean.getNews_id());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }else if (isRunningForeground(context)){
                //应用在前台时发送切换广播
                Intent in = new Intent("切换");
                in.putExtra("切换","1"+"切换");
                context.sendBroadcast(in);
            }else {
                //进入 MainActivity 代码
                PreferencesUtils.putBoolean(MainApplication.getInstance(),"qiehuan",true);
                Intent in = new Intent(context, MainActivity.class);
                in.putExtras(bundle);
                in.putExtra("切换","切换");
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(in);
            }
            // Reached only when no exception was thrown above. The notification id is not used
            // anywhere else.
            Log.d( TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId );
        } catch (Throwable throwable) {

        }
    }



    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // The action button's extra is compared against three known values. Every branch only
        // logs, so button clicks never navigate, and a missing extra returns early.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        // Arrival, dismissal, registration, connection and command results are only logged at
        // error level. The registration id is not stored.
        Log.e(TAG, "[onNotifyMessageArrived] " + message);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Tag, alias, check-tag and mobile-number results go to the TagAliasOperatorHelper
        // singleton first, so the helper handles each result before the base implementation runs.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
	
}
