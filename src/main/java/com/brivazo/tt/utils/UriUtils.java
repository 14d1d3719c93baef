/*
 * Resolves a Uri to a file path. A file Uri gives its own path, and any other Uri is queried
 * through the content resolver for the media DATA column, returning the first row's value. A null
 * Uri, no rows or a failed query give null.
 */
package com.brivazo.tt.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * content:// 或 file:// 地址对应的文件路径；查不到时返回 null
 */
public class UriUtils {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // File Uris are not queried, so the returned path may name a file that does not exist.
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Only the DATA column is requested, so it is column 0.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            return null;
        } finally {
            // The cursor is closed on every path, including the early return of the first row's
            // value.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
