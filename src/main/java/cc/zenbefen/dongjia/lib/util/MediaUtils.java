/*
 * Two independent helpers: one asks the system media scanner to index a saved file, and the other
 * reads the file extension from a URL's path.
 */
package cc.zenbefen.dongjia.lib.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 媒体文件工具类。
 */
public final class MediaUtils {

    private MediaUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 通知系统媒体库扫描文件，使新保存的图片、视频出现在相册中。
     */
    public static void scanMedia(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        // Null MIME types let the scanner infer the type from the file extension; the null
        // callback means no completion notice is delivered.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    /**
     * The extension of the URL's path with its dot, e.g. ".png"; ".unknown" when there is none.
     */
    public static String getFileSuffix(String url) {
        String path = TextUtils.isEmpty(url) ? null : Uri.parse(url).getPath();
        if (path != null) {
            int slash = path.lastIndexOf('/');
            int dot = path.lastIndexOf('.');
            // dot > slash requires the dot to be in the last segment, and the length check rejects
            // a trailing dot, so "/a.b/c" and "/c." both give .unknown. getPath excludes the
            // query, so "x.png?v=1" gives .png.
            if (dot > slash && dot < path.length() - 1) {
                return path.substring(dot);
            }
        }
        return ".unknown";
    }
}
