/*
 * Bottom-anchored popup offering take-photo, pick-picture, pick-PDF and cancel, with each click
 * forwarded to an OnSelectedListener as index 0 to 3. The base class supplies the hooks overridden
 * here. The buttons are looked up in initView and wired in initListener, so initView must run
 * first or the listener setup hits null fields. showPopupWindow dims the calling activity,
 * restores it on dismiss and makes the back key close the popup.
 */
package www.mw801.com.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import www.mw801.com.R;

public class SelectPicturePopupWindow extends BasePopupWindow implements View.OnClickListener {

	private TextView takePhotoBtn;
	private TextView pickPictureBtn;
	private TextView pickPdfBtn;
	private TextView cancelBtn;

	private OnSelectedListener mOnSelectedListener;

	public SelectPicturePopupWindow(Context context) {
		super(context);
	}

	@Override
	protected void initFirst() {
		// An empty bitmap drawable gives the window a non-null background that draws nothing;
		// together with outside-touchable, this lets a tap outside close the popup.
		setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setAnimationStyle(R.style.AppPopWindow_AnimBottomFast);
		setTouchable(true);
		setFocusable(true);
		setOutsideTouchable(true);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	protected View setContentView() {
		// Inflated without a parent, so the root layout's size attributes are ignored and the size
		// set in initFirst applies.
		return LayoutInflater.from(mContext).inflate(R.layout.picture_selector_layout, null);
	}

	@Override
	protected void initView() {
		takePhotoBtn = (TextView) findViewById(R.id.picture_selector_take_photo_btn);
		pickPictureBtn = (TextView) findViewById(R.id.picture_selector_pick_picture_btn);
		pickPdfBtn = (TextView) findViewById(R.id.picture_selector_pick_pdf_btn);
		cancelBtn = (TextView) findViewById(R.id.picture_selector_cancel_btn);
	}

	@Override
	protected void initListener() {
		takePhotoBtn.setOnClickListener(this);
		pickPictureBtn.setOnClickListener(this);
		pickPdfBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}

	/**
	 * Passing false hides the PDF option. Nothing here shows it again, so it stays hidden on later
	 * calls that pass true.
	 */
	public void showPopupWindow(final Activity activity, View parent, boolean isOpenPdf) {
		if (!isOpenPdf) {
			pickPdfBtn.setVisibility(View.GONE);
		}
		// Dim the activity while the popup is shown
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Alpha 0.7 dims the whole activity window behind the popup; the dismiss listener below
		// sets it back to 1.0.
		lp.alpha = 0.7f;
		activity.getWindow().setAttributes(lp);
		this.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
				lp.alpha = 1.0f;
				activity.getWindow().setAttributes(lp);
			}
		});
		// The back key is consumed and closes the popup, while other keys pass through. Key events
		// reach this view because initFirst makes the window focusable.
		root_view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismissPopupWindow();
					return true;
				} else {
					return false;
				}
			}
		});
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initOther() {

	}

	public void dismissPopupWindow() {
		dismiss();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Cancel also only notifies, with index 3. None of these clicks dismiss the popup, so the
		// listener has to. With a null listener every click does nothing.
		if (id == R.id.picture_selector_take_photo_btn) {
			if (mOnSelectedListener != null)
				mOnSelectedListener.OnSelected(view, 0);

		} else if (id == R.id.picture_selector_pick_picture_btn) {
			if (mOnSelectedListener != null)
				mOnSelectedListener.OnSelected(view, 1);

		} else if (id == R.id.picture_selector_pick_pdf_btn) {
			if (mOnSelectedListener != null)
				mOnSelectedListener.OnSelected(view, 2);

		} else if (id == R.id.picture_selector_cancel_btn) {
			if (mOnSelectedListener != null)
				mOnSelectedListener.OnSelected(view, 3);

		}
	}

	public void setOnSelectedListener(OnSelectedListener listener) {
		this.mOnSelectedListener = listener;
	}

	public interface OnSelectedListener {
		/**
		 * 设置接口
		 * @param view
		 * @param position 0-3的顺序
		 */
		void OnSelected(View view, int position);
	}
}
