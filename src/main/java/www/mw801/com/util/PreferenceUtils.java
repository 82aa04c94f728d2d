/*
 * Reads and writes string and boolean preferences by passing every call on to the base library's
 * PreferencesUtils, so both classes share the same keys. FileFragment reads its
 * "pdf_file_location" path through this class.
 */
package www.mw801.com.util;

import android.content.Context;

import com.melvetix.theme.util.PreferencesUtils;

/**
 * The app's preferences, kept in the base library's file (PreferencesUtils).
 */
public class PreferenceUtils {

    public static String getString(Context context, String key, String defValue) {
        return PreferencesUtils.getString(context, key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferencesUtils.getBoolean(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        PreferencesUtils.putString(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferencesUtils.putBoolean(context, key, value);
    }
}
