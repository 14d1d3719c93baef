/*
 * Hands a single path to the system media scanner through the application context; a null context,
 * an empty path or a null file makes either overload return without scanning.
 */
package cc.zenbefen.dongjia.lib.mediacenter.common;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import java.io.File;

/**
 * 通知系统媒体库扫描文件：新文件出现在相册中，已删除的文件从媒体库中移除。
 */
public final class MediaScanner {

    private MediaScanner() {
    }

    public static void scanFile(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        // The MIME type is passed as null and no completion listener is given, so the call only
        // starts the scan and reports nothing back.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    public static void scanFile(Context context, File file) {
        if (file != null) {
            scanFile(context, file.getAbsolutePath());
        }
    }
}
