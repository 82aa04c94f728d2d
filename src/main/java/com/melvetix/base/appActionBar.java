/*
 * Builds a custom action bar on a RelativeLayout: a left LinearLayout pinned to the left edge, a
 * right LinearLayout pinned to the right edge, a center RelativeLayout stretched between them, and
 * a one-pixel divider at the bottom, all styled from the theme's actionbarStyle attribute. Title
 * text or a logo goes into the center. Left items and right menus are tagged with an integer id,
 * which blocks duplicates and is passed to the single OnMenuClickListener on click. A global
 * layout listener reruns invalateTitleLayout after each layout pass so both sides take equal width
 * and the center stays centered. An optional progress bar is created lazily but not attached here;
 * the host must add it to a parent.
 */
package com.melvetix.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvetix.R;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.Util;

/**
 * 菜单栏布局
 */

public class appActionBar extends RelativeLayout {
    private Context mContext;
    private LinearLayout layout_left, layout_right;//左边菜单、右边菜单
    private RelativeLayout layout_center;
    /**
     * 高度
     */
    private int barHeight = 45;
    /**
     * Negative ids reported to OnMenuClickListener for the built-in items: ACTIONBAR_TITLE when
     * the title TextView is tapped, and ACTIONBAR_ICON as both the tag and the click id of the
     * back view.
     */
    public static final int ACTIONBAR_TITLE = -3;
    public static final int ACTIONBAR_ICON = -2;
    private static final int ACTIONBAR_PROGRESS = -1;
    /**
     * Fixed view ids for the side containers, needed because the center's RIGHT_OF and LEFT_OF
     * rules refer to its siblings by id.
     */
    private static final int LEFT_LAYOUT_ID = 256;
    private static final int RIGHT_LAYOUT_ID = 257;
    /**
     * These are only defaults; the constructor overwrites background, title color, divider color
     * and title size from the resolved style.
     */
    private int background = Color.WHITE;
    private int titleColor = Color.BLACK;
    private int dividerColor = Color.DKGRAY;
    private float titleTextSize = 19f;
    private View titleView, listView, backView, logoView;
    private ProgressBar progressBar;
    private View divider;
    /**
     * Single receiver for clicks from the title and from every item added without its own
     * listener; while null, those clicks are ignored.
     */
    private OnMenuClickListener menuClickListener;

    public interface OnMenuClickListener {
        void onMenuClick(int sendId, View view);
    }

