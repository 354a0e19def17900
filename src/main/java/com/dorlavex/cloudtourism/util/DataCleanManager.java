/*
 * Measures and empties the app's internal cache folder and, while external storage is mounted, its
 * external cache folder. getTotalCacheSize sums file lengths recursively through folderSize and
 * turns the bytes into text with formatSize; clearAllCache removes contents through deleteDir.
 */
package com.dorlavex.cloudtourism.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's caches: its cache folder and, where mounted, its external cache
 * folder.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes what the folder holds; the folder itself stays.
     */
    private static void deleteDir(File dir) {
        // listFiles returns null for a plain file or a folder that can't be read, which ends the
        // recursion.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied before they are deleted, since File.delete fails on a folder
            // that still holds files; a failed delete is ignored.
            deleteDir(child);
            child.delete();
        }
    }

    private static long folderSize(File file) {
        // A null or missing folder, such as an external cache folder that can't be made, counts as
        // 0.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /**
     * 0 → "0K", 1536 → "1.50KB", 3145728 → "3.00MB".
     */
    public static String formatSize(double size) {
        double kiloByte = size / 1024;
        // Anything under 1024 bytes shows as 0K.
        if (kiloByte < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        // Divides by 1024 per step, up to TB: 5368709120 bytes is 5242880 KB, then 5120 MB, then 5
        // GB, giving "5.00GB".
        while (kiloByte >= 1024 && unit < units.length - 1) {
            kiloByte /= 1024;
            unit++;
        }
        return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
