package com.melvetix.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /**
     * The app's external cache directory, or its internal one when there is no external storage.
     */
    public static String getPath(Context context) {
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }
}
