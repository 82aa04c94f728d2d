/*
 * Converts text between Chinese script forms according to the stored language setting.
 * getTanWanValues converts only when the setting is 1, and getChineseValues converts only when it
 * is 0, which is also the default when nothing is stored.
 */
package www.mw801.com.convertla;

import android.content.Context;

import com.melvetix.theme.util.PreferencesUtils;

import www.mw801.com.constants.AppConstants;

public class ConvertUtil {

	public static String getTanWanValues(Context context, String values) {
		int now_language = PreferencesUtils.getInt(context, AppConstants.NOW_LANGUAGE, 0);
		if (now_language == 1) {
			values = ZHConverter.convert(values, 0);
		}
		return values;
	}

	public static String getChineseValues(Context context, String values) {
		int now_language = PreferencesUtils.getInt(context, AppConstants.NOW_LANGUAGE, 0);
		if (now_language == 0) {
			values = ZHConverter.convert(values, 1);
		}
		return values;
	}

}
