/*
 * Asks the system media scanner to rescan a single file after it is added or deleted. Both public
 * methods go through scan, which does nothing when the context or the file is null.
 */
package cc.zenbefen.dongjia.Utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * 文件增删后通知系统媒体库，使相册与文件一致。
 */
public final class MediaScanUtils {

    private MediaScanUtils() {
    }

    public static void notifyAdded(Context context, File file) {
        scan(context, file);
    }

    /**
     * Scanning a path that no longer exists removes it from the media store.
     */
    public static void notifyRemoved(Context context, File file) {
        scan(context, file);
    }

    private static void scan(Context context, File file) {
        if (context == null || file == null) {
            return;
        }
        // The application context is passed so the scan does not keep an activity. The null MIME
        // type leaves the scanner to judge the type from the file, and no completion callback is
        // used.
        MediaScannerConnection.scanFile(context.getApplicationContext(),
                new String[]{file.getAbsolutePath()}, null, null);
    }
}
