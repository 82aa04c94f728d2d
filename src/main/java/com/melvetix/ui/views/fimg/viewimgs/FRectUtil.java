/*
 * Returns an ImageView's on-screen rectangle from getGlobalVisibleRect. When the view is fully
 * visible and holds a BitmapDrawable, the rectangle shrinks to where that bitmap would appear
 * scaled to fit and centered.
 */
package com.melvetix.ui.views.fimg.viewimgs;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class FRectUtil {


	
	/**
	 * 获取ImageView在屏幕上的可见区域；完全可见时缩小到居中显示的图片区域
	 */
	public static Rect getImageViewRect(ImageView imageView) {
        Drawable d = imageView.getDrawable();

        Bitmap bitmap = null;
        if (d instanceof BitmapDrawable)
           bitmap = ((BitmapDrawable) d).getBitmap();

        boolean wrapLayout = false;

        Rect r = new Rect();
        boolean visible = imageView.getGlobalVisibleRect(r);

        boolean wrapWidth = r.width() < imageView.getWidth();
        boolean wrapHeight = r.height() < imageView.getHeight();

        // The view counts as clipped if its visible rect is smaller than the view in either
        // dimension, and then the raw visible rect is returned.
        wrapLayout = wrapWidth || wrapHeight;

        if (bitmap != null && !(!visible || wrapLayout)) {
            int bW = bitmap.getWidth();
            int bH = bitmap.getHeight();

            int vW = imageView.getWidth();
            int vH = imageView.getHeight();

            float fx = (float)vW/(float)bW;
            float fy = (float)vH/(float)bH;

            // For example, a 100x50 bitmap in a 200x200 view gives f = min(2, 4) = 2, a 200x100
            // image, and insets of 0 horizontally and 50 vertically on each side.
            float f = Math.min(fx, fy);

            int nW = (int)(bW * f);
            int nH = (int)(bH * f);

            int left = (vW - nW) / 2;
            int right = left;
            int top = (vH - nH) / 2;
            int bottom = top;

            r.set(r.left+left, r.top+top, r.right-right, r.bottom-bottom);
        }
        return r;
    }
}
