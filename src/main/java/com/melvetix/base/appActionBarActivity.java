/*
 * Base activity that puts an appActionBar at the top of a RelativeLayout root and routes every
 * setContentView call into that root. Content is laid out below the bar by default, or under it
 * when requested. The activity listens for bar clicks and finishes on the back icon. Subclasses
 * override initActionBar or initActionBarColor to restyle the bar, and onMenuClick to handle their
 * own ids.
 */
package com.melvetix.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.melvetix.R;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.variable.Variable;

import java.util.Map;

/**
 * The window root is rootLayout with the bar at the top. Every setContentView variant adds into
 * rootLayout instead of replacing the window content.
 */
public class appActionBarActivity extends BaseFragmentActivity implements appActionBar.OnMenuClickListener {
    /**
     * Set as the bar's id and used by the BELOW rules for the content and the progress bar, so all
     * three must stay in step.
     */
    protected final int ACTIONBAR_ID = 1;
    protected RelativeLayout rootLayout = null;
    protected appActionBar actionBar;
    protected String sign = null;
    protected Map<String, String> module_data, api_data;
    protected Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new RelativeLayout(this);
        // Calls the super version directly, because the overrides below insert into rootLayout
        // rather than setting the window content.
        super.setContentView(rootLayout);
        // Created with no attributes, so its style comes only from the theme's actionbarStyle.
        actionBar = new appActionBar(mContext, null);
        actionBar.setMenuClickListener(this);
        actionBar.setId(ACTIONBAR_ID);
        rootLayout.addView(actionBar);
        // Null when the intent carries no bundle under the key "extra".
        bundle = getIntent().getBundleExtra("extra");
        initActionBar();
    }

    /**
     * 初始化ProgressBar
     */
    protected void initActionBarProgressBar() {
        // Attaches the bar's progress view directly below the bar. Call it once per bar instance,
        // since adding a view that already has a parent throws; call it again only after
        // hideProgress(true) has dropped the old one.
        ProgressBar progressBar = actionBar.initActionBarProgressBar();
        RelativeLayout.LayoutParams layoutParams_progress = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        if (layoutParams_progress != null) {
            layoutParams_progress.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
            progressBar.setLayoutParams(layoutParams_progress);
            rootLayout.addView(progressBar);
        }
    }

    protected void initActionBar() {
        // Alpha is applied to the background drawable first, and the colors are then set from
        // resources.
        actionBar.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);
        initActionBarColor();
    }

    protected void initActionBarColor() {
        actionBar.setBackgroundColor(ResourceUtils.getColor(R.color.main_color));
        actionBar.setTitleColor(ResourceUtils.getColor(R.color.white));
        // A transparent color still makes the divider visible, so it keeps taking one pixel.
        actionBar.setDividerColor(ResourceUtils.getColor(R.color.transparent));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, true);
    }

    public void setContentView(int layoutResID, boolean isBelowActionBar) {
        setContentView(mLayoutInflater.inflate(layoutResID, null), isBelowActionBar);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, true);
    }

    /**
     * @param view
     * @param isBelowActionBar true代表view放在actionbar下面，false盖在actionbar上面
     */
    public void setContentView(View view, boolean isBelowActionBar) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        if (isBelowActionBar) {
            layoutParams.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
        }
        // Index 0 puts the content behind the bar, so with isBelowActionBar false the bar overlaps
        // it. Each call adds another view without removing earlier content.
        rootLayout.addView(view, 0, layoutParams);
    }

    @Override
    public void onMenuClick(int menuId, View view) {
        // Only the back icon is handled here; other ids fall through for subclasses.
        switch (menuId) {
            case appActionBar.ACTIONBAR_ICON:
                finish();
                break;
        }
    }

    public void enabledActionBar(boolean enabled) {
        // With GONE, RelativeLayout no longer uses the bar as a BELOW anchor, so content moves up
        // to the top.
        actionBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the progress bar and drops the bar's reference to it.
        actionBar.hideProgress();
    }
}
