package com.melvetix.ui.views.fimg.viewimgs;

import android.app.Activity;

/**
 * The activity FilePicManager uses for its cache directory and its error dialog.
 */
public class VIContext {
    public static Activity VIACTIVITY;
}
