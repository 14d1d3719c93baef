/*
 * Keeps a process-wide in-memory map from a path string to its DjLinkInfo, reached through a
 * lazily created singleton. putFileInfo stores only entries that pass validation, and the lookups
 * treat a null path as absent.
 */
package cc.zenbefen.dongjia.im.manager;

import android.text.TextUtils;

import cc.zenbefen.dongjia.im.datamodel.DjLinkInfo;

import java.util.HashMap;
import java.util.Map;

public class FileInfoCache {

    private final Map<String, DjLinkInfo> fileInfos = new HashMap<>();

    private static volatile FileInfoCache instance;

    /**
     * Double-checked locking on the volatile field creates the instance once even if several
     * threads race on the first call.
     */
    public static FileInfoCache getInstance() {
        if (instance == null) {
            synchronized (FileInfoCache.class) {
                if (instance == null) {
                    instance = new FileInfoCache();
                }
            }
        }
        return instance;
    }

    public boolean containsKey(String path) {
        if (path == null) {
            return false;
        }
        return fileInfos.containsKey(path);
    }

    public void putFileInfo(String path, DjLinkInfo info) {
        if (path == null || info == null) {
            return;
        }

        // Entries with a djType of zero or below, or with an empty address, are dropped silently;
        // a type of 0 is never cached.
        if (info.getDjType() <= 0
                || TextUtils.isEmpty(info.getDjAddr())) {
            return;
        }

        // A later valid entry for the same path replaces the earlier one.
        fileInfos.put(path, info);
    }

    public DjLinkInfo getFileInfo(String path) {
        if (path == null) {
            return null;
        }

        return fileInfos.get(path);
    }
}
