/*
 * Resolves and creates directories for pictures and movies, either as app-specific cache locations
 * or as public external folders. The two cache getters pass a directory type to getCacheDirectory.
 * That method tries the app's external files directory first and falls back to a folder under the
 * internal files directory when external storage is not mounted. The three public-folder getters
 * check the mount state themselves and return null when storage is not mounted. Each path is
 * created with mkdirs if it is absent, but a failure is only logged, so callers can still receive
 * a File that does not exist.
 */
package cc.zenbefen.dongjia.lib.imageeditor.callback;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * 文件缓存工具类
 */

public class FileUtils {

    /**
     * 图片缓存目录
     *
     * @param context Context
     * @return 图片缓存目录
     */
    public static File getPicturesCacheDir(Context context) {
        // When storage is mounted this is normally getExternalFilesDir(DIRECTORY_PICTURES);
        // otherwise it is a Pictures folder under the internal files directory.
        return getCacheDirectory(context, Environment.DIRECTORY_PICTURES);
    }

    /**
     * 视频缓存目录
     *
     * @param context Context
     * @return 视频缓存目录
     */
    public static File getMoviesCacheDir(Context context) {
        return getCacheDirectory(context, Environment.DIRECTORY_MOVIES);
    }

    /**
     * 下载目录 /Download/
     *
     * @return 下载目录
     */
    public static File getDownloadsDir() {
        // Starts as null so that unmounted or missing external storage yields null instead of a
        // path.
        File file = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // 创建目录
            if (!file.exists() && !file.mkdirs()) {
                // mkdirs runs only when the folder is absent, and its failure is logged while the
                // File is still returned.
                Log.e("getExternalDirectory", "getExternalDirectory fail ," +
                        "the reason is make directory fail !");
            }
        } else {
            Log.e("getExternalDirectory", "getExternalDirectory fail ," +
                    "the reason is sdCard nonexistence or sdCard mount fail !");
        }
        return file;
    }

    /**
     * 图片目录 /Pictures/
     *
     * @return 图片目录
     */
    public static File getPicturesDir() {
        // Same mount check and creation steps as getDownloadsDir, applied to the public Pictures
        // folder.
        File file = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // 创建目录
            if (!file.exists() && !file.mkdirs()) {
                Log.e("getExternalDirectory", "getExternalDirectory fail ," +
                        "the reason is make directory fail !");
            }
        } else {
            Log.e("getExternalDirectory", "getExternalDirectory fail ," +
                    "the reason is sdCard nonexistence or sdCard mount fail !");
        }
        return file;
    }

    /**
     * 视频目录 /Movies/
     *
     * @return 视频目录
     */
    public static File getMoviesDir() {
        // Same mount check and creation steps as getDownloadsDir, applied to the public Movies
        // folder.
        File file = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            // 创建目录
            if (!file.exists() && !file.mkdirs()) {
                Log.e("getExternalDirectory", "getExternalDirectory fail ," +
                        "the reason is make directory fail !");
            }
        } else {
            Log.e("getExternalDirectory", "getExternalDirectory fail ," +
                    "the reason is sdCard nonexistence or sdCard mount fail !");
        }
        return file;
    }

    /**
     * 获取缓存目录
     *
     * @param context Context
     * @param type    目录类型，如 Environment.DIRECTORY_PICTURES
     * @return 缓存目录
     */
    private static File getCacheDirectory(Context context, String type) {
        // The external location is preferred. It is null only when storage is not mounted, because
        // getExternalCacheDirectory otherwise builds a fallback path.
        File file = getExternalCacheDirectory(context, type);
        if (file == null) {
            file = getInternalCacheDirectory(context, type);
        }

        // The exists check makes the creation step a no-op when a helper has already created the
        // folder.
        if (file == null) {
            Log.e("getCacheDirectory", "getCacheDirectory fail ,the reason is mobile phone unknown" +
                    " exception !");
        } else {
            if (!file.exists() && !file.mkdirs()) {
                Log.e("getCacheDirectory", "getCacheDirectory fail ," +
                        "the reason is make directory fail !");
            }
        }
        return file;
    }

    /**
     * 外部缓存目录
     *
     * @param context Context
     * @param type    目录类型，为空时使用外部缓存目录
     * @return 外部缓存目录
     */
    private static File getExternalCacheDirectory(Context context, String type) {
        File file = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // An empty type selects the plain external cache directory; any other type selects a
            // typed folder under the app's external files directory.
            if (TextUtils.isEmpty(type)) {
                file = context.getExternalCacheDir();
            } else {
                file = context.getExternalFilesDir(type);
            }

            // Both context getters can return null even while mounted, so the path
            // Android/data/<package>/cache/<type> under the storage root is built by hand; for
            // example, type Pictures gives .../cache/Pictures.
            if (file == null) {
                file = new File(Environment.getExternalStorageDirectory(),
                        "Android/data/" + context.getPackageName() + "/cache/" + type);
            }

            if (!file.exists() && !file.mkdirs()) {
                Log.e("getExternalDirectory", "getExternalDirectory fail ," +
                        "the reason is make directory fail !");
            }
        } else {
            Log.e("getExternalDirectory", "getExternalDirectory fail ," +
                    "the reason is sdCard nonexistence or sdCard mount fail !");
        }
        return file;
    }

    /**
     * 内部缓存目录
     *
     * @param context Context
     * @param type    目录类型，为空时使用内部缓存目录
     * @return 内部缓存目录
     */
    private static File getInternalCacheDirectory(Context context, String type) {
        File file;
        // Internal fallback: an empty type uses getCacheDir, and any other type uses a subfolder
        // of getFilesDir named after it, for example files/Movies.
        if (TextUtils.isEmpty(type)) {
            file = context.getCacheDir();
        } else {
            file = new File(context.getFilesDir(), type);
        }
        if (!file.exists() && !file.mkdirs()) {
            Log.e("getInternalDirectory", "getInternalDirectory fail ," +
                    "the reason is make directory fail !");
        }
        return file;
    }
}
