package www.mw801.com.convertla;

import android.content.Context;

/**
 * 繁体转简体 for texts from the server, done only while simplified Chinese is the chosen language.
 */
public class JtFtConvert {
    public static String F2J(Context context, String text) {
        return ConvertUtil.getChineseValues(context, text);
    }
}
