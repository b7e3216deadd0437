package com.telnotix.util;

import java.io.File;

/**
 * Files on the device's storage.
 */
public class FileUtils {

    /**
     * Deletes everything under path; the folder itself too when deleteSelf is true.
     */
    public static void clearDirectory(String path, boolean deleteSelf) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    clearDirectory(file.getPath(), true);
                } else {
                    file.delete();
                }
            }
        }
        if (deleteSelf) {
            dir.delete();
        }
    }
}
