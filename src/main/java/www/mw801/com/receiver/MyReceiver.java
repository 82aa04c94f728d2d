/*
 * Receives JPush broadcasts, logs each one and acts on two of them. For a delivered notification,
 * it rebroadcasts the alert text and the column and news IDs when the app's own activity is on
 * top. For an opened notification, it parses the JSON extras into a JPushEnterBean and routes by
 * column_id: the announcement, blog or news-detail screen, one of thirteen commentary pages, or,
 * for any other column, either an in-app switch broadcast or a fresh MainActivity. Both foreground
 * checks go through isRunningForeground, which compares the top task's activity class with this
 * app's package name.
 */
package www.mw801.com.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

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
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Tag shared by every Log call in this receiver; the foreground check prints with System.out
     * instead.
     */
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // printBundle runs before the action is checked, so it must handle every extra type the
        // branches below read. It formats each key with the getter that matches that key's type.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            JPushInterface.getRegistrationID(context);
            // The logged ID is read straight from the broadcast extras.
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // Custom messages are only logged; nothing is shown or forwarded.
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // The notification ID is stored as an int, so it is read with getInt; it is used only
            // in the log line below.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            String content = bundle.getString(JPushInterface.EXTRA_ALERT);
            // The extras JSON carries column_id and news_id. The opened branch parses it again,
            // because each broadcast arrives with its own extras.
            JPushEnterBean jPushEnterBean = JsonUtil.getJsonBean(bundle.getString(JPushInterface.EXTRA_EXTRA), JPushEnterBean.class);

            // The notification is rebroadcast only when the app is in front; in the background
            // this branch only logs.
            if (isRunningForeground(context)) {
                // Receivers registered for this action get the alert text under content and the
                // two IDs under column_id and news_id.
                Intent ints = new Intent("com.example.broadcast.FORCE_EXIT");
                ints.putExtra("content", content);
                ints.putExtra("column_id", jPushEnterBean.getColumn_id());
                ints.putExtra("news_id", jPushEnterBean.getNews_id());
                context.sendBroadcast(ints);
            }
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

            // Column IDs are compared as strings in a fixed chain: 22, 21, 20, then 13 down to 1,
            // and finally a fallback for anything else.
            JPushEnterBean jPushEnterBean = JsonUtil.getJsonBean(bundle.getString(JPushInterface.EXTRA_EXTRA), JPushEnterBean.class);

            /**
             * start公告
             */
            if (jPushEnterBean.getColumn_id().equals("22")) {

                //打开自定义的Activity
                Intent i = new Intent(context, AnnouncementActivity.class);
                // NEW_TASK is required because a receiver's Context is not an activity. CLEAR_TOP
                // finishes any activities above an existing instance of the target, so that
                // instance comes to the front.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            } else if (jPushEnterBean.getColumn_id().equals("21")) {

                //打开自定义的Activity
                Intent i = new Intent(context, BlogActivity.class);
                // The incoming extras Bundle itself is reused. The target activity gets every
                // JPush extra plus finacialid 0, all nested under the key extra.
                bundle.putInt("finacialid", 0);
                i.putExtra("extra", bundle);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (jPushEnterBean.getColumn_id().equals("20")) {

                //打开自定义的Activity
                Intent i = new Intent(context, NewsDetailActivity.class);
                // The news_id from the extras JSON travels under the key id inside the nested
                // extra bundle.
                bundle.putString("id", jPushEnterBean.getNews_id());
                i.putExtra("extra", bundle);

                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (jPushEnterBean.getColumn_id().equals("13")) {

                //打开自定义的Activity
                Intent i = new Intent(context, CommentaryActivity.class);
                // Commentary columns map to page_index = column_id − 1, so column 13 gives 12 and
                // column 1 gives 0. Every one of these branches sets the same web_title.
                bundle.putInt("page_index", 12);
                bundle.putString("web_title", "每日分析");
                i.putExtra("extra", bundle);
                // The news ID is handed over through preferences under enter_news_id rather than
                // in the intent, so a later read sees whichever value was written last. The
                // announcement, blog and news-detail branches don't write it.
                PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", jPushEnterBean.getNews_id());
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (jPushEnterBean.getColumn_id().equals("12")) {

                //打开自定义的Activity
                Intent i = new Intent(context, CommentaryActivity.class);
                // Column 12 gives page_index 11.
                bundle.putInt("page_index", 11);
                bundle.putString("web_title", "每日分析");
                i.putExtra("extra", bundle);
                PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", jPushEnterBean.getNews_id());
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (jPushEnterBean.getColumn_id().equals("11")) {

                //打开自定义的Activity
                Intent i = new Intent(context, CommentaryActivity.class);
                bundle.putInt("page_index", 10);
                bundle.putString("web_title", "每日分析");
                i.putExtra("extra", bundle);
                PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", jPushEnterBean.getNews_id());
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (jPushEnterBean.getColumn_id().equals("10")) {

                //打开自定义的Activity
                Intent i = new Intent(context, CommentaryActivity.class);
                bundle.putInt("page_index", 9);
                bundle.putString("web_title", "每日分析");
                i.putExtra("extra", bundle);
                PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", jPushEnterBean.getNews_id());
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (jPushEnterBean.getColumn_id().equals("9")) {

                //打开自定义的Activity
                Intent i = new Intent(context, CommentaryActivity.class);
                bundle.putInt("page_index", 8);
                bundle.putString("web_title", "每日分析");
                i.putExtra("extra", bundle);
                PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", jPushEnterBean.getNews_id());
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (jPushEnterBean.getColumn_id().equals("8")) {

                //打开自定义的Activity
                Intent i = new Intent(context, CommentaryActivity.class);
                bundle.putInt("page_index", 7);
                bundle.putString("web_title", "每日分析");
                i.putExtra("extra", bundle);
                PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", jPushEnterBean.getNews_id());
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (jPushEnterBean.getColumn_id().equals("7")) {

                //打开自定义的Activity
                Intent i = new Intent(context, CommentaryActivity.class);
                bundle.putInt("page_index", 6);
                bundle.putString("web_title", "每日分析");
                i.putExtra("extra", bundle);
                PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", jPushEnterBean.getNews_id());
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (jPushEnterBean.getColumn_id().equals("6")) {

                //打开自定义的Activity
                Intent i = new Intent(context, CommentaryActivity.class);
                bundle.putInt("page_index", 5);
                bundle.putString("web_title", "每日分析");
                i.putExtra("extra", bundle);
                PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", jPushEnterBean.getNews_id());
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (jPushEnterBean.getColumn_id().equals("5")) {

                //打开自定义的Activity
                Intent i = new Intent(context, CommentaryActivity.class);
                // Worked case: column_id "5" matches here, page_index becomes 4 and its news_id is
                // written to enter_news_id.
                bundle.putInt("page_index", 4);
                bundle.putString("web_title", "每日分析");
                i.putExtra("extra", bundle);
                PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", jPushEnterBean.getNews_id());
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (jPushEnterBean.getColumn_id().equals("4")) {

                //打开自定义的Activity
                Intent i = new Intent(context, CommentaryActivity.class);
                bundle.putInt("page_index", 3);
                bundle.putString("web_title", "每日分析");
                i.putExtra("extra", bundle);
                PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", jPushEnterBean.getNews_id());
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (jPushEnterBean.getColumn_id().equals("3")) {

                //打开自定义的Activity
                Intent i = new Intent(context, CommentaryActivity.class);
                bundle.putInt("page_index", 2);
                bundle.putString("web_title", "每日分析");
                i.putExtra("extra", bundle);
                PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", jPushEnterBean.getNews_id());
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (jPushEnterBean.getColumn_id().equals("2")) {

                //打开自定义的Activity
                Intent i = new Intent(context, CommentaryActivity.class);
                bundle.putInt("page_index", 1);
                bundle.putString("web_title", "每日分析");
                i.putExtra("extra", bundle);
                PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", jPushEnterBean.getNews_id());
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (jPushEnterBean.getColumn_id().equals("1")) {

                //打开自定义的Activity
                Intent i = new Intent(context, CommentaryActivity.class);
                // The lowest listed column, 1, gives page_index 0.
                bundle.putInt("page_index", 0);
                bundle.putString("web_title", "每日分析");
                i.putExtra("extra", bundle);
                PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", jPushEnterBean.getNews_id());
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else {
                // Any column_id not listed above lands here. A running app is told to switch
                // through a broadcast; otherwise MainActivity is started.
                if (isRunningForeground(context)) {

                    // The action and the extra key are both this literal string, and the extra
                    // carries a different value from the one put on the MainActivity intent below.
                    Intent ints = new Intent("切换");
                    ints.putExtra("切换", "1切换");
                    context.sendBroadcast(ints);

                } else {
                    // The background path also leaves the qiehuan flag set in preferences,
                    // alongside the extra on the intent.
                    PreferencesUtils.putBoolean(MainApplication.getInstance(), "qiehuan", true);
                    Intent i = new Intent(context, MainActivity.class);
                    // Unlike the other branches, the extras are copied flat onto the intent rather
                    // than nested under extra.
                    i.putExtras(bundle);

                    i.putExtra("切换", "切换");
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }

            }


        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            // Rich-push callbacks are only logged.
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            // Any other action is only logged.
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Keys are visited in the bundle's own order. Each key adds one line, except the JSON
        // extras key, which adds one line per JSON field or none.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // Missing or empty extras JSON adds no line at all, only an info log.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Example: extras {"column_id":"5","news_id":"77"} add two lines, one ending
                    // in [column_id - 5] and one ending in [news_id - 77]. Their order follows
                    // JSONObject.keys().
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Only the constructor can throw here, so malformed JSON drops just this key
                    // from the output and the remaining keys are still printed.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Any other key is read with getString, which gives null for values stored under
                // another type.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    public boolean isRunningForeground(Context context) {
        String packageName = getPackageName(context);
        String topActivityClassName = getTopActivityName(context);
        System.out.println("packageName=" + packageName + ",topActivityClassName=" + topActivityClassName);
        if (packageName != null && topActivityClassName != null
                && topActivityClassName.startsWith(packageName)) {
            System.out.println("---> isRunningForeGround");
            return true;
        } else {
            System.out.println("---> isRunningBackGround");
            return false;
        }

    }

    public String getTopActivityName(Context context) {
        String topActivityClassName = null;
        ActivityManager activityManager = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
        // Only the first, most recent task is requested. A null or empty list leaves the name
        // null, which isRunningForeground treats as background.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            topActivityClassName = topActivity.getClassName();
        }
        return topActivityClassName;
    }

    public String getPackageName(Context context) {
        return context.getPackageName();
    }
}
