/*
 * Manages a cache directory and the files in it. getPath chooses the external app-data cache path
 * when media is mounted and the internal cache dir otherwise. getExternalCacheDir creates that
 * directory, and getSdCardPath resolves it through the activity in VIContext.VIACTIVITY. The
 * public helpers check isExternalStorageMounted first, then build paths under that directory
 * (upload temp file, log folder, names derived from URLs), report its size, delete it, or copy a
 * file to a given path.
 */
package com.melvetix.ui.views.fimg.viewimgs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.TextUtils;

import com.melvetix.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FilePicManager {

    private static final String LOG = "log";

    /**
     * This is set the first time the cache directory cannot be created, so later failures skip the
     * dialog; volatile makes the write visible to other threads.
     */
    private static volatile boolean cantReadBecauseOfAndroidBugPermissionProblem = false;


    private static File getExternalCacheDir(Context context) {
        File dataDir = new File(getPath(context));
        if (!dataDir.exists()) {
            if (!dataDir.mkdirs()) {
                return null;
            }
            // The .nomedia marker is written only when the directory is newly made, and a failure
            // to create it is ignored.
            try {
                new File(dataDir, ".nomedia").createNewFile();
            } catch (IOException e) {
            }
        }
        return dataDir;
    }

    public static String getPath(Context context) {
        String path = "";
        // The external path ends with a separator but the internal cache path does not, so callers
        // append File.separator either way.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory()+ "/Android/data/" + context.getPackageName()+ "/cache/afinalCache/";
        } else {
            path = context.getCacheDir()+"";
        }
        return path;
    }

    private static String getSdCardPath(){
        if(FilePicManager.isExternalStorageMounted()) {
            File f = getExternalCacheDir(VIContext.VIACTIVITY);
            if(f != null){
                return f.getAbsolutePath();
            } else if (cantReadBecauseOfAndroidBugPermissionProblem==false){
                cantReadBecauseOfAndroidBugPermissionProblem = true;
                // Dialogs must be built on the UI thread, so the alert is posted through
                // runOnUiThread.
                VIContext.VIACTIVITY.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(VIContext.VIACTIVITY)
                                .setTitle(R.string.something_error)
                                .setMessage(R.string.please_deleted_cache_dir)
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .show();
                    }
                });
            }
        }
        return "";
    }

    /**
     * Unlike the other members, this is an instance method; the result of mkdirs is ignored, so
     * callers should not assume the directory exists.
     */
    public File getAlbumStorageDir(String albumName) {
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);
        file.mkdirs();
        return file;
    }

    public static boolean isExternalStorageMounted() {
        // Only these three conditions return false; any other storage state counts as mounted.
        if(Environment.getExternalStorageDirectory().canRead()==false
                || Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)
                || Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED)) {
            return false;
        }
        return true;
    }

    public static String getUploadPicTempFile() {
        if(!FilePicManager.isExternalStorageMounted()) {
            return "";
        }
        return getSdCardPath()+ File.separator + "upload.jpg";
    }

    public static String getLogDir(){
        if(!FilePicManager.isExternalStorageMounted()){
            return "";
        }
        // The log subfolder is created on first use.
        String logDir = getSdCardPath() + File.separator + LOG;
        if(!new File(logDir).exists()){
            new File(logDir).mkdirs();
        }
        return logDir;
    }

    public static String getFilePathFromUrl(String url){
        if(!FilePicManager.isExternalStorageMounted()){
            return "";
        }
        if (TextUtils.isEmpty(url))
            return "";
        // The file name is the MD5 of the URL, and its extension comes from a substring check: a
        // URL containing .png anywhere gets .png, then .gif, otherwise .jpg. For example, a URL
        // ending in a.png?s=1 gets .png.
        String md5 = Utility.md5(url);
        String newFileName = getSdCardPath() + File.separator+md5;
        if(url.contains(".png")){
            newFileName += ".png";
        } else if(url.contains(".gif")){
            newFileName += ".gif";
        } else {
            newFileName += ".jpg";
        }

        return newFileName;
    }

    public static File createNewFileInSDCard(String fileName) {
        if(!FilePicManager.isExternalStorageMounted()){
            return null;
        }

        File file = new File(fileName);
        // An existing file is returned as is, without being truncated; otherwise the parent
        // folders are created first so that createNewFile can succeed.
        if (file.exists())
            return file;
        File parent = file.getParentFile();
        if (!parent.exists())
            parent.mkdirs();
        Boolean success = false;
        try {
            success = file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        // createNewFile returns false when the file already exists, which also leads to a null
        // return here.
        if (true == success)
            return file;

        return null;
    }

    public static String getCacheSize() {
        if (isExternalStorageMounted()) {
            String cacheDir = getSdCardPath()+File.separator;
            File file = new File(cacheDir);
            // The size text comes from FileSize.toString, and the unmounted fallback is the
            // literal 0MB.
            FileSize size = new FileSize(file);
            return size.toString();
        } else {
            return "0MB";
        }
    }

    public static boolean deleteCache() {
        String sdCardPath = getSdCardPath();
        // 没有缓存目录时不删除，避免删除根目录
        if (TextUtils.isEmpty(sdCardPath)) {
            return false;
        }
        String cacheDir = sdCardPath+File.separator;
        File file = new File(cacheDir);
        return deleteDirectory(file);
    }

    private static boolean deleteDirectory(File dirPath) {
        if (dirPath.exists()) {
            File[] files = dirPath.listFiles();
            // listFiles gives null when dirPath is not a readable directory, and in that case true
            // is returned without deleting it.
            if (files == null) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                // Recursion empties each subdirectory before its own delete. Child results are
                // ignored, so the return value reflects only whether dirPath itself was removed.
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return dirPath.delete();
    }

    public static boolean saveToPicDir(File file, String filename) {
        if(!FilePicManager.isExternalStorageMounted()) {
            return false;
        }

        try {
            // This creates the target and its parent folders; its return value is ignored, and
            // copyFile's FileOutputStream overwrites any existing content.
            createNewFileInSDCard(filename);
            FilePicManager.copyFile(file, new File(filename));
        } catch (IOException e) {
            return false;
        }

        return true;
    }

    private static void copyFile(File sourceFile, File targetFile) throws IOException {
        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;
        try {
            inBuff = new BufferedInputStream(new FileInputStream(sourceFile));
            outBuff = new BufferedOutputStream(new FileOutputStream(targetFile));
            // Data is copied in 5 KB chunks until read returns -1, and the finally block closes
            // both streams even when a read or write throws.
            byte[] b = new byte[1024 * 5];
            int len;
            while ((len = inBuff.read(b)) != -1) {
                outBuff.write(b, 0, len);
            }
            outBuff.flush();
        } finally {
            if (inBuff != null)
                inBuff.close();
            if (outBuff != null)
                outBuff.close();
        }
    }

}
