package com.melvetix.utils.bitmap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtils {

    /**
     * Null for null or empty bytes, or bytes that are no image.
     */
    public static Bitmap bytes2Bitmap(byte[] bytes) {
        return bytes == null || bytes.length == 0 ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap getBitMapFromResource(Activity activity, int resId) {
        return BitmapFactory.decodeResource(activity.getResources(), resId);
    }
}
