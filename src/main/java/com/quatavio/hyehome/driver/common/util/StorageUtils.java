/*
 * Returns the absolute path of the primary external storage directory.
 */
package com.quatavio.hyehome.driver.common.util;

import android.os.Environment;

/**
 * 存储路径
 */
public class StorageUtils {

    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
