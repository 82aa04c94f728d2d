package www.mw801.com.util;

import android.content.Context;

public class ViewUtils {
    /**
     * dp转px, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
