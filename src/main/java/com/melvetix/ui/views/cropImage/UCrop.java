package com.melvetix.ui.views.cropImage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts CropImageActivity for a picture and reads its result. The crop comes back to
 * onActivityResult with request code 69: RESULT_OK and getOutput, or RESULT_ERROR and getError.
 */
public class UCrop {

    private static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.melvetix.crop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.melvetix.crop.OutputUri";
    static final String EXTRA_ERROR = "com.melvetix.crop.Error";
    static final String EXTRA_ASPECT_X = "com.melvetix.crop.AspectRatioX";
    static final String EXTRA_ASPECT_Y = "com.melvetix.crop.AspectRatioY";
    static final String EXTRA_MAX_WIDTH = "com.melvetix.crop.MaxSizeX";
    static final String EXTRA_MAX_HEIGHT = "com.melvetix.crop.MaxSizeY";

    private final Intent mIntent = new Intent();
    private Class<? extends Activity> mTarget = CropImageActivity.class;

    private UCrop(Uri source, Uri destination) {
        mIntent.putExtra(EXTRA_INPUT_URI, source).putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(int x, int y) {
        mIntent.putExtra(EXTRA_ASPECT_X, x).putExtra(EXTRA_ASPECT_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        mIntent.putExtra(EXTRA_MAX_WIDTH, width).putExtra(EXTRA_MAX_HEIGHT, height);
        return this;
    }

    public UCrop withTargetActivity(Class<? extends Activity> target) {
        mTarget = target;
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(mIntent).setClass(activity, mTarget), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
