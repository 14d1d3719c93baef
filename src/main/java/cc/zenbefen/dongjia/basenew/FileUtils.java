/*
 * Static helpers that find app-private and shared public storage directories and create any that
 * are missing. Each File getter returns null when the directory cannot be made, and every external
 * or public getter also returns null unless external storage is mounted, so callers must
 * null-check. The path variants turn that null into an empty string. createNoMediaFile adds a
 * .nomedia marker file to a directory.
 */
package cc.zenbefen.dongjia.basenew;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * The four public-directory getters all go through getPublicDir, which calls getPublicDirOfSub
     * with no subdirectory.
     */
    public static File getDownloadDir() {
        return getPublicDir(Environment.DIRECTORY_DOWNLOADS);
    }

    public static File getDcimDir() {
        return getPublicDir(Environment.DIRECTORY_DCIM);
    }

    public static File getPicturesDir() {
        return getPublicDir(Environment.DIRECTORY_PICTURES);
    }

    public static File getMoviesDir() {
        return getPublicDir(Environment.DIRECTORY_MOVIES);
    }

    public static File getCacheDir(Context context) {
        File cacheDir = context.getCacheDir();
        // The directory is created only when it is missing, and a failed mkdirs makes the method
        // return null rather than a path that does not exist.
        if (cacheDir != null && !cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                cacheDir = null;
            }
        }
        return cacheDir;
    }

    public static File getFilesDir(Context context) {
        File filesDir = context.getFilesDir();
        if (filesDir != null && !filesDir.exists()) {
            if (!filesDir.mkdirs()) {
                filesDir = null;
            }
        }
        return filesDir;
    }

    public static String getFilesDirPath(Context context) {
        File file = getFilesDir(context);
        // A missing directory gives "" here, so check for an empty string rather than for null.
        return file != null ? file.toString() : "";
    }

    public static File getExternalCacheDir(Context context) {
        File cacheDir = null;
        // If external storage is not mounted, the method skips the context lookup and returns
        // null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = context.getExternalCacheDir();
            if (cacheDir != null && !cacheDir.exists()) {
                if (!cacheDir.mkdirs()) {
                    cacheDir = null;
                }
            }
        }
        return cacheDir;
    }

    /**
     * getExternalFilesDirOfType
     */
    public static File getExternalFilesDir(Context context) {
        // Passing a null type to Context.getExternalFilesDir selects the app's root external files
        // directory, not a typed subfolder.
        return getExternalFilesDirOfType(context, null);
    }

    public static String getExternalFilesDirPath(Context context) {
        File file = getExternalFilesDir(context);
        return file != null ? file.toString() : "";
    }

    public static File getExternalFilesDirOfType(Context context, String type) {
        File filesDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            filesDir = context.getExternalFilesDir(type);
            if (filesDir != null && !filesDir.exists()) {
                if (!filesDir.mkdirs()) {
                    filesDir = null;
                }
            }
        }
        return filesDir;
    }

    private static File getPublicDir(String publicDir) {
        return getPublicDirOfSub(publicDir, null);
    }

    public static File getPublicDirOfSub(String publicDir, String subDir) {
        File dir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // An empty or null subDir returns the public directory itself; otherwise, for example,
            // Pictures with "app" gives Pictures/app.
            if (TextUtils.isEmpty(subDir)) {
                dir = Environment.getExternalStoragePublicDirectory(publicDir);
            } else {
                dir = new File(Environment.getExternalStoragePublicDirectory(publicDir), subDir);
            }
            // mkdirs also creates the missing parent directories, so a nested subDir works in one
            // call.
            if (dir != null && !dir.exists()) {
                if (!dir.mkdirs()) {
                    dir = null;
                }
            }
        }
        return dir;
    }

    public static void createNoMediaFile(File dir) {
        File nomedia = new File(dir, ".nomedia");
        if (!nomedia.exists()) {
            try {
                // This logs the result of createNewFile, which is false if the file appeared after
                // the exists check; an IOException is printed, not thrown.
                Log.e("createNoMediaFile:", nomedia.createNewFile() + "");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
