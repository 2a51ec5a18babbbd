package com.ixvarix.qspapp.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's cache directories (internal and external). Preferences, databases and files
 * are kept, so the login survives.
 */
public class DataCleanManager {

    public void cleanApplicationData(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        // getExternalCacheDir() is null when external storage is unavailable. listFiles() is null
        // for a missing or unreadable directory.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            // A directory is emptied first, because delete() fails on a directory that is not
            // empty. The cache roots themselves are kept.
            if (f.isDirectory()) deleteContents(f);
            f.delete();
        }
    }
}
