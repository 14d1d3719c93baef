package cc.zenbefen.dongjia.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import cc.zenbefen.dongjia.network.ProgressTypedFile;

import java.io.File;
import java.io.IOException;

/**
 * 文件路径与临时文件。
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The file path behind a file or media-store uri; null when it cannot be found.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * A new empty JPEG file in the app's cache.
     */
    public static File createTempImageFile(Context context) throws IOException {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return File.createTempFile("IMG_", ".jpg", dir);
    }

    /**
     * The file as a JPEG upload part that reports its progress.
     */
    public static ProgressTypedFile toTypedFile(File file, ProgressTypedFile.ProgressListener listener) {
        return new ProgressTypedFile("image/jpeg", file, listener);
    }
}
