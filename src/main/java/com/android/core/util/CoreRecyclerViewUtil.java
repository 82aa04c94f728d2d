package com.android.core.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * The Util helpers RecyclerViewLayout needs, in its own module.
 */
public class CoreRecyclerViewUtil {

    /**
     * "" when there is no context.
     */
    public static String getString(Context context, int resId) {
        return context == null ? "" : context.getString(resId);
    }

    /**
     * Shows the text, or hides the view when the text is empty.
     */
    public static void setText(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
