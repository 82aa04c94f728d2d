// Stand-in for XRefreshView's footer: a row with a "load more" text.
package com.andview.refreshview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XRefreshViewFooter extends LinearLayout {
    /**
     * Text is fixed, unlike XRefreshView's footer, which follows loading state.
     */
    public XRefreshViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setText("加载更多");
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        addView(text);
    }
}
