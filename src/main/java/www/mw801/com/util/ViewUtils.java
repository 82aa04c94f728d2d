/*
 * Converts dp to pixels through the base library. The context argument is not passed on.
 */
package www.mw801.com.util;

import android.content.Context;

import com.melvetix.utils.Util;

public class ViewUtils {
    /**
     * dp转px, as Util.dip2px.
     */
    public static int dp2px(Context context, int dp) {
        return Util.dip2px(dp);
    }
}
