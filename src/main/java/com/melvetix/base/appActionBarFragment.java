/*
 * Base fragment that builds a RelativeLayout holding the subclass's content view and an
 * appActionBar once. Every onCreateView call returns that same layout after detaching it from any
 * earlier container. Subclasses supply the content through getContentView, choose through
 * isBelowActionBar whether it sits below or under the bar, and override onMenuClick to react to
 * bar items. When the fragment has arguments, the bar is made invisible during setup.
 */
package com.melvetix.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;

public class appActionBarFragment extends ThemeBaseFragment implements appActionBar.OnMenuClickListener {
    public static final int WEATHER_ICON_MID = 10042;
    protected Activity mActivity;
    protected Context mContext;
    protected final int ACTIONBAR_ID = 1;
    protected final int MENU_INFO = 1;
    protected RelativeLayout layout = null;
    protected appActionBar actionBar;
    protected String sign = null;
    protected Map<String, String> module_data, api_data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView depends on this context, and the fragment lifecycle runs onCreate before
        // it.
        this.mContext = getActivity();
        this.mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is built only on the first call; later calls reuse it with the content and
        // bar state intact.
        if (layout == null) {
            layout = new RelativeLayout(mContext);
            layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            getModuleData();
            actionBar = new appActionBar(mContext, null);
            actionBar.setMenuClickListener(this);
            actionBar.setId(ACTIONBAR_ID);
            RelativeLayout.LayoutParams layoutParams_content = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (isBelowActionBar()) {
                layoutParams_content.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
            }
            // Uses the inherited mLayoutInflater rather than the inflater argument. Subclasses
            // must return a non-null view, since getParent is called on it next.
            View contentView = getContentView(mLayoutInflater);
            ViewGroup group = (ViewGroup) contentView.getParent();
            // Detached from any previous parent because addView throws for a view that already has
            // one.
            if (group != null) {
                group.removeView(contentView);
            }
            layout.addView(contentView, layoutParams_content);
            // Added after the content so the bar draws over it where they overlap.
            layout.addView(actionBar);
            initActionBar();
        }
        // The fragment manager attaches the returned view to a new container, which would fail
        // while the view is still in the old one.
        ViewGroup group = (ViewGroup) layout.getParent();
        if (group != null) {
            group.removeView(layout);
        }
        return layout;
    }

    protected void getModuleData() {
        // Does nothing beyond the arguments check; subclasses override it to read their data
        // before the bar is created.
        if (getArguments() == null) return;
    }

    /**
     * 初始化ProgressBar
     */
    protected void initActionBarProgressBar() {
        // Same as the activity version: it attaches the progress bar under the action bar and must
        // not run twice for one progress bar instance.
        ProgressBar progressBar = actionBar.initActionBarProgressBar();
        RelativeLayout.LayoutParams layoutParams_progress = (RelativeLayout.LayoutParams) progressBar
                .getLayoutParams();
        if (layoutParams_progress != null) {
            layoutParams_progress.addRule(
                    RelativeLayout.BELOW, ACTIONBAR_ID);
            progressBar.setLayoutParams(layoutParams_progress);
            layout.addView(progressBar);
        }
    }

    protected void initActionBar() {
        // Without arguments the bar stays visible with the theme styling.
        if (getArguments() == null) return;
        // INVISIBLE keeps the bar's space, so content placed BELOW it stays offset.
        actionBar.setVisibility(View.INVISIBLE);
        initOldActionBar();
    }

    /**
     * 旧样式
     */
    private void initOldActionBar() {
        addTitleView();
    }

    private void getWeatherCloudInfo(Map<String, String> cloudWeatherMoudle) {
    }

    private void getWeatherInfo(Map<String, String> moudle) {
    }

    protected View findViewById(int id) {
        // Searches the fragment's own layout, so it can only be used after onCreateView has built
        // it.
        return layout.findViewById(id);
    }

    /**
     * Ignores every id, including the back icon; subclasses override it to react.
     */
    @Override
    public void onMenuClick(int menuId, View view) {
    }

    private void addLeftMenu(Map<String, String> moudle) {
    }

    private void addMoudleLogoView(Map<String, String> moudle, String url) {
    }

    private void addRightMenu(Map<String, String> moudle) {

    }

    @SuppressWarnings("static-access")
    private void addTitleView() {
    }

    private void addLogoView(String url) {
    }

    private void addWeatherView(Map<String, String> moudle) {
    }

    /**
     * By default the content goes below the bar; returning false lets the bar overlap it.
     */
    protected boolean isBelowActionBar() {
        return true;
    }

    protected View getContentView(LayoutInflater inflater) {
        // Returning null makes onCreateView fail, so every subclass must override this.
        return null;
    }

    private boolean isCloudServicesWeather = false;
    private boolean weatherIsLoad = false;
    private ImageView weather_icon_iv;
    private TextView weather_icon_tv;
    private TextView weather_info;
    protected boolean isH5Web = false;
    private boolean globalShouldShowNavLogo;
}
