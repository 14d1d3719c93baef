package cc.zenbefen.dongjia.video.record;

import android.content.Context;

import java.io.File;

/**
 * The recorder's working folder: on external app storage when it has the room asked for,
 * otherwise in the app's cache.
 */
public class StorageUtil {

    public static class StorageResult {
        public File file;
    }

    public static StorageResult prepare(Context context, String name, long minFreeBytes) {
        StorageResult result = new StorageResult();
        File external = context.getExternalFilesDir(name);
        if (external != null && (external.exists() || external.mkdirs()) && external.getUsableSpace() >= minFreeBytes) {
            result.file = external;
            return result;
        }
        File cache = new File(context.getCacheDir(), name);
        if ((cache.exists() || cache.mkdirs()) && cache.getUsableSpace() >= minFreeBytes) {
            result.file = cache;
        }
        return result;
    }

    /**
     * Deletes the files in the folder; a null path does nothing.
     */
    public static void clear(String dir) {
        if (dir == null) {
            return;
        }
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }
}
