package com.melvetix.ui.views.fimg.viewimgs;

import java.io.File;

/**
 * The size of a file, or of everything under a directory, shown in MB.
 */
public class FileSize {

    private final long mBytes;

    public FileSize(File file) {
        mBytes = sizeOf(file);
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    @Override
    public String toString() {
        return String.format("%.2fMB", mBytes / 1048576.0);
    }
}
