/*
 * True only for a non-empty path that exists on disk; a null or empty path gives false without any
 * file check.
 */
package com.brivazo.tt.utils;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
