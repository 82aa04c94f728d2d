package www.mw801.com.views.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dots of the home module pager. Its layout keeps it gone and nothing shows it: vp_group2
 * marks the page instead.
 */
public class MyCirclePageIndicator extends View {

    public MyCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
