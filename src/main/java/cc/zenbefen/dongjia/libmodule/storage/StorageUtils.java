package cc.zenbefen.dongjia.libmodule.storage;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Where the app keeps its files.
 */
public class StorageUtils {

    /**
     * The app's cache folder (external when mounted, else internal); IOException when there is none.
     */
    public static File getCacheDir(Context context) throws IOException {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (dir == null) {
            throw new IOException("no cache dir");
        }
        return dir;
    }
}
