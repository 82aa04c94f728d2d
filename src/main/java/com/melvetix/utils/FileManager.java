package com.melvetix.utils;

import java.io.File;

public class FileManager {

    private static final FileManager sInstance = new FileManager();

    public static FileManager get() {
        return sInstance;
    }

    /**
     * "temp" in the app's cache directory, made when missing.
     */
    public String getTempFolder() {
        File dir = new File(StorageUtils.getPath(CoreUtils.getContext()), "temp");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