    public void setMenuClickListener(OnMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    /**
     * Remembers a scroll target; once both this and a title view exist, tapping the title or the
     * center area jumps it to the first row.
     */
    public void setListView(View listView) {
        this.listView = listView;
        setTitleListener();
    }

    @SuppressWarnings("deprecation")
    public appActionBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.style.appActionBar);
        this.mContext = context;
        setGravity(Gravity.CENTER_VERTICAL);
        // Resolves which style to read: the theme's actionbarStyle reference if set, otherwise
        // R.style.appActionBar.
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                new int[]{
                        R.attr.actionbarStyle
                });
        int resid = ta.getResourceId(0, R.style.appActionBar);
        ta.recycle();
        TypedArray a = this.mContext.getTheme().obtainStyledAttributes(resid, R.styleable.ActionBar);
        // Height comes from the style first, then a layout_height given in the XML attributes
        // overrides it.
        barHeight = a.getDimensionPixelSize(R.styleable.ActionBar_height, barHeight);
        if (attrs != null) {
            TypedArray h = this.mContext.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_height});
            barHeight = h.getLayoutDimension(0, barHeight);
            h.recycle();
        }
        // getLayoutDimension returns negative values for match_parent and wrap_content, so those,
        // like an explicit zero, fall back to 45 passed through Util.toDip.
        if (barHeight <= 0) {
            barHeight = Util.toDip(45);
        }
        background = a.getColor(R.styleable.ActionBar_backgroundColor, Color.WHITE);
        titleColor = a.getColor(R.styleable.ActionBar_titleColor, Color.BLACK);
        dividerColor = a.getColor(R.styleable.ActionBar_dividerColor, Color.CYAN);
        titleTextSize = a.getFloat(R.styleable.ActionBar_titleTextSize, 19f);
        boolean dividerVisible = a.getBoolean(R.styleable.ActionBar_dividerVisible, false);
        int leftPadding = a.getDimensionPixelSize(R.styleable.ActionBar_leftPadding, 0);//菜单左侧默认边距
        int rightPadding = a.getDimensionPixelSize(R.styleable.ActionBar_rightPadding, 0);//菜单右侧默认边距
        a.recycle();
        layout_left = new LinearLayout(this.mContext);
        layout_left.setId(LEFT_LAYOUT_ID);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        layout_left.setLayoutParams(leftParams);
        // Both side containers get the same style paddings, leftPadding on their left and
        // rightPadding on their right.
        layout_left.setPadding(leftPadding, 0, rightPadding, 0);
        layout_left.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        layout_right = new LinearLayout(this.mContext);
        layout_right.setId(RIGHT_LAYOUT_ID);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        layout_right.setLayoutParams(rightParams);
        layout_right.setPadding(leftPadding, 0, rightPadding, 0);
        layout_right.setOrientation(LinearLayout.HORIZONTAL);
        layout_right.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        layout_center = new RelativeLayout(this.mContext);
        LayoutParams centerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Stretched between the two side containers, with 5dp margins keeping the title off them.
        centerParams.addRule(CENTER_IN_PARENT);
        centerParams.addRule(RelativeLayout.RIGHT_OF, LEFT_LAYOUT_ID);
        centerParams.addRule(RelativeLayout.LEFT_OF, RIGHT_LAYOUT_ID);
        centerParams.setMargins(Util.dip2px(5), 0, Util.dip2px(5), 0);
        layout_center.setGravity(Gravity.CENTER_VERTICAL);
        layout_center.setLayoutParams(centerParams);
        // Children are added center first so the side containers are drawn on top of it wherever
        // they overlap.
        removeAllViews();
        addView(layout_center);
        addView(layout_left);
        addView(layout_right);
        divider = new View(this.mContext);
        divider.setBackgroundColor(dividerColor);
        // One pixel tall at any density and pinned to the bottom edge; added last so it draws over
        // the other children.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        divider.setLayoutParams(dividerParams);
        addView(divider);
        setDividerVisible(dividerVisible);
        this.setBackgroundColor(background);
        // Applies the resolved height by replacing the bar's own layout params.
        this.setActionBarHeight(barHeight);
        // Runs on every global layout so the side margins are rebalanced with the widths measured
        // in that pass, including after items are added or removed.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                invalateTitleLayout();
            }
        });
    }

    public int getActionBarHeight() {
        return barHeight;
    }

    /**
     * Replaces the bar's layout params outright, so any rules a parent had set on them are
     * dropped, and the width is always MATCH_PARENT.
     */
    public void setActionBarHeight(int height) {
        barHeight = height;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    /**
     * Setting a color also shows the divider; a transparent color leaves it visible and still one
     * pixel tall.
     */
    public void setDividerColor(int color) {
        divider.setVisibility(VISIBLE);
        divider.setBackgroundColor(color);
    }

    public void hideDivider() {
        divider.setVisibility(GONE);
    }

    public void setDividerVisible(boolean dividerVisible) {
        divider.setVisibility(dividerVisible ? VISIBLE : GONE);
    }

    /**
     * Creates the horizontal bar once, ranging 0 to 100 and three units tall, and returns the same
     * instance until hideProgress(true) clears it. The caller must attach it to a parent and must
     * not attach the same instance twice.
     */
    public ProgressBar initActionBarProgressBar() {
        if (progressBar == null) {
            progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Util.toDip(3));
            progressBar.setLayoutParams(params);
            progressBar.setMax(100);
        }
        return progressBar;
    }

    /**
     * Ignored before initActionBarProgressBar has run; otherwise shows the bar and sets the value
     * on the 0 to 100 scale, so 40 fills 40 percent.
     */
    public void setProgress(int progress) {
        if (progressBar == null) return;
        Util.setVisibility(progressBar, VISIBLE);
        progressBar.setProgress(progress);
    }

    public void hideProgress() {
        hideProgress(true);
    }

    /**
     * With isRecycle true the reference is dropped, so later setProgress calls do nothing and the
     * next initActionBarProgressBar builds a fresh bar; the hidden one stays in whatever parent it
     * was added to.
     */
    public void hideProgress(boolean isRecycle) {
        if (progressBar == null) return;
        Util.setVisibility(progressBar, GONE);
        if (isRecycle)
            progressBar = null;
    }

    public void setProgressColor(int color) {
        if (progressBar == null) return;
        // A ClipDrawable anchored LEFT reveals its color from the left edge in proportion to the
        // level the ProgressBar gives it, so progress 25 of 100 shows the left quarter in the new
        // color.
        Drawable progressDrawable = new ClipDrawable(new ColorDrawable(color), Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(progressDrawable);
    }

    /**
     * The color is kept even when no TextView title exists yet, so a title created later by
     * setTitle picks it up.
     */
    public void setTitleColor(int color) {
        this.titleColor = color;
        if (titleView == null || !(titleView instanceof TextView)) return;
        ((TextView) titleView).setTextColor(titleColor);
    }

    /**
     * Stored for future titles as well, and applied in sp units.
     */
    public void setTitleTextSize(float size) {
        this.titleTextSize = size;
        if (titleView == null || !(titleView instanceof TextView)) return;
        ((TextView) titleView).setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
    }

    /**
     * 设置标题字符串
     *
     * @param titleString 标题
     */
    public void setTitleWithLength(String titleString) {
        setTitle(titleString);
    }

    public void setTitle(String title) {
        // A new TextView is built only when there is no title yet. titleView is only ever assigned
        // a TextView, so otherwise just the text changes.
        if (titleView == null || (titleView != null && !(titleView instanceof TextView))) {
            TextView tv = Util.getNewTextView(mContext);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.addRule(CENTER_IN_PARENT);
            tv.setSingleLine();
            tv.setGravity(Gravity.CENTER_VERTICAL);
            // Tapping the title reports ACTIONBAR_TITLE, unless setTitleListener later replaces
            // this listener because a list view has been set.
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuClickListener != null)
                        menuClickListener.onMenuClick(ACTIONBAR_TITLE, v);
                }
            });
            // setTextSize without a unit uses sp, matching setTitleTextSize.
            tv.setTextSize(titleTextSize);
            tv.setTextColor(titleColor);
            tv.setText(title);
            setTitleView(tv);
        } else {
            if (titleView instanceof TextView)
                ((TextView) titleView).setText(title);
        }
    }

    public View getTitleView() {
        return titleView;
    }

    /**
     * Ensures the view has RelativeLayout params with CENTER_IN_PARENT before it goes into the
     * center container; params of any other type are replaced.
     */
    public void setTitleView(View view) {
        if (view.getLayoutParams() == null || !(view.getLayoutParams() instanceof LayoutParams)) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.addRule(CENTER_IN_PARENT);
            view.setLayoutParams(params);
        } else {
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            if (params.getRules() == null) {
                params.addRule(CENTER_IN_PARENT);
                view.setLayoutParams(params);
            }
        }
        // Non-text views become the logo. The center container's params are swapped for ones with
        // only CENTER_IN_PARENT, dropping the RIGHT_OF and LEFT_OF rules, so the logo area spans
        // the full bar width minus 5dp on each side.
        if (view instanceof TextView) {
            titleView = view;
        } else {
            logoView = view;
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.addRule(CENTER_IN_PARENT);
            params.setMargins(Util.dip2px(5), 0, Util.dip2px(5), 0);
            layout_center.setLayoutParams(params);
        }
        // Views are appended without removing earlier ones, so calling this twice stacks both in
        // the center; removeTitleViews clears them.
        layout_center.addView(view);
        setTitleListener();
    }

    private void setTitleListener() {
        // Needs both a list view and a title. It is called from setListView and setTitleView, so
        // whichever of them runs second wires it up.
        if (listView == null || titleView == null) return;
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a ListView is scrolled, to row 0; for any other view the click does
                // nothing.
                if (listView != null && listView instanceof ListView)
                    ((ListView) listView).setSelection(0);
            }
        };
        layout_center.setOnClickListener(listener);
        titleView.setOnClickListener(listener);
    }

    public void removeTitleViews() {
        // Only detaches the views. titleView still refers to the old TextView, so a later setTitle
        // changes its text without re-adding it, and setTitleView is needed to show a title again.
        layout_center.removeAllViews();
    }

    public void setBackView(int RId) {
        ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(ResourceUtils.getDrawable(RId));
        // 40 by 40 with 9 padding on each side, all passed through Util.toDip, leaving a 22 unit
        // image area.
        LayoutParams params = new LayoutParams(Util.toDip(40), Util.toDip(40));
        imageView.setLayoutParams(params);
        int padding = Util.toDip(9);
        imageView.setPadding(padding, padding, padding, padding);
        setBackView(imageView);
    }

    public View getBackView() {
        return backView;
    }

    public void setBackView(View view) {
        // Clears every left item first, so the back view becomes the only one and earlier
        // addLeftView items are lost.
        removeAllLeftView();
        backView = view;
        // Tagged ACTIONBAR_ICON, which the host activity treats as a back press.
        addLeftView(ACTIONBAR_ICON, backView);
    }

    public View addLeftView(int mid, final int menuResources) {
        // A repeated id returns the existing view before any drawable is loaded.
        View existingView = layout_left.findViewWithTag(mid);
        if (existingView != null) return existingView;
        final ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(ResourceUtils.getDrawable(menuResources));
        return addLeftView(mid, imageView);
    }

    public View addLeftView(final int mid, final View view) {
        return addLeftView(mid, view, true);
    }

    public View addLeftView(final int mid, final View view, boolean layoutWidth) {
        // The listener captures mid, so a click is reported with the item's id rather than its
        // position.
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuClickListener != null)
                    menuClickListener.onMenuClick(mid, v);
            }
        };
        return addLeftView(mid, view, layoutWidth, listener);
    }

    public View addLeftView(int mid, View view, boolean layoutWidth, OnClickListener listener) {
        // Tags are boxed Integers and findViewWithTag compares them with equals, so an id matches
        // any view tagged with the same int value; the first view added under an id wins, and
        // later calls get it back unchanged.
        View existingView = layout_left.findViewWithTag(mid);
        if (existingView != null) return existingView;
        if (listener != null)
            view.setOnClickListener(listener);
        view.setTag(mid);
        // Params the caller already set are kept; otherwise layoutWidth picks a 45 by 45 square or
        // wrap width at 45 height.
        if (view.getLayoutParams() == null) {
            if (layoutWidth) {
                LayoutParams params = new LayoutParams(Util.toDip(45),
                        Util.toDip(45));
                view.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
                        Util.dip2px(45));
                view.setLayoutParams(params);
            }
        }
        layout_left.addView(view);
        // Uses widths from the previous measure pass, so the new view counts only after the next
        // layout, when the global layout listener runs this again.
        invalateTitleLayout();
        return view;
    }

    /**
     * mid is matched against the view's tag, not a position.
     */
    public void removeLeftView(int mid) {
        // Removal doesn't rebalance the sides itself; the global layout listener does it on the
        // next layout.
        View view = layout_left.findViewWithTag(mid);
        if (view == null) return;
        layout_left.removeView(view);
    }

    public void removeAllLeftView() {
        layout_left.removeAllViews();
    }

    /**
     * Right-side counterpart of the resource variant of addLeftView; a repeated id returns the
     * view already in the right container.
     */
    @SuppressWarnings("deprecation")
    public View addMenu(int mid, final int menuResources) {
        View existingView = layout_right.findViewWithTag(mid);
        if (existingView != null) return existingView;
        final ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(ResourceUtils.getDrawable(menuResources));
        return addMenu(mid, imageView);
    }

    public View addMenu(int mid, final View view) {
        return addMenu(mid, view, true);
    }

    public View addMenu(final int mid, final View view, boolean layoutWidth) {
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuClickListener != null)
                    menuClickListener.onMenuClick(mid, v);
            }
        };
        return addMenu(mid, view, layoutWidth, listener);
    }

    /**
     * Same duplicate check, tagging and default sizing as the four-argument addLeftView, but into
     * the right container; a null listener leaves any click listener the view already has.
     */
    public View addMenu(int mid, final View view, boolean layoutWidth, OnClickListener listener) {
        View existingView = layout_right.findViewWithTag(mid);
        if (existingView != null) return existingView;
        if (listener != null)
            view.setOnClickListener(listener);
        view.setTag(mid);
        if (view.getLayoutParams() == null) {
            if (layoutWidth) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(Util.toDip(45),
                        Util.toDip(45));
                view.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
                        Util.dip2px(45));
                view.setLayoutParams(params);
            }
        }

        layout_right.addView(view);

        invalateTitleLayout();
        return view;
    }

    public View getRightLayout() {
        return layout_right;
    }

    /**
     * mid is matched against the view's tag, not a position.
     */
    public void removeMenu(int mid) {
        View view = layout_right.findViewWithTag(mid);
        if (view == null) return;
        layout_right.removeView(view);
    }

    public void removeAllMenu() {
        layout_right.removeAllViews();
    }

    /**
     * 刷新标题、左边菜单、右边菜单布局
     */
    public void invalateTitleLayout() {
        // Balances the sides by giving the narrower one a margin equal to the width difference.
        // Example: left 45 and right 135 give gap -90, so the left container gets rightMargin 90
        // and the right gets 0. Both sides then take 135, and the center between them is centered.
        // Equal widths give gap 0 and clear both margins.
        int gap = layout_left.getMeasuredWidth() - layout_right.getMeasuredWidth();
        if (gap <= 0) {
            ((LayoutParams) layout_left.getLayoutParams()).rightMargin = Math.abs(gap);
            ((LayoutParams) layout_right.getLayoutParams()).leftMargin = 0;
        } else {
            ((LayoutParams) layout_right.getLayoutParams()).leftMargin = Math.abs(gap);
            ((LayoutParams) layout_left.getLayoutParams()).rightMargin = 0;
        }
    }

    /**
     * 隐藏左侧菜单
     */
    public void hideLeftMenu() {
        // INVISIBLE keeps the container measured, so its width still counts in invalateTitleLayout
        // and the title doesn't shift.
        Util.setVisibility(layout_left, INVISIBLE);
    }

    /**
     * 显示左侧菜单
     */
    public void showLeftMenu() {
        Util.setVisibility(layout_left, VISIBLE);
    }
}
