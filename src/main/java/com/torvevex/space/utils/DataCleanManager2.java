package com.torvevex.space.utils;

import java.io.File;

/**
 * Empties a cache directory.
 */
public class DataCleanManager2 {

    /** Deletes everything inside dir (files and sub-directories); dir itself stays. */
    public static void clear(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null when dir is not a directory or cannot be read; nothing happens
        // then.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Contents go first because File.delete fails on a non-empty directory.
                clear(file);
            }
            file.delete();
        }
    }
}
