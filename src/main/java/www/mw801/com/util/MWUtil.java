/*
 * Static helpers used across screens. getUrl appends the signed-in user's token and id to a
 * request URL, and isValidData decides whether a server response is usable, toasting the reason in
 * debug builds. goTo starts an activity by class name, and two methods turn timestamps into
 * display text. The class has no fields; it reads globals from Variable and stored preferences.
 */
package www.mw801.com.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.melvetix.theme.util.PreferencesUtils;
import com.melvetix.utils.ConvertUtils;
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.DataConvertUtil;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;
import com.melvetix.variable.Variable;

import org.json.JSONException;
import org.json.JSONObject;

import www.mw801.com.R;
import www.mw801.com.constants.AppConstants;

public class MWUtil {
    /**
     * 补全URL访问地址
     */
    public static String getUrl(String url) {
        // Parameters are appended with "&", so url should already carry a query string. For
        // example, "a.php?id=3" with token T and id 7 becomes
        // "a.php?id=3&access_token=T&member_id=7".
        if (Util.isEmpty(url)) return "";
        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url);
        final String sUrl = urlBuilder.toString();
        if (Util.isEmpty(sUrl)) return "";
        if (!Util.isEmpty(Variable.SETTING_USER_TOKEN))
            urlBuilder.append("&access_token=" + Variable.SETTING_USER_TOKEN);
        if (!Util.isEmpty(Variable.SETTING_USER_ID))
            urlBuilder.append("&member_id=" + Variable.SETTING_USER_ID);
        // Every space is removed, including any inside the original URL.
        return urlBuilder.toString().replace(" ", "");
    }


    /**
     * 从服务器上获取的数据是否有效
     *
     */
    public static boolean isValidData(Context context, String htmlData, String errorMsg, boolean isCheck) {
        if (null == context) {
            return false;
        }
        if (TextUtils.isEmpty(errorMsg))
            errorMsg = Util.getString(R.string.data_exception) + "，" + Util.getString(R.string.try_again_later);

        // Empty, "[]", two double quotes, "null" and "{}" responses all count as no data.
        if (!TextUtils.isEmpty(htmlData) && !htmlData.equals("[]") && !htmlData.equals("\"\"") && !htmlData.equalsIgnoreCase("null") && !htmlData.equals("{}")) {
            // A response with neither key is accepted as-is; one that contains either key is
            // parsed as a JSON object.
            if (htmlData.contains("ErrorText") || htmlData.contains("error_code")) {
                try {
                    JSONObject jsonObject = new JSONObject(htmlData);
                    String error_text = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
                    String error_code = JsonUtil.parseJsonBykey(jsonObject, "error_code");
                    String data = JsonUtil.parseJsonBykey(jsonObject, "data");
                    // The message prefers ErrorText, then the raw error_code, then errorMsg; a
                    // literal "null" counts as absent.
                    if (TextUtils.isEmpty(error_text) || TextUtils.equals(error_text, "null")) {
                        if (TextUtils.isEmpty(error_code) || TextUtils.equals(error_code, "null")) {
                            error_text = errorMsg;
                        } else {
                            error_text = error_code;
                        }
                    }

                    // Success needs error_code exactly "0" and non-empty data. For example,
                    // {"error_code":"0","data":[1]} returns true, while
                    // {"error_code":"0","data":""} falls through and returns false.
                    if (TextUtils.equals("0", error_code) && !Util.isEmpty(data)) {
                        return true;
                    }

                    if (error_text.equalsIgnoreCase("NO_ACCESS_TOKEN"))
                        error_text = context.getString(R.string.no_access_token);

                    // Toasts appear only when the caller asks for checking and the build is in
                    // debug mode.
                    if (isCheck && Variable.IS_DEBUG)
                        CustomToast.showToast(context, error_text, 100);
                    return false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else return true;
        } else {
            if (isCheck && Variable.IS_DEBUG)
                CustomToast.showToast(context, errorMsg, 101);
            return false;
        }
        // Reached when a response that contains an error key fails to parse as a JSON object.
        return false;
    }



    public static void goTo(Context context, String targetClass, Bundle extraBundle) {
        try {
            if (!TextUtils.isEmpty(targetClass)) {
                Intent intent = new Intent();
                intent.setClassName(context, targetClass);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // setFlags replaces the whole flag set, so a launch from a non-Activity context
                // carries only FLAG_ACTIVITY_NEW_TASK, which Android requires outside an activity.
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (null != extraBundle) {
                    // The target activity must read the Bundle back under the key "extra".
                    intent.putExtra("extra", extraBundle);
                }
                context.startActivity(intent);
                if(context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        } catch (Exception e) {
            // Any failure, such as an unknown class name, is logged and swallowed.
            Util.log("startDetailActivity",
                    "" + e.getMessage());
        }
    }


    public static void setSaveText(TextView text, String date) {
        try {
            if (null != text && !Util.isEmpty(date)) {
                // A 10-digit value is taken as seconds and padded to milliseconds, so "1500000000"
                // becomes 1500000000000; longer values are used unchanged. Parse errors leave the
                // text untouched.
                text.setText(DataConvertUtil.timestampToString(
                        ConvertUtils.toLong(date.length() == 10 ? date + "000" : date),
                        "MM-dd HH:mm"));
            }
        } catch (Exception e) {

        }

    }


    /**
     * 取得标准格式的时间字符串
     */
    public static String getStandardDate(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) return "";
        StringBuffer sb = new StringBuffer();
        try {
            // timestamp is in seconds; time is the age in milliseconds.
            long t = Long.parseLong(timestamp);
            long time = System.currentTimeMillis() - (t * 1000);
            // Each unit is rounded up, so the branches test and print value minus one. For
            // example, 90 s gives minute = ceil(1.5) = 2, shown as "1分钟前", and 36 h gives day = 2,
            // shown as "1天前". second divides as long first, so it is effectively rounded down.
            long second = (long) Math.ceil(time / 1000);//秒前
            long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前
            long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时
            long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前
            long week = (long) Math.ceil(time / 7 / 24 / 60 / 60 / 1000.0f);// 周前
            // Ages over seven days are shown as an absolute month-day date.
            if (week - 1 > 0) {
                sb.append(DataConvertUtil.timestampToString(
                        ConvertUtils.toLong(timestamp.length() == 10 ? timestamp + "000" : timestamp),
                        "MM月dd日"));
            } else if (day - 1 > 0) {
                sb.append((day - 1) + "天前");
            } else if (hour - 1 > 0) {
                if (hour >= 24) {
                    sb.append("1天前");
                } else {
                    sb.append((hour - 1) + "小时前");
                }
            } else if (minute - 1 > 0) {
                if (minute == 60) {
                    sb.append("1小时前");
                } else {
                    sb.append((minute - 1) + "分钟前");
                }
            } else if (second - 1 > 0) {
                // At exactly 60 s, minute = ceil(1.0) = 1 and fails its test, so this branch
                // catches it as one minute. The checks above handle exactly 60 minutes and 24
                // hours the same way.
                if (second == 60) {
                    sb.append("1分钟前");
                } else {
                    sb.append(second + "秒前");
                }
            } else {
                // An age of one second or less, or a negative age from a future timestamp, reads
                // as "just now".
                sb.append("刚刚");
            }
        } catch (Exception e) {
            // A non-numeric timestamp yields an empty string.
            sb.append("");
        }
        return sb.toString();
    }

    /*
    获取当前语言
     */
    public static int getLanguage(Context context) {
        // Returns 0 when no language has been stored.
        return PreferencesUtils.getInt(context, AppConstants.NOW_LANGUAGE, 0);
    }

}
