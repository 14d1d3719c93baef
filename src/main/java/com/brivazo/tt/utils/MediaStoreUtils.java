/*
 * Keeps the media library in step with a file: one method sends a broadcast asking the scanner to
 * index the file, and the other deletes the file's row from the external video table, matched by
 * absolute path.
 */
package com.brivazo.tt.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 文件改名后同步媒体库
 */
public class MediaStoreUtils {

    public static void addToMediaStore(Context context, File file) {
        // The broadcast only requests a scan; the entry appears later, not when this returns.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    public static void removeFromMediaStore(Context context, File file) {
        // Only the video table is touched, so a path that is not a video matches no row.
        context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.DATA + " = ?", new String[]{file.getAbsolutePath()});
    }
}
