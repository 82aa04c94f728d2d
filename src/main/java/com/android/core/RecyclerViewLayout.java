/*
 * A RelativeLayout that stacks an XRefreshRecycleView under three full-size overlays: a top empty
 * tip, an empty-or-failure panel and a loading panel. It switches which of them is visible as load
 * results arrive. Pull-to-refresh and load-more events from XRefreshRecycleView go to the
 * registered DataLoadListener, with isRefresh true for refresh and false for load-more; the
 * listener then calls back showData or showFailure. showData reads the item and header counts from
 * the installed BaseSimpleRecycleAdapter. The header view is stored here so an adapter attached
 * later still receives it.
 */
package com.android.core;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.cooperation.base.adapter.BaseSimpleRecycleAdapter;
import com.android.cooperation.base.listeners.DataListView;
import com.android.cooperation.base.listeners.DataLoadListener;
import com.android.core.recyclerview.R;
import com.android.core.refreshview.XRefreshRecycleView;
import com.android.core.util.CoreRecyclerViewUtil;
import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;

public class RecyclerViewLayout extends RelativeLayout implements
		DataListView, XRefreshView.XRefreshViewListener {

	private XRefreshRecycleView xRefreshRecycleView;
	private RecyclerView recyclerview;
	private RelativeLayout empty_layout, loading_layout;
	private RelativeLayout empty_layout_top;
	private TextView empty_layout_text_top;
	private TextView empty_layout_text;
	private ImageView empty_layout_img;
	/**
	 * Kept so that setAdapter can hand the header to an adapter attached after setHeaderView was
	 * called.
	 */
	private View headerView;
	private String empty_tip;
	private Context context;
	private DataLoadListener listLoadCall;
	/**
	 * These two flags mirror the last values passed to the setters and stay false until those
	 * setters run.
	 */
	private boolean refreshEnable;
	private boolean pullEnable;
	private View customEmptyView;
	/**
	 * Zero means no custom icon has been set, so showEmpty falls back to the default empty
	 * drawable.
	 */
	private int emptyImage;

	public RecyclerViewLayout(Context context) {
		super(context);
		initView(context);
	}

	public RecyclerViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RecyclerViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		xRefreshRecycleView = new XRefreshRecycleView(context);
		xRefreshRecycleView.setXRefreshViewListener(this);
		recyclerview = xRefreshRecycleView.getRecyclerview();
		// The layouts are inflated without a root because addView below supplies their layout
		// params.
		empty_layout = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.empty_layout, null);
		empty_layout_text = empty_layout
				.findViewById(R.id.empty_layout_text);
		empty_layout_img = empty_layout
				.findViewById(R.id.empty_layout_img);
		empty_layout_top = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.empty_layout_top, null);
		empty_layout_text_top = empty_layout_top
				.findViewById(R.id.empty_layout_text);
		loading_layout = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.loading_layout, null);
		// Children added later are drawn above earlier ones, so the loading panel sits on top,
		// then the empty panel, then the top tip over the list.
		addView(xRefreshRecycleView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// 列表顶部的空数据提示
		addView(empty_layout_top, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// 空数据或加载失败的提示
		addView(empty_layout, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// 刚开始加载时的提示效果
		addView(loading_layout, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		empty_tip = CoreRecyclerViewUtil.getString(context, R.string.empty_tip);
		empty_layout_text.setText(empty_tip);
		empty_layout_text_top.setText(empty_tip);
		// The view starts in the loading state until showData or showFailure is called.
		showLoading();
	}

	/**
	 * Hides every overlay, including the custom empty view, and removes the retry listener so that
	 * tapping the hidden panel cannot start a reload.
	 */
	public void showSuccess() {
		CoreRecyclerViewUtil.setVisibility(empty_layout_top, GONE);
		CoreRecyclerViewUtil.setVisibility(empty_layout, GONE);
		CoreRecyclerViewUtil.setVisibility(loading_layout, GONE);
		CoreRecyclerViewUtil.setVisibility(xRefreshRecycleView, VISIBLE);
		hideCustomEmptyViwe();
		empty_layout.setOnClickListener(null);

	}

	@Override
	public void showFailure() {
		showFailure(true,
				CoreRecyclerViewUtil.getString(context, R.string.request_fail));
	}

	/**
	 * Shows the panel with the error icon and renders the message as HTML. With retry, it appends
	 * underlined tap-to-retry text and makes the panel call onRefresh; without retry, the panel is
	 * not clickable. The top tip is left as it is.
	 */
	@RequiresApi(api = Build.VERSION_CODES.N)
	public void showFailure(boolean retry, String message) {
		CoreRecyclerViewUtil.setVisibility(empty_layout, VISIBLE);
		CoreRecyclerViewUtil.setVisibility(loading_layout, GONE);
		CoreRecyclerViewUtil.setVisibility(xRefreshRecycleView, GONE);
		empty_layout_img.setImageResource(R.drawable.icon_error_bg);
		if (retry) {
			CoreRecyclerViewUtil.setText(empty_layout_text,
					Html.fromHtml(message + "，<u>点击重试</u>"));
			empty_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// showLoading runs first so the panel hides and its listener is cleared before
					// the reload, which stops repeated taps from starting further loads.
					showLoading();
					onRefresh();
				}
			});
		} else {
			CoreRecyclerViewUtil.setText(empty_layout_text,
					Html.fromHtml(message));
			empty_layout.setOnClickListener(null);
		}
	}

	/**
	 * Resets the text to empty_tip, because showFailure may have replaced it with an error
	 * message.
	 */
	public void showEmpty() {
		CoreRecyclerViewUtil.setText(empty_layout_text, empty_tip);
		if (emptyImage == 0)
			empty_layout_img.setImageResource(R.drawable.icon_empty_bg);
		else
			empty_layout_img.setImageResource(emptyImage);

		CoreRecyclerViewUtil.setVisibility(empty_layout, VISIBLE);
		CoreRecyclerViewUtil.setVisibility(loading_layout, GONE);
		CoreRecyclerViewUtil.setVisibility(xRefreshRecycleView, GONE);
		empty_layout.setOnClickListener(null);
	}
	/**
	 * The view is added above all existing children and starts INVISIBLE, so it keeps its layout
	 * space; a view that already has a parent cannot be added again.
	 */
	public void setCustomEmptyView(View view){
		this.customEmptyView = view;
		addView(customEmptyView,new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		customEmptyView.setVisibility(INVISIBLE);

	}
	public void showCustomEmptyView(){

		// showSuccess hides every overlay and the custom view first; then either the custom view
		// is shown, or the default empty panel if none was set.
		showSuccess();
		if(customEmptyView != null){
			customEmptyView.setVisibility(VISIBLE);

		}else{
			showEmpty();
		}

	}
	public void hideCustomEmptyViwe(){

		if(customEmptyView != null){
			customEmptyView.setVisibility(INVISIBLE);

		}


	}

	/**
	 * The top tip and the custom empty view are left as they are.
	 */
	public void showLoading() {
		CoreRecyclerViewUtil.setVisibility(empty_layout, GONE);
		CoreRecyclerViewUtil.setVisibility(loading_layout, VISIBLE);
		CoreRecyclerViewUtil.setVisibility(xRefreshRecycleView, GONE);
		empty_layout.setOnClickListener(null);
	}

	/**
	 * Reached by pull-down and by tapping the retry panel; it asks the listener for a fresh load.
	 */
	@Override
	public void onRefresh() {
		if (listLoadCall != null) {
			listLoadCall.onLoadMore(this, true);
		}
	}

	@Override
	public void onRelease(float direction) {

	}

	/**
	 * isSilence is ignored; load-more always passes isRefresh false.
	 */
	@Override
	public void onLoadMore(boolean isSilence) {
		if (listLoadCall != null) {
			listLoadCall.onLoadMore(this, false);

		}

	}

	@Override
	public void onHeaderMove(double headerMovePercent, int offsetY) {

	}

	/**
	 * 设置空列表提示文字
	 */
	public void setEmpty_tip(String empty_tip) {
		// Updates both panels at once, and later showEmpty calls reuse the stored text.
		this.empty_tip = empty_tip;
		CoreRecyclerViewUtil.setText(empty_layout_text, empty_tip);
		CoreRecyclerViewUtil.setText(empty_layout_text_top, empty_tip);

	}


	/**
	 * 空列表图标
	 */
	public void setEmptyImage(int drawableId) {
		// Applies the icon now and remembers it for showEmpty; passing 0 restores the default icon
		// on the next showEmpty.
		empty_layout_img.setImageResource(drawableId);
		this.emptyImage = drawableId;
	}


	@Override
	public void showData(boolean showEmptyTip) {

		// With no adapter this returns without stopping the refresh animations, and any adapter
		// installed must be a BaseSimpleRecycleAdapter for the casts below.
		if (recyclerview.getAdapter() == null)
			return;
		int count = ((BaseSimpleRecycleAdapter) recyclerview.getAdapter())
				.getAdapterItemCount();
		// totalCount adds getStart() to the item count. For example, 0 items with getStart 1 gives
		// totalCount 1: the list is shown, plus the top tip if showEmptyTip is set. 0 items with
		// getStart 0 shows the empty panel.
		int totalCount = count + ((BaseSimpleRecycleAdapter) recyclerview
				.getAdapter()).getStart();

        // Ends both the pull-refresh and load-more animations before the visible state changes.
        stopRefresh();
        if (totalCount == 0) {
            // 如果是空数据的状态
            showEmpty();
        } else {
            showSuccess();
            // 只有头部没有数据时，在顶部显示空数据提示
            if (count == 0 && showEmptyTip)
                empty_layout_top.setVisibility(View.VISIBLE);
        }
	}

	@Override
	public void setListLoadCall(DataLoadListener call) {
		this.listLoadCall = call;
	}

	@Override
	public void stopRefresh() {
		xRefreshRecycleView.stopRefresh();
		xRefreshRecycleView.stopLoadMore();
	}

	@Override
	public void startRefresh() {
		xRefreshRecycleView.startRefresh();
	}

	/**
	 * The stored header (possibly null) and a new footer are set before the adapter is attached,
	 * so the RecyclerView receives an adapter that is already configured.
	 */
	public void setAdapter(BaseSimpleRecycleAdapter adapter) {
		adapter.setHeaderView(headerView, recyclerview);
		adapter.setCustomLoadMoreView(new XRefreshViewFooter(context));
		xRefreshRecycleView.getRecyclerview().setAdapter(adapter);
	}

	/**
	 * 添加头部视图（头部视图为附属的view，要确保点击一般不要写点击事件，不然拦截点击事件）
	 */
	@Override
	public void setHeaderView(View view) {
		this.headerView = view;
		// With no adapter yet, the header is only stored here, and setAdapter applies it later.
		if (recyclerview.getAdapter() != null)
			((BaseSimpleRecycleAdapter) recyclerview.getAdapter())
					.setHeaderView(view, recyclerview);
	}

	/*
	 * 移除头部view
	 */
	@Override
	public void removeHeaderView() {
		this.headerView = null;
		// With no adapter yet, only the stored header is cleared.
		if (recyclerview.getAdapter() != null)
			((BaseSimpleRecycleAdapter) recyclerview.getAdapter())
					.removeHeaderView();
	}

	/**
	 * 是否允许上拉加载更多
	 */
	@Override
	public void setPullLoadEnable(boolean b) {
		pullEnable = b;
		xRefreshRecycleView.setPullLoadEnable(b);
	}

	/**
	 * Returns the last value passed to setPullRefreshEnable, not a value read from the refresh
	 * view.
	 */
	public boolean isRefreshEnable() {
		return refreshEnable;
	}

	public boolean isPullEnable() {
		return pullEnable;
	}

	/**
	 * 是否允许下拉刷新
	 */
	@Override
	public void setPullRefreshEnable(boolean b) {
		refreshEnable = b;
		xRefreshRecycleView.setPullRefreshEnable(b);
	}

	/**
	 * 设置刷新头部
	 */
	public void setCustomHeaderView(View view) {
		xRefreshRecycleView.setCustomHeaderView(view);

	}

	/**
	 * 设置滚动的方式
	 */
	public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
		recyclerview.setLayoutManager(layoutManager);
	}

	/**
	 * 设置分割线
	 * 
	 * @param decoration
	 *            ItemDecoration
	 * @param <T>
	 *            ItemDecoration
	 */
	public <T extends RecyclerView.ItemDecoration> void setDivider(T decoration) {
		// Decorations accumulate, so each call adds another decoration rather than replacing the
		// previous one.
		recyclerview.addItemDecoration(decoration);
	}

	/**
	 * 设置动画
	 * 
	 * @param animator
	 *            ItemAnimator
	 * @param <T>
	 *            ItemAnimator
	 */
	public <T extends RecyclerView.ItemAnimator> void setItemAnimator(
			T animator) {
		recyclerview.setItemAnimator(animator);
	}

	public RecyclerView getRecyclerview() {
		return recyclerview;
	}

	public XRefreshRecycleView getxRefreshRecycleView() {
		return xRefreshRecycleView;
	}

	/**
	 * 外层处理recycle滑动状态
	 *
	 * @param ontTouchListener XRefreshRecycleView.OnTouchListener
	 */
	public void setOnTouchListener(XRefreshRecycleView.OnTouchListener ontTouchListener) {
		this.xRefreshRecycleView.setOnTouchListener(ontTouchListener);
	}
}
