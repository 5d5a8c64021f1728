/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * its external one. Both public methods walk the directory trees recursively: getFolderSize adds
 * up file lengths, deleteContents removes files and subdirectories bottom-up, and getFormatSize
 * turns the byte total into a short string.
 */
package com.quavorix.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's caches (internal and external cache directories).
 */
public class AllCacheUtil {

    private AllCacheUtil() {
    }

    /**
     * The total cache size, formatted like "12.3M" (K below one megabyte, G from one gigabyte).
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null; getFolderSize then counts it as 0.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * Deletes everything in the cache directories (the directories themselves stay).
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * Returns 0 for a null or missing path, a file's length for a file, and the sum over its
     * children for a directory; a directory whose listFiles is null counts as 0.
     */
    private static long getFolderSize(File file) {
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
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                // The child's contents are deleted first because File.delete fails on a non-empty
                // directory.
                child.delete();
            }
        }
    }

    private static String getFormatSize(long size) {
        // E.g. 1536 bytes gives 1.5 kb, under 1 mb, so "1.5K"; 5242880 bytes gives 5.0 mb, so
        // "5.0M"; zero bytes gives "0.0K".
        double kb = size / 1024.0;
        double mb = kb / 1024.0;
        if (mb < 1) {
            return String.format(Locale.US, "%.1fK", kb);
        } else if (mb < 1024) {
            return String.format(Locale.US, "%.1fM", mb);
        }
        return String.format(Locale.US, "%.1fG", mb / 1024.0);
    }
}
