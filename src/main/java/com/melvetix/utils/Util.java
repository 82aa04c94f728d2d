/*
 * Static helpers used across the app for debug logging, device and app identity, storage paths,
 * network checks, unit conversion, request headers and device-info JSON, zip extraction, and view
 * and fragment handling. Much of the shared state lives in Variable: getDeviceToken caches its
 * hash in Variable.DEVICE_TOKEN, saveUserInfo copies the logged-in user into the SETTING_ globals,
 * and the header, device-info and ad statistics helpers read those globals back. clearDatabase,
 * saveUserInfo and loginOut go through getFinalDb, which builds the shared database once and adds
 * schema columns through addTableColumn on upgrade. find, save and delete keep one cached row per
 * request url in a caller-given table. toMap, getMultiValue and getSingleValue work together to
 * read slash-separated paths out of nested JSON text.
 */
package com.melvetix.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvetix.base.BaseApplication;
import com.melvetix.base.BaseFragmentActivity;
import com.melvetix.base.BaseSimpleFragment;
import com.melvetix.bean.UserBean;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.system.SystemUtils;
import com.melvetix.theme.util.PreferencesUtils;
import com.melvetix.utils.json.JsonUtil;
import com.melvetix.utils.rom.PermissionUtil;
import com.melvetix.utils.security.Base64;
import com.melvetix.utils.security.EncodeUtils;
import com.melvetix.utils.security.SecurityUtil;
import com.melvetix.variable.Variable;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import net.tsz.afinal.db.FinalDb;
import net.tsz.afinal.db.reflect.ClassUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {

    /**
     * Logs through logt with the app-wide default tag, so the same debug switch and placeholder
     * rules apply.
     */
    public static void log(String log, Object... args) {
        logt(Variable.DEFAULT_LOG_TAG, log, args);
    }

    /**
     * Does nothing unless Variable.IS_DEBUG is set. Placeholders are replaced by position: with
     * the message "a %0 b %1" and arguments 5 and "x", the logged text is "a 5 b x". Each argument
     * is turned into text by string concatenation, so a null argument prints as null.
     */
    public static void logt(String tag, String log, Object... args) {
        if (!Variable.IS_DEBUG) {
            return;
        }
        if (args != null) {
            // Concatenating an empty string turns a null message into the text null before replace
            // is called on it.
            log += "";
            for (int i = 0, size = args.length; i < size; i++) {
                log = log.replace("%" + i, args[i] + "");
            }
        }
        Log.d(tag, log);
    }

    public static boolean isNumeric(String str) {
        // Needed because the pattern [0-9]* also matches the empty string, which would otherwise
        // count as numeric; with it, only a non-empty run of ASCII digits passes, so "-1" and
        // "1.5" give false.
        if(isEmpty(str)){
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 关闭流对象
     *
     * @param stream 流对象
     */
    public static void closeStream(Closeable stream) {
        // A failure while closing is logged, not thrown, so callers can use this in finally
        // blocks.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                LogUtil.e(e.getMessage());
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        LogUtil.e(e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * 获取默认缓存路径
     *
     * @return
     */
    public static String getPath() {
        // Returns the app folder on external storage, ending in a slash, when storage is mounted,
        // or else the internal cache dir without a trailing slash; callers that append file names
        // must allow for both forms. Unlike getScreenShotPath, it does not create the folder.
        String sdState = Environment.getExternalStorageState();
        String path = "";
        if (sdState.equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory() + "/Android/data/" + Variable.PACKAGE_NAME + "/cache/";
        } else {
            path = BaseApplication.getInstance().getCacheDir() + "";
        }
        return path;
    }

    /**
     * 获取图片保存路径
     *
     * @return
     */
    public static String getScreenShotPath() {
        // Same choice of location as getPath but for the screenshot subfolder, which is created on
        // demand when external storage is mounted.
        String sdState = Environment.getExternalStorageState();
        String path = "";
        if (sdState.equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory() + "/Android/data/" + Variable.PACKAGE_NAME + "/screenshot/";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            path = BaseApplication.getInstance().getCacheDir() + "";
        }
        return path;
    }

    /**
     * 获取图片保存路径
     *
     * @return
     */
    public static String getScreenShotSaveOnPath() {
        // Points at the shared DCIM folder on external storage, so saved images sit outside the
        // app folder; falls back to the internal cache dir.
        String sdState = Environment.getExternalStorageState();
        String path = "";
        if (sdState.equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory() + "/DCIM/";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            path = BaseApplication.getInstance().getCacheDir() + "";
        }
        return path;
    }

    /**
     * 获取截图图片目录
     *
     * @return
     */
    public static ArrayList getScreenShotPicture() {
        // Collects absolute paths of .png and .jpg files in the screenshot folder; extensions are
        // matched case-sensitively.
        ArrayList<String> urls = new ArrayList<String>();
        String path = Util.getScreenShotPath();
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        FileFilter filter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (file.getName().endsWith(".png") || file.getName().endsWith(".jpg")) {
                    return true;
                } else {
                    return false;
                }
            }
        };

        File[] fs = folder.listFiles(filter);
        // An empty or unreadable folder gives null rather than an empty list, so callers must
        // check for null.
        if (fs != null && fs.length > 0) {
            for (int i = 0; i < fs.length; i++) {
                urls.add(fs[i].getAbsolutePath());
            }
            return urls;
        } else {
            return null;
        }
    }

    /**
     * 获取程序名称
     *
     * @param context
     * @return
     */
    public static String getProgramName(Context context) {
        // Reads the label of this package from the PackageManager; returns null if the lookup
        // fails.
        String name = null;
        try {
            PackageManager packageManager = context.getApplicationContext()
                    .getPackageManager();
            name = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(
                    context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {

        }
        return name;
    }

    /**
     * 系统浏览器
     *
     * @param context
     * @param url
     */
    public static void openBrowser(Context context, String url) {
        // Hands the URL to whatever app handles ACTION_VIEW; with no handler, startActivity throws
        // to the caller.
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(it);
    }

    public static void openNet(Context context) {
        // Above API 10 the general settings screen opens; at API 10 and below, the wireless
        // settings screen opens.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            // 3.0以上打开设置界面，也可以直接用ACTION_WIRELESS_SETTINGS打开到wifi界面
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } else {
            context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }

    /**
     * 固定长宽的图片
     *
     * @param url
     * @param width
     * @param height
     * @return
     */
    public static String getImageUrlByWidthHeight(String url, int width,
                                                  int height) {
        // Inserts a size segment after every /img/ in the URL: with width 200 and height 100,
        // /img/a.jpg becomes /img/200x100/a.jpg. Empty or null URLs come back unchanged.
        if (!TextUtils.isEmpty(url)) {
            url = url.replace("/img/", "/img/" + width + "x" + height + "/");
        }
        return url;

    }

    /**
     * 自动按比例缩减
     *
     * @param url
     * @param width
     * @return
     */
    public static String getImageUrlByWidthHeight(String url, int width) {
        // Width-only variant: /img/a.jpg with width 200 becomes /img/200x/a.jpg.
        if (!TextUtils.isEmpty(url)) {
            url = url.replace("/img/", "/img/" + width + "x/");
        }
        return url;

    }

    /**
     * this is ICCID
     */
    public static String getICCID(Context countext) {
        // Gives an empty string when PermissionUtil.Phone denies access; otherwise it gives the
        // SIM serial from TelephonyManager, which may be null.
        String iccid = "";
        if(PermissionUtil.Phone(countext)){
            TelephonyManager tm = (TelephonyManager) countext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            iccid = tm.getSimSerialNumber();
        }
        return iccid;
    }

    /**
     * this is IMEI
     *
     * @return
     */
    public static String getIMEI(Context context) {
        // Gives an empty string without phone permission; otherwise it gives the device id from
        // TelephonyManager, which may be null.
        String deviceId = "";
        if(PermissionUtil.Phone(context)) {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        }
        return deviceId;
    }

    /**
     * this is phone num
     */
    public static String getPhoneNum(Context countext) {
        String line1Number = "";
        if(PermissionUtil.Phone(countext)){
            TelephonyManager tm = (TelephonyManager) countext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            line1Number = tm.getLine1Number();
        }
        return line1Number;
    }

    /**
     * 获取ip
     *
     * @return
     */
    public static String getPhoneIP(Context context) {
        // Walks every network interface and returns the first non-loopback IPv4 address; any error
        // or no match yields an empty string. getLocalIpAddress differs by accepting any address
        // family and returning null.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * 获取系统版本
     *
     * @return
     */
    public static String getSystem() {
        // Prefixes the release string when it lacks the word, so 8.1.0 becomes Android 8.1.0.
        String system = android.os.Build.VERSION.RELEASE;
        if (!system.toLowerCase().contains("android")) {
            system = "Android " + system;
        }
        return system;
    }

    /**
     * 获得登陆系统机型
     */
    public static String getTypes() {
        return android.os.Build.MODEL;
    }

    /**
     * Reads the UMENG_CHANNEL string from the application meta-data; an empty string comes back if
     * the package lookup fails.
     */
    public static String getUmengChannel(Context context) {
        String channel = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            channel = applicationInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * 获得登陆系统版本
     *
     * @return
     */
    public static String getVersionName(Context context) {
        // Falls back to Unknown when the package cannot be found and to test_version when
        // versionName is unset.
        String version = "Unknown";
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            version = packInfo.versionName;
            if (version == null) {
                version = "test_version";
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return version;
    }

    /**
     * 获得登陆系统版本号
     *
     * @return
     */
    public static int getVersionCode(Context context) {
        // -1 means the package lookup failed; a versionCode of 0 is reported as 1.
        int version = -1;
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            version = packInfo.versionCode;
            if (version == 0) {
                version = 1;
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return version;
    }

    /**
     * dp转px
     *
     * @param dipValue
     * @return
     */
    public static int dip2px(float dipValue) {
        // Multiplies by the stored density and adds 0.5 before truncating, so it rounds: 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5px.
        final float scale = Variable.DESITY;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * px转sp
     */
    public static int px2sp(Context context, float pxValue) {
        // Divides by the same stored density that dip2px uses, not a separate font scale, and
        // rounds the same way: 15px at density 1.5 gives 10.
        final float fontScale = Variable.DESITY;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * Time of the last click accepted by isFastDoubleClick, shared by every caller in the process.
     */
    private static long lastClickTime;

    /**
     * 获得设备唯一标识
     *
     * @param context
     * @return
     */
    public static String getDeviceToken(Context context) {
        // Builds the token once per process and caches it in Variable.DEVICE_TOKEN; later calls
        // return the cached value without reading any device data.
        String str = "";
        if (TextUtils.isEmpty(Variable.DEVICE_TOKEN)) {
            // The source string is chosen in order: ANDROID_ID when present and not equal to the
            // fixed value tested below; then the IMEI when permitted and non-empty; then the local
            // IP address. Each source is joined with the package name before EncodeUtils.md5.
            String androidID = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String phoneImei = "";
            if(PermissionUtil.Phone(context)){
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                phoneImei = telephonyManager.getDeviceId();
            }

            // 无法获取androidID###################################################begin
            if (TextUtils.isEmpty(androidID)
                    || TextUtils.equals("9774d56d682e549c", androidID)) {
                if (!TextUtils.isEmpty(phoneImei)) {
                    str = phoneImei + context.getPackageName();
                    Variable.DEVICE_TOKEN = EncodeUtils.md5(str);
                } else {
                    // getLocalIpAddress can return null, which concatenates as the text null, so
                    // such devices all derive their token from the same string for a given
                    // package.
                    str = getLocalIpAddress() + context.getPackageName();
                    Variable.DEVICE_TOKEN = EncodeUtils.md5(str);
                }
            }
            // 无法获取androidID###################################################end
            else {
                str = androidID + context.getPackageName();
                Variable.DEVICE_TOKEN = EncodeUtils.md5(str);
            }
        }
        return Variable.DEVICE_TOKEN;
    }

    /**
     * dp转px
     *
     * @param px
     * @return
     */
    public static int toDip(float px) {
        // Multiplies by Variable.DESITY and truncates without rounding: 10 at density 1.5 gives
        // 15.
        return (int) (px * Variable.DESITY);
    }

    public static int parseSize(int size) {
        // Scales a size from a 640-wide design to Variable.WIDTH, truncates it, then multiplies by
        // density through toDip: 64 at WIDTH 1080 gives 108, which is then multiplied by the
        // density.
        return toDip((int) (size * 1.0 / 640 * Variable.WIDTH));
    }

    public static int parseSize320(float size) {
        // Scales from a 320-wide design without applying density: 32 at WIDTH 1080 gives 108.
        return (int) (size * 1.0 / 320 * Variable.WIDTH);
    }

    /**
     * 分页
     *
     * @param lists
     * @param size
     * @return
     */
    public static List<List> splitList(List lists, int size) {
        // Splits into chunks of size elements, with the last one shorter: 5 items with size 2 give
        // [0,1], [2,3], [4]. An empty list gives no chunks. size must be positive, because 0
        // throws ArithmeticException in the modulo.
        List<List> newList = new ArrayList<List>();
        // Ceiling division of the list length by size.
        int listSize = (lists.size() % size) == 0 ? (lists.size() / size)
                : (lists.size() / size) + 1;
        for (int i = 0; i < listSize; i++) {
            List subList = new ArrayList();
            for (int j = i * size; j <= size * (i + 1) - 1; j++) {
                // Guards the last chunk, whose index range can run past the end of the list.
                if (j <= lists.size() - 1) {
                    subList.add(lists.get(j));
                }
            }
            newList.add(subList);
        }
        return newList;
    }

    /**
     * 获取正确的色值
     * <p/>
     * #FFFFFF
     */
    public static int parseColor(String color) {
        // Empty input, the text null and [] all give white, as does any string that
        // Color.parseColor rejects; a missing # is added, so FF0000 parses as red.
        if (isEmpty(color)) {
            return Color.WHITE;
        }
        if (!color.startsWith("#")) {
            color = "#" + color;
        }
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
        }

        return Color.WHITE;
    }

    /**
     * 网络是否可用
     *
     * @return
     */
    public static boolean isConnected() {
        // Uses the application context; true only when there is an active network that reports
        // itself available.
        ConnectivityManager mgr = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr == null) {
            return false;
        }
        NetworkInfo info = mgr.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    /**
     * 获取是否为debug模式
     *
     * @return
     */
    public static String getDebug() {
        // Encodes the debug flag as 1 or 0 for the device-info payload.
        return Variable.IS_DEBUG ? "1" : "0";
    }

    /**
     * 判断WIFI是否已连接
     *
     * @param context
     * @return
     */
    public static boolean isWifiActive(Context context) {
        // Scans all networks for one whose type name is WIFI and that is connected; a missing
        // service or list gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication
                .getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] infos = connectivityManager.getAllNetworkInfo();
            if (infos != null) {
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].getTypeName().equals("WIFI")
                            && infos[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSqlValue(String value) {
        // Doubles single quotes so the value can sit inside a quoted SQL literal: it's becomes
        // it''s. Null passes through as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns the first cached row whose url column equals actionUrl, or null when none matches or
     * the query fails. The cast to T is unchecked, so a mismatched T fails at the caller.
     */
    public static <T> T find(FinalDb fdb, Class<?> clazz, String actionUrl) {
        T cacheData = null;
        try {
            List<?> list = fdb.findAllByWhere(clazz, "url='" + escapeSqlValue(actionUrl) + "'");
            if (list != null && list.size() > 0) {
                cacheData = (T) list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheData;
    }

    public static void save(FinalDb fdb, Class<?> clazz, String data, String actionUrl) {
        // Skips empty payloads and any payload containing ErrorText, then writes on a pooled
        // background thread so the caller is not blocked.
        if (TextUtils.isEmpty(data) || data.contains("ErrorText")) {
            return;
        }
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The row class needs an accessible no-argument constructor and must declare
                    // fields data, url and save_time with setters setData, setUrl and setSave_time
                    // that accept String values, because all of them are found and called by
                    // reflection.
                    Object obj = clazz.newInstance();
                    Field dataF = clazz.getDeclaredField("data");
                    Field urlF = clazz.getDeclaredField("url");
                    Field saveTimeF = clazz.getDeclaredField("save_time");
                    Method setDataM = clazz.getDeclaredMethod("setData", dataF.getType());
                    Method setUrlM = clazz.getDeclaredMethod("setUrl", urlF.getType());
                    Method setSaveTimeM = clazz.getDeclaredMethod("setSave_time", saveTimeF.getType());

                    setDataM.invoke(obj, data);
                    setUrlM.invoke(obj, actionUrl);
                    // save_time holds the current epoch milliseconds as text.
                    setSaveTimeM.invoke(obj, String.valueOf(System.currentTimeMillis()));
                    // Deleting rows for the same url before saving keeps one cached row per url
                    // from this path; any failure is logged.
                    fdb.deleteByWhere(clazz, "url='" + escapeSqlValue(actionUrl) + "'");
                    fdb.save(obj);
                } catch (Exception ex) {
                    LogUtil.e(ex.getMessage());
                }
            }
        });
    }

    public static void delete(FinalDb fdb, Class<?> clazz, String url) {
        // Removes every row of clazz whose url matches, with quotes escaped as in find.
        fdb.deleteByWhere(clazz, "url='" + escapeSqlValue(url) + "'");
    }

    public static void clearDatabase() {
        // Goes through getFinalDb so the database exists before it is cleared.
        getFinalDb().clearDatabase();
    }

    public static void addTableColumn(SQLiteDatabase db, String tableName, String field, String type) {
        // Table, column and type are spliced in as given. An SQLException, such as the one raised
        // when the column already exists, is logged and ignored, which lets the same upgrade list
        // run again on later version bumps.
        String sql = "alter table " + tableName + " add " + field + " " + type;
        try {
            db.execSQL(sql);
        } catch (SQLException e) {
            LogUtil.e("DB update:" + tableName + "-" + field + " already updated.");
        }
    }

    /**
     * SD内存卡是否可用
     *
     * @return
     */
    public static boolean hasStorage() {
        // True only when external storage is mounted with read and write access.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

    /**
     * 更新图库
     *
     * @param context
     * @param filePath
     */
    @SuppressLint("NewApi")
    public static void updateGallery(Context context, String filePath) {
        try {
            // Asks the media scanner to index the file so it appears in gallery apps; failures are
            // ignored.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(filePath)));
            context.sendBroadcast(intent);
        } catch (Exception ex) {

        }
    }

    /**
     * Database shared by the helpers here, created on first use in getFinalDb.
     */
    private static FinalDb fdb;

    /**
     * 获取数据库对象
     *
     * @return
     */
    public static FinalDb getFinalDb() {
        // Checked once without the lock and again inside it, so FinalDb.create runs under the
        // Util.class lock only while the field is still unset.
        if (fdb == null) {
            synchronized (Util.class) {
                if (fdb == null) {
                    fdb = FinalDb.create(BaseApplication.getInstance(), Variable.DATABASE_NAME,
                            Variable.IS_DEBUG, Variable.DATABASE_VERSION, new FinalDb.DbUpdateListener() {
                                @Override
                                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                                    addTableColumn(db, ClassUtils.getTableName(UserBean.class), "sex", "Varcher(20)");
                                    addTableColumn(db, ClassUtils.getTableName(UserBean.class), "birthday", "Varcher(20)");
                                    addTableColumn(db, ClassUtils.getTableName(UserBean.class), "isVerify", "Varcher(20)");
                                    addTableColumn(db, ClassUtils.getTableName(UserBean.class), "verfy_refuse_desc", "Varcher(300)");
                                    addTableColumn(db, ClassUtils.getTableName(UserBean.class), "brief", "Varcher(20)");
                                    addTableColumn(db, ClassUtils.getTableName(UserBean.class), "identification", "Varcher(20)");
                                    addTableColumn(db, ClassUtils.getTableName(UserBean.class), "address", "Varcher(20)");
                                    addTableColumn(db, ClassUtils.getTableName(UserBean.class), "is_force_mobile_bind", "Varcher(20)");
                                    addTableColumn(db, ClassUtils.getTableName(UserBean.class), "graicon", "Varcher(300)");
                                    addTableColumn(db, ClassUtils.getTableName(UserBean.class), "unit", "Varcher(300)");
                                    addTableColumn(db, ClassUtils.getTableName(UserBean.class), "gold", "varchar(20)");
                                    addTableColumn(db, ClassUtils.getTableName(UserBean.class), "tuwenol_sort_id", "varchar(20)");
                                    addTableColumn(db, ClassUtils.getTableName(UserBean.class), "is_register_verifycode", "Varcher(300)");
                                    addTableColumn(db, ClassUtils.getTableName(UserBean.class), "code", "Varcher(50)");
                                    addTableColumn(db, "RecordBean_db", "module_id", "varchar(30)");
                                    addTableColumn(db, "RecordBean_db", "mark1", "varchar(30)");
                                    addTableColumn(db, "AudioHistoryBean", "column_id", "varchar(30)");
                                    addTableColumn(db, "AudioHistoryBean", "bundle_id", "varchar(30)");
                                    addTableColumn(db, "AudioHistoryBean", "content_id", "varchar(30)");
                                    addTableColumn(db, "AudioHistoryBean", "content_fromid", "varchar(30)");
                                    addTableColumn(db, "AudioHistoryBean", "module_id", "varchar(30)");
                                    addTableColumn(db, "NewsHistoryBean", "columnname", "varchar(30)");
                                    addTableColumn(db, "YouZanBean", "youzan_open_user_id", "varchar(50)");
                                }
                            });
                }
            }
        }
        return fdb;
    }

    /**
     * utf-8字符编码
     *
     * @param str
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String enCodeUtf8(String str)
            throws UnsupportedEncodingException {
        // Empty or null input gives an empty string; otherwise the text is form-encoded in UTF-8,
        // so a b becomes a+b and each non-ASCII byte becomes %XX.
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            return URLEncoder.encode(str, "UTF-8");
        }

    }

    /**
     * 关闭输入框
     *
     * @param view
     */
    public static void hideSoftInput(View view) {
        // Null views are ignored; the keyboard is hidden only when the input method manager
        // reports itself active.
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(view.getApplicationWindowToken(),
                    0);
        }
    }

    /**
     * 打开输入法
     *
     * @param view
     */
    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager.isActive()) {
            // Calls showSoftInput and then toggleSoftInput, both with SHOW_FORCED and both only
            // when the manager is active.
            manager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            manager.toggleSoftInput(0,
                    InputMethodManager.SHOW_FORCED);
        }
    }

    public static File getExternalCacheDir(Context context) {
        // Builds the path from the context's package name; it does not check whether external
        // storage is mounted or create the folder.
        String cacheDir = "/Android/data/" + context.getPackageName()
                + "/cache/";
        return new File(Environment.getExternalStorageDirectory().getPath()
                + cacheDir);
    }

    /**
     * 字符串是否为null为"null"和"[]"
     *
     * @param arg
     * @return
     */
    public static boolean isEmpty(String arg) {
        // Treats null, the empty string, the word null in any letter case, and [] as empty, so
        // placeholder values from JSON count as missing.
        return TextUtils.isEmpty(arg) || arg.equalsIgnoreCase("null") || arg.equals("[]");
    }

    public static void setVisibility(View view, int visibility) {
        // Skips the call when the view is null or already has that visibility.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void startAnimation(View view, Animation anim) {
        if (view != null && anim != null) {
            view.startAnimation(anim);
        }

    }

    public static void setWebViewData(WebView webView, String data) {
        // Prepends a fixed style block to the HTML body text before loading it.
        data = "<style>body{margin: 0px;padding: 0 15px;line-height: 1.8;font-family: Arial;color:#000000;text-align:justify;word-wrap:break-word;}p{text-indent:2em;padding:0;}h1{font-size: 20px;color:#111111;line-height:1;margin-top:20px;margin-bottom:0;}h2{font-family:Helvetica;font-size: 11px;font-weight:normal;line-height:1;color:#999999;margin-top:15px;}.brief{color:gray;margin:0 0 20px 0;}img{display:block;margin:5px auto!important;}.img-a{display:block;margin:20px auto;}.img-a img{margin:0;}p .img_pos{margin-left: 0px;}.img-desc, .video-desc{position: relative;display: block;margin:20px auto 0;}br{display:none;}.img-desc .xtj{font-size:17px;background: rgba(0, 0, 0, .5);color: #fff;position: absolute;bottom: 0;left: 0px;width: 50px;height: 30px;line-height:30px;text-align:center;}.video-desc .ximg{position: absolute;left: 50%;top:50%;margin:-22px 0 0 -22px;width : 44px;height : 44px;}.xabox{position:absolute;opacity:0;left:0;top:0;z-index:10;width:290px;}.desc-img{margin:0 !important;}.xabox img{margin:0;}.vote{padding:10px 20px;border:1px solid #d4d4d4;display:block;line-height:1.5;font-size:17px;}.vote .head{font-weight:bold;1letter-spacing:-0.1em;}.vote .fu-head{font-size:.8em;}.vote .type{padding:0.35em 10px;margin:.41em 5px 0 -40;background:#33b5e6;color:#f4fafa;font-size:.7em;line-height:0.5;font-weight:normal;}.vote-list{list-style:decimal inside;margin:15px 0;padding:0;font-size:.8em;}.vote-list li{margin:10px 0;}.set-button{text-align:center;margin:15px 0;}.set-button a{display:inline-block;padding:0 30px;line-height:2;color:#fff; background-color:#47bce8;}.set-button .vote-btn{margin-right:20px;}.vote >span {display:block;margin:10px 0;}.intro{border-bottom:1px solid #bfbfbf;background:#ddd;color:#666;font-size:12px;padding:15px;margin:19px 0;}</style>" + data;
        // With a null base URL, relative links and images in the data have no page to resolve
        // against.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    /**
     * 存储用户信息
     */
    public static void saveUserInfo(UserBean bean) {
        // A non-null bean is copied into the SETTING_ globals and stored as the only UserBean row;
        // null clears those globals and deletes the row.
        if (bean != null) {
            Variable.SETTING_USER_NAME = bean.getNick_name();
            if (!TextUtils.isEmpty(bean.getAccess_token())) {
                Variable.SETTING_USER_TOKEN = bean.getAccess_token();
            } else if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                bean.setAccess_token(Variable.SETTING_USER_TOKEN);
            }

            if (!TextUtils.isEmpty(bean.getIs_bind_mobile())) {
                Variable.IS_BIND_MOBILE = ConvertUtils.toBoolean(bean.getIs_bind_mobile());
            }
            if (!TextUtils.isEmpty(bean.getIs_force_mobile_bind())) {
                Variable.IS_FORCE_MOBILE_BIND = bean.getIs_force_mobile_bind();
            }
            Variable.SETTING_USER_ID = bean.getMember_id();
            Variable.SETTING_USER_AVATAR = bean.getAvatar();
            Variable.SETTING_USER_NAME = bean.getNick_name();
            Variable.SETTING_USER_TYPE = bean.getType();
            Variable.SETTING_USER_MOBILE = bean.getMobile();
            Variable.IS_EXIST_PASSWORD = bean.getIs_exist_password();
            Variable.IDENTITY_VERIFICATION_ISVERIFY = bean.getIsVerify();
            Variable.TUWENOL_SORT_ID = bean.getTuwenol_sort_id();
            // The credit and gold globals change only when the bean has a non-empty value;
            // otherwise the previous values are kept.
            if (!isEmpty(bean.getCredit1())) {
                Variable.GOLD_OR_JIFEN = bean.getCredit1();
            }
            if (!isEmpty(bean.getGold())) {
                Variable.MEMBER_GOLD = bean.getGold();
            }
            // Deleting every UserBean row before saving keeps at most one stored user.
            getFinalDb().deleteByWhere(UserBean.class, null);
            getFinalDb().save(bean);
        } else {
            Variable.SETTING_USER_TOKEN = "";
            Variable.IS_BIND_MOBILE = false;
            Variable.IS_FORCE_MOBILE_BIND = "";
            Variable.SETTING_USER_ID = "";
            Variable.SETTING_USER_AVATAR = "";
            Variable.SETTING_USER_NAME = "";
            Variable.SETTING_USER_TYPE = "";
            Variable.SETTING_USER_MOBILE = "";
            Variable.IS_EXIST_PASSWORD = "";
            Variable.IDENTITY_VERIFICATION_ISVERIFY = "";
            Variable.TUWENOL_SORT_ID = "";
            getFinalDb().deleteByWhere(UserBean.class, null);
        }
    }

    public static void registerBeeCloud(Map<String, String> params) {

    }

    /**
     * 获取用户设备信息
     */
    public static String getDeviceInfo(Context context, String lat, String lng, String errorcode) {
        // Each field is encoded in its own try, so a failure in one leaves the others in the map.
        // appid, appkey and errorCode go in unencoded. JsonUtil.map2json turns the map into the
        // returned JSON text.
        Map<String, String> params = new HashMap<>();
        try {
            params.put("system", enCodeUtf8(getSystem()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            params.put("program_name", enCodeUtf8(getProgramName(context)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            params.put("types", enCodeUtf8(getTypes()));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            params.put("debug", enCodeUtf8(getDebug()));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            params.put("program_version", enCodeUtf8(getVersionName(context)));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            // The device token is built and cached on first use.
            params.put("device_token", enCodeUtf8(getDeviceToken(context)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Longitude is sent under the key long.
            params.put("long", enCodeUtf8(lng));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            params.put("lat", enCodeUtf8(lat));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Without phone permission, getIMEI returns an empty string, and a null from the
            // platform also encodes to empty, so the key is present with an empty value.
            params.put("imei", enCodeUtf8(getIMEI(context)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            params.put("iccid", enCodeUtf8(getICCID(context)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("appid", Variable.ANDROID_ID);
        params.put("appkey", Variable.ANDROID_KEY);
        try {
            params.put("phone_num", enCodeUtf8(getPhoneNum(context)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // errorCode is added only when one is given.
        if (!TextUtils.isEmpty(errorcode)) {
            params.put("errorCode", errorcode);
        }
        return JsonUtil.map2json(params);
    }

    public static String getDeviceInfo(Context context) {
        // Without location or an error code, the lat and long keys hold empty strings.
        return getDeviceInfo(context, "", "", "");
    }

    public static String getDeviceInfo(Context context, String lat, String lng) {
        return getDeviceInfo(context, lat, lng, "");
    }

    public static String getDeviceInfo(Context context, String errorcode) {
        return getDeviceInfo(context, "", "", errorcode);
    }

    /**
     * 发送短信
     */
    public static void sendMsg(Context context, String phone, String content) {
        try {
            // Opens an SMS composer prefilled with the number and body; any failure, such as no
            // SMS app, is only logged.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
            intent.putExtra("sms_body", content);
            intent.putExtra("compose_mode", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送邮箱
     */
    public static void sendEmail(Context context, String address, String title, String content) {
        // There is no try here, so with no app for mailto the startActivity call throws to the
        // caller.
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        email.putExtra(Intent.EXTRA_SUBJECT, title);
        email.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(email);
    }

    /**
     * 毫秒转时间
     *
     * @param time
     * @return
     */
    public static String generateTime(long time) {
        // Truncates to whole seconds: 3,725,000 ms gives 1:02:05. Under an hour, minutes are
        // space-padded to two places, so 65,000 ms gives " 1:05".
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%d:%02d:%02d", hours, minutes,
                seconds) : String.format("%2d:%02d", minutes, seconds);
    }

    /**
     * 100:02
     * 时间转毫秒
     *
     * @param str
     * @return
     */
    public static long reGenerateTime(String str) {
        // Reads colon-separated parts from the right as seconds, minutes and hours: "100:02" gives
        // (2 + 100*60) s = 6,002,000 ms. A string without a colon gives 0, and a non-numeric part
        // throws NumberFormatException.
        long time = 0l;
        if (str.contains(":")) {
            String[] parts = str.split(":");
            int power = 0;
            for (int i = parts.length - 1; i >= 0; i--) {
                // Each part is multiplied by 60 raised to its distance from the right end, then by
                // 1000.
                time += (Float.valueOf(parts[i]) * Math.pow(60, power) * 1000);
                power++;
            }
        }
        return time;
    }

    /**
     * 服务是否在运行
     *
     * @return
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(String className) {
        // Checks every running service, through the application context, for the exact class name.
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = ((ActivityManager) BaseApplication
                .getInstance().getSystemService(Activity.ACTIVITY_SERVICE))
                .getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServiceInfos) {
            if (className.equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 停止服务
     */
    public static void stopService(Context context) {
        try {
            // The try surrounds the whole loop, so a name that fails to load stops the remaining
            // services from being checked and stopped.
            for (String className : Variable.SERVICE_NAMES) {
                if (isServiceRunning(className)) {
                    Class<?> clazz = Class.forName(className);
                    context.stopService(new Intent(context, clazz));
                }
            }
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
    }

    /**
     * Reads the whole response body with 30 s connect and read timeouts. Lines are joined without
     * newlines and decoded with the platform default charset. Network errors are thrown to the
     * caller.
     */
    public static String loadUrl(String url) throws Exception {
        StringBuilder sb = new StringBuilder();

        HttpURLConnection conn = (HttpURLConnection) new URL(url)
                .openConnection();
        conn.setUseCaches(true);
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);

        BufferedReader reader = new BufferedReader(new InputStreamReader(
                conn.getInputStream()));
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }

        return sb.toString();
    }

    /**
     * Copy buffer size for upZipFile, allocated again for each extracted entry.
     */
    private static final int BUFF_SIZE = 1024 * 1024; // 1M Byte

    /**
     * 解压程序
     */
    public static void upZipFile(File zipFile, String folderPath)
            throws ZipException, IOException {
        // Creates the target directory, extracts the entries under it, then deletes the zip file
        // itself and logs the elapsed milliseconds.
        LogUtil.i("正在解压ZIP包");
        long unZipStartTime = System.currentTimeMillis();
        File desDir = new File(folderPath);
        if (!desDir.exists()) {
            desDir.mkdirs();
        }
        ZipFile zf = new ZipFile(zipFile);
        for (Enumeration<?> entries = zf.entries(); entries.hasMoreElements(); ) {
            ZipEntry entry = ((ZipEntry) entries.nextElement());
            InputStream in = zf.getInputStream(entry);
            String str = folderPath + File.separator + entry.getName();
            // Reinterprets the name's ISO-8859-1 bytes as GB2312, so names stored in that encoding
            // come out as readable paths.
            str = new String(str.getBytes("8859_1"), "GB2312");
            File desFile = new File(str);
            // 跳过解压后会落在目标目录之外的条目
            if (!desFile.getCanonicalPath().startsWith(desDir.getCanonicalPath() + File.separator)) {
                in.close();
                continue;
            }
            // A directory entry is made as a directory. Parent directories are also created on
            // demand, so the archive need not contain explicit directory entries.
            if (entry.isDirectory()) {
                desFile.mkdirs();
                in.close();
                continue;
            }
            if (!desFile.exists()) {
                File fileParentDir = desFile.getParentFile();
                if (!fileParentDir.exists()) {
                    fileParentDir.mkdirs();
                }
                desFile.createNewFile();
            }
            // An existing file at the same path is overwritten from the start.
            OutputStream out = new FileOutputStream(desFile);
            byte buffer[] = new byte[BUFF_SIZE];
            int realLength;
            // Copies until read returns 0 or -1.
            while ((realLength = in.read(buffer)) > 0) {
                out.write(buffer, 0, realLength);
            }
            in.close();
            out.close();
        }
        if (zipFile.exists()) {
            zipFile.delete();
        }
        long timeinc = System.currentTimeMillis() - unZipStartTime;
        LogUtil.i("完成解压ZIP包，耗时:" + timeinc + "ms");
    }

    /**
     * 获取网络输入流
     */
    public static InputStream getInputStream(String path) throws IOException {
        // Returns null for a malformed URL; other I/O errors, including a failed connection, are
        // thrown.
        InputStream is = null;
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            is = conn.getInputStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * 获取本地HTMLInputStream
     */
    public static String getHtmlInputStream(Context context, String path) {
        // Reads an asset as UTF-8 text, or returns null when it cannot be opened or read. The
        // buffer is sized by available() and filled by a single read call.
        InputStream stream = null;
        try {
            AssetManager am = context.getResources().getAssets();// Resources中，有一个AssetManager，有一个open的方法，可以获取到AssetManager
            stream = am.open(path);
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            return new String(buffer, "UTF-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static void restartApplication(Context context) {
        if (context == null) {
            return;
        }
        restartApplication(context, true);
    }

    public static void restartApplication(Context context, boolean isDestroy){

    }

    /**
     * 服务是否在运行
     *
     * @return
     */
    public static boolean isServiceRunning(Context context, String className) {
        // Same check as isServiceRunning(String), but made through the given context; the loop
        // stops at the first matching class name.
        boolean isRunning = false;
        ActivityManager mananger = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runList = mananger.getRunningServices(Integer.MAX_VALUE);
        if (runList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runList.size(); i++) {
            if (runList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 判断当前应用程序处于前台
     */
    public static boolean isRunningForeground(Context context) {
        // Looks at up to 30 running tasks and returns true if any task's top activity belongs to
        // this package, not only the frontmost task.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(30);
        // 应用程序位于堆栈的顶层
        for (ActivityManager.RunningTaskInfo info : tasksInfo) {
            String topActivity = info.topActivity.getPackageName();
            if (!TextUtils.isEmpty(topActivity) && topActivity.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRunning(Context context) {
        // True when a running process has exactly the package name, whatever its importance;
        // isBackground adds the importance check.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 计算当前时间
     *
     * @return
     */
    public static boolean isThisTime(int hour, int minute) {
        // Compares minutes since midnight, so the result is true only during that exact minute:
        // 14:30 gives 870.
        Calendar curCalendar = Calendar.getInstance();
        int curtime = curCalendar.get(Calendar.HOUR_OF_DAY) * 60
                + curCalendar.get(Calendar.MINUTE);
        int time = hour * 60 + minute;
        if (curtime == time) {
            return true;
        }
        return false;
    }

    /**
     * 判断apk是否存在
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isApkExist(Context context, String packageName) {
        // Checks only non-system packages, so an app installed with FLAG_SYSTEM reports false.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        List<String> allPgks = getInstalledPackages(context);
        for (String pkg : allPgks) {
            if (TextUtils.equals(packageName, pkg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检测设备上所有符合安装条件的app
     *
     * @return
     */
    private static List<String> getInstalledPackages(Context context) {
        // Drops any package whose application flags include FLAG_SYSTEM.
        List<PackageInfo> packInfo = context.getPackageManager().getInstalledPackages(0);
        List<String> apkPkgList = new ArrayList<>();
        for (int i = 0; i < packInfo.size(); i++) {
            PackageInfo pInfo = packInfo.get(i);
            // 过滤掉系统app
            if ((ApplicationInfo.FLAG_SYSTEM & pInfo.applicationInfo.flags) == 0) {
                apkPkgList.add(pInfo.packageName);
            }
        }
        return apkPkgList;
    }

    /**
     * 切换Fragment （非堆栈视图）
     *
     * @param transaction
     * @param resId
     * @param fragments
     * @param lastFragmentKey 为null或者不存在在fragments中的
     * @param thisFragmentKey
     * @param thisFragment
     * @param bundle
     * @return 修改完成后的key
     */
    public static String changeMainFragment(FragmentTransaction transaction, int resId, HashMap<String, Fragment> fragments, String lastFragmentKey, String thisFragmentKey, Fragment thisFragment, Bundle bundle) {
        // Hides the previous fragment and shows or adds the new one in the given transaction, then
        // commits with state loss allowed so the switch can run after state is saved. onPause and
        // onResume are called by hand because hide and show do not trigger them. The returned key
        // is meant to be passed back as lastFragmentKey on the next call.
        Fragment lastFragment = fragments.get(lastFragmentKey);
        if (lastFragment != null) {
            lastFragment.onPause();
            transaction.hide(lastFragment);
        }
        try {
            if (thisFragment.isAdded()) {
                if (thisFragment instanceof BaseSimpleFragment) {
                }
                thisFragment.onResume();
                transaction.show(thisFragment);
            } else {
                // The first time a fragment is shown, it is added to the container resId.
                transaction.add(resId, thisFragment);
            }
        } catch (IllegalStateException e) {
        }
        // The commit runs even when show or add threw IllegalStateException above.
        transaction.commitAllowingStateLoss();

        // The first fragment stored under a key is kept; later fragments under the same key do not
        // replace it.
        if (!fragments.containsKey(thisFragmentKey)) {
            fragments.put(thisFragmentKey, thisFragment);
        }
        return thisFragmentKey;
    }

    /**
     * 检查是否允许弹出框
     *
     * @param context
     * @return
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isMiuiFloatWindowOpAllowed(Context context) {
        // Systems that are not MIUI report true.
        if (!SystemUtils.isMIUI()) {
            // 只处理 MIUI 的情况
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return checkOp(context, /*AppOpsManager.OP_SYSTEM_ALERT_WINDOW*/24);
        } else {
            // Below API 19 the answer comes from a single bit of the application flags.
            return (context.getApplicationInfo().flags & 0x8000000) == 0x8000000;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean checkOp(Context context, int op) {
        // Calls the int-op checkOp(int, int, String) of AppOpsManager by reflection with the
        // calling uid and this package. The result is true only for MODE_ALLOWED; any reflection
        // failure, or an API level below 19, gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context
                    .getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class c = Class.forName(manager.getClass().getName());
                Method method = c.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                int result = (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
                LogUtil.e("0 invoke " + result);
                return result == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 公用UA
     */
    public static String getUserAgent() {
        // Joins APP_PROPERT, a fixed prefix combined with APP_USER_AGENT, and a fixed version,
        // separated by spaces.
        return Variable.APP_PROPERT + " " + "m2oSmartCity_" + Variable.APP_USER_AGENT + " " + "1.0.0";
    }

    /**
     * 获得请求的头信息
     */
    public static Map<String, String> getRequestHeader(Context context) {
        // Builds the signed API headers. A class loaded by name is asked to verify the context and
        // then to sign the app version with a 6-character random value; if one of the caught
        // errors occurs, the signature header is empty. The same random value is sent as
        // X-API-TIMESTAMP, and the key prefers MODULE_API_KEY over API_KEY.
        Map<String, String> headerlist = new HashMap<String, String>();
        headerlist.put("User-Agent", getUserAgent());
        String version = getVersionName(context);
        String random = SecurityUtil.getRandomData(6);
        String xapisignature = null;
        try {
            Class<?> clazz = Class.forName("www.mw801.com.LoginActivity");
            // verify and signature are called on separate fresh instances, so the class needs an
            // accessible no-argument constructor.
            clazz.getDeclaredMethod("verify", Context.class).invoke(clazz.newInstance(), context);
            xapisignature = (String) clazz.getDeclaredMethod("signature", String.class, String.class)
                    .invoke(clazz.newInstance(), version, random);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        String xapitimestamp = random;
        String xapikey = (TextUtils.isEmpty(Variable.MODULE_API_KEY) ? Variable.API_KEY : Variable.MODULE_API_KEY);
        String xapiauthtype = "sha1";
        String xapiversion = version;
        // The signature's default-charset bytes are Base64-encoded; a null signature gives an
        // empty header.
        headerlist.put("X-API-SIGNATURE", (xapisignature == null ? "" : Base64.encode(xapisignature.getBytes())));
        headerlist.put("X-API-TIMESTAMP", xapitimestamp);
        headerlist.put("X-API-KEY", xapikey);
        headerlist.put("X-AUTH-TYPE", xapiauthtype);
        headerlist.put("X-API-VERSION", xapiversion);
        return headerlist;
    }

    /**
     * 设置TextView的四周图片
     *
     * @param textView
     * @param width
     * @param heigth
     * @param type     0：左，1：上，2：右，3：下
     */
    public static void setCompoundDrawables(TextView textView, int width, int heigth, int type) {
        // Resizes the existing drawable in the chosen slot and sets all four back; an empty slot
        // is a no-op. A type outside 0 to 3 throws ArrayIndexOutOfBoundsException when the array
        // is read.
        Drawable[] drawables = textView.getCompoundDrawables();
        Drawable drawable;
        drawable = drawables[type];
        if (drawable == null) {
            return;
        }
        drawable.setBounds(0, 0, width, heigth);
        switch (type) {
            case 0:
                textView.setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3]);
                break;
            case 1:
                textView.setCompoundDrawables(drawables[0], drawable, drawables[2], drawables[3]);
                break;
            case 2:
                textView.setCompoundDrawables(drawables[0], drawables[1], drawable, drawables[3]);
                break;
            case 3:
                textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawable);
                break;
            default:
                break;
        }
    }

    /**
     * 获取状态栏高度——方法1
     *
     * @return
     */
    public static int getStatusBarHeight1(Activity activity) {
        Rect frame = new Rect();
        // 可见区域的顶部即状态栏高度
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * 获取状态栏高度——方法2
     *
     * @return
     */
    public static int getStatusBarHeight2(Activity activity) {
        // Reads the platform's internal status_bar_height dimension id by reflection and converts
        // it to pixels; any failure gives 0.
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(obj).toString());
            return activity.getResources().getDimensionPixelSize(resId);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @param packageName
     * @return
     */
    public static boolean getAppState(String packageName, Context context) {

        // Same non-system package check as isApkExist, but an empty name is compared like any
        // other value instead of returning early.
        boolean flag;
        final List<String> allPgks = getInstalledPackages(context);
        flag = false;
        for (final String pkg : allPgks) {
            if (TextUtils.equals(packageName, pkg)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * 安装指定的apk文件
     *
     * @param context
     * @param path    包的路径
     */
    public static void InstallApp(Context context, String path) {
        // Opens the package installer for the file through a file Uri.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(path);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 卸载App
     *
     * @param context
     * @param packageName
     */
    public static void uninstallApp(Context context, String packageName) {
        // Asks the system to uninstall the app through ACTION_DELETE on a package: Uri.
        Uri packageUri = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        context.startActivity(uninstallIntent);
    }

    public static void loginOut(final Context context) {

        // Deletes the stored user, signs out of the third-party session that matches
        // SETTING_USER_TYPE, posts a second SDK logout to the handler, and resets user_name and
        // pwd. The other SETTING_ globals keep their values; saveUserInfo(null) is the call that
        // clears them.
        getFinalDb().deleteByWhere(UserBean.class, null);
        SharedPreferenceManager.getInstance(context);
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TYPE) && Variable.SETTING_USER_TYPE.equals("sina")) {
        } else if (TextUtils.equals("qq", Variable.SETTING_USER_TYPE)) {
            // For qq logins, the SDK class is loaded by name and logout runs only when the session
            // is valid; any reflection failure is ignored.
            try {
                Class<?> clazz = Class.forName("com.tencent.tauth.Tencent");
                Object tencent = clazz.getMethod("createInstance", String.class, Context.class)
                        .invoke(null, Variable.TENCENT_ZONE_APP_ID, context);
                if (tencent != null) {
                    Object sessionValid = clazz.getMethod("isSessionValid").invoke(tencent);
                    if (tencent != null && (Boolean) sessionValid) {
                        clazz.getMethod("logout", Context.class).invoke(tencent, context);
                    }
                }
            } catch (Exception ex) {
            }
        }

        // The posted logout looks up its SDK class by name and does nothing visible when the class
        // is absent or the call fails.
        getHandler(context).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Class<?> clazz = Class.forName("com.youzan.sdk.YouzanSDK");
                    Method method = clazz.getMethod("userLogout", Context.class);
                    method.invoke(null, context);
                } catch (Exception ex) {

                }
            }
        });
        Variable.user_name = "";
        Variable.pwd = "";
        // Posts AUTHORITY_PRMS_FAIL through EventUtil so listeners can react to the logout.
        EventUtil.getInstance().post("AUTHORITY_PRMS_FAIL", "");

    }

    public static void checkForceBind(final Context context) {

    }

    /**
     * 跳转至login或绑定手机
     */
    public static void goLogin(Context context, String isLogin, String isBind) {

    }

    public static void openApp(final Context context, String path, String type, String packageName) {

    }

    public static void AdHubTrankEvent(Object obj) {
        // Static reflective call to registTrackingEvent on the class named here; a missing class
        // or failed call is only logged.
        try {
            Class<?> clazz = Class.forName("com.android.factory.AdHubUtils");
            Method method = clazz.getMethod("registTrackingEvent", Object.class);
            method.invoke(null, obj);
        } catch (Exception e) {
            Log.e("AdHub", "AdHubTrankEvent:" + e.getMessage());
        }
    }

    public static void AdHubClickEvent(Object obj) {
        // Static reflective call to registClickEvent on the same class; a missing class or failed
        // call is only logged.
        try {
            Class<?> clazz = Class.forName("com.android.factory.AdHubUtils");
            Method method = clazz.getMethod("registClickEvent", Object.class);
            method.invoke(null, obj);
        } catch (Exception e) {
            Log.e("AdHub", "registClickEvent:" + e.getMessage());
        }
    }

    /**
     * Same result as isActivityDestory: true for null and for finishing or destroyed activities,
     * false for other contexts.
     */
    public static boolean isActivityRun(Context context) {
        if(context == null){
            return true;
        }
        if (context instanceof Activity) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return ((Activity) context).isFinishing();
            } else {
                return ((Activity) context).isDestroyed();
            }
        } else {
            return false;
        }
    }

    /**
     * 仅仅针对友盟的自定义广告
     */
    public static String[] urls;

    /**
     * Returns true when called within 200 ms of the last accepted click; a rejected click does not
     * move lastClickTime. With clicks at 1000, 1150 and 1250 ms and 1000 accepted, 1150 is
     * rejected and 1250 is accepted, being 250 ms after 1000.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 200) { // 点击速率超时，判定为快速双击
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void customADStatistics(Context context, String type, String ad_url, String ad_id, String ad_title, String umeng_url) {
        // Posts one ad statistics record built from the global user fields and device details.
        // Then, for types other than 3 and 4, it requests the extra tracking URLs carried in
        // umeng_url.
        HashMap<String, Object> ads = new HashMap<String, Object>();
        ads.put("customer_id", Variable.CUSTOMER_ID);
        ads.put("device_token", getDeviceToken(BaseApplication.getInstance()));
        ads.put("member_id", Variable.SETTING_USER_ID);
        ads.put("member_name", Variable.SETTING_USER_NAME);
        ads.put("source", "1");
        ads.put("client_type", "1");
        ads.put("type", type);
        ads.put("ad_url", ad_url);
        ads.put("ad_id", ad_id);
        ads.put("ad_title", ad_title);
        ads.put("app_version", getVersionName(BaseApplication.getInstance()));
        ads.put("package_name", BaseApplication.getInstance().getPackageName());
        ads.put("system_version", android.os.Build.VERSION.RELEASE);
        ads.put("phone_models", android.os.Build.MODEL);
        DataRequestUtil.getInstance(context).post("http://stat.example/app/ad_stat.php", null, null, ads);

        if (TextUtils.equals("3", type) || TextUtils.equals("4", type) || TextUtils.isEmpty(umeng_url)) {
            return;
        }
        if (umeng_url.contains("{_hgnext}")) {
            // umeng_url can hold several URLs joined by the literal {_hgnext}: a{_hgnext}b gives a
            // and b, each requested in turn, and a failing request is skipped. The static urls
            // array holds them only during the loop and is reset to null afterwards.
            urls = umeng_url.split("\\{_hgnext\\}");
            if (urls != null) {
                for (String url : urls) {
                    try {
                        DataRequestUtil.getInstance(context).request(url, null, null);
                    } catch (Exception e) {
                        continue;
                    }
                }
                urls = null;
            }
        } else if (umeng_url.startsWith("http://") || umeng_url.startsWith("https://")) {
            DataRequestUtil.getInstance(context).request(umeng_url, null, null);
        }
    }

    /**
     * Returns the first non-loopback address of any family, IPv6 included, or null when none is
     * found or listing fails.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }

    public static void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Recycles the bitmap behind a BitmapDrawable unless it is already recycled; other
        // drawable types are left alone.
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * 切换语言
     *
     * @param context
     */
    public static void switchLanguage(Context context) {
        // Applies the language index stored under now_language, or 0 when none was saved.
        int position = PreferencesUtils.getInt(context, "now_language", 0);
        LocalLanguageUtil.applyLanguage(context, position);
    }

    public static TextView getNewTextView(Context context) {
        // Returns a new TextView with the theme font applied by ThemeUtil.
        TextView textView = new TextView(context);
        ThemeUtil.setTextFont(context, textView);
        return textView;
    }

    public static int getColor(Context context, int colorResId) {
        return context.getResources().getColor(colorResId);
    }

    public static String getString(int resId) {
        // Resolves the string through the application instance, so no context is needed.
        return BaseApplication.getInstance().getString(resId);
    }

    public static String getString(Context context, int resId) {
        // A null context, or one without resources, gives an empty string.
        if (context == null || context.getResources() == null) {
            return "";
        }
        return context.getResources().getString(resId);
    }

    public static void setText(TextView view, String text) {
        if (view == null) {
            LogUtil.d("TextView为null");
            return;
        }

        // Shows the view with the text, or hides it with GONE when isEmpty holds, so the texts
        // null and [] hide it too.
        if (!isEmpty(text)) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

    }

    public static void setText(TextView view, int resId) {
        setText(view, getString(resId));
    }

    public static void setText(String text, TextView tv, View layout) {
        // Toggles the containing layout instead of the TextView; empty text leaves the old text in
        // tv.
        if (!isEmpty(text)) {
            layout.setVisibility(View.VISIBLE);
            tv.setText(text);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    public static Handler getHandler(Context context) {
        // Prefers the handler of a BaseFragmentActivity, and otherwise uses the application's
        // handler.
        if (context != null && context instanceof BaseFragmentActivity) {
            return ((BaseFragmentActivity) context).getHandler();
        }
        return BaseApplication.getInstance().getHandler();
    }

    public static boolean isActivityDestory(Context context) {
        // Null counts as destroyed. Below API 17, Activity has no isDestroyed, so isFinishing is
        // used instead; contexts that are not activities count as alive.
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return ((Activity) context).isFinishing();
            } else {
                return ((Activity) context).isDestroyed();
            }
        } else {
            return false;
        }
    }

    public static boolean isBackground(final Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Finds this package's process and reports background for any importance other than
        // IMPORTANCE_FOREGROUND; no matching process gives false.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    System.out.print("Background App:" + appProcess.processName);
                    return true;
                } else {
                    System.out.print(String.format("Foreground App:", appProcess.processName));
                    return false;
                }
            }
        }
        return false;
    }

    public static Map<String, String> toMap(String encodeJson) {
        // Flattens one JSON object level into strings, with nested objects and arrays returned as
        // their JSON text so getMultiValue can parse them again. Empty input or invalid JSON gives
        // null.
        if (Util.isEmpty(encodeJson)) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject(encodeJson);
            Iterator<String> keyIter = jsonObject.keys();
            String key;
            String value;
            while (keyIter.hasNext()) {
                key = keyIter.next();
                value = jsonObject.getString(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            LogUtil.e(e.getMessage() + "======" + encodeJson);
            return null;
        }
        return map;
    }

    public static String getMultiValue(Map<String, String> map, String key, String defaultValue) {
        // Keys containing / are paths through nested JSON: for a/b/c, the value under a is parsed,
        // then the value under b inside it, and c is read from the last map. A null map or a plain
        // key goes straight to getSingleValue.
        if (null == map || !key.contains("/")) {
            return getSingleValue(map, key, defaultValue);
        } else {
            String[] keys = key.split("/");
            try {
                for (int i = 0; i < keys.length - 1; i++) {
                    // A missing middle level makes toMap return null, so the next get throws and
                    // the catch returns defaultValue exactly as given, which may be null. A
                    // missing last level instead reaches getSingleValue with a null map.
                    map = toMap(map.get(keys[i]));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
            return getSingleValue(map, keys[keys.length - 1], defaultValue);
        }
    }

    public static String getSingleValue(Map<String, String> map, String key, String defaultValue) {
        // Returns the value when it is non-empty; otherwise returns defaultValue, with a null or
        // empty default becoming an empty string.
        if (null == map || TextUtils.isEmpty(key)) {
            return TextUtils.isEmpty(defaultValue) ? "" : defaultValue;
        }
        if (!TextUtils.isEmpty(map.get(key))) {
            return map.get(key);
        } else {
            return TextUtils.isEmpty(defaultValue) ? "" : defaultValue;
        }
    }

}
