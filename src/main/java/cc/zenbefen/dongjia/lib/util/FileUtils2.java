package cc.zenbefen.dongjia.lib.util;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件路径与文件操作工具类。
 */
public final class FileUtils2 {

    private FileUtils2() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The last path segment with its extension, e.g. "/a/b/c.jpg" gives "c.jpg". Null gives "".
     */
    public static String getName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int index = path.lastIndexOf(File.separatorChar);
        return index < 0 ? path : path.substring(index + 1);
    }

    /**
     * A directory name for a downloaded URL: its last path segment without the extension, e.g.
     * "https://host/x/abc.zip?v=1" gives "abc". Without a usable segment the URL's hash is used.
     */
    public static String toFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String segment = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(segment)) {
            return String.valueOf(url.hashCode());
        }
        int dot = segment.lastIndexOf('.');
        return dot > 0 ? segment.substring(0, dot) : segment;
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Creates the directory and its parents when missing. False when the path is a file or cannot
     * be created.
     */
    public static boolean ensureDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * The files directly inside the directory; null when the path is not a readable directory.
     */
    public static List<File> listFiles(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        return files == null ? null : new ArrayList<>(Arrays.asList(files));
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

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }
}
