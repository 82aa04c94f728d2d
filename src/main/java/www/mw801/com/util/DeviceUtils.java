package www.mw801.com.util;

import android.content.Context;

import com.melvetix.utils.Util;

/**
 * Device identity sent as the push alias.
 */
public class DeviceUtils {
    public static String getUniqueId(Context context) {
        return Util.getDeviceToken(context);
    }
}
