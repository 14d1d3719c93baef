package cc.zenbefen.dongjia.setting.manager;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;

import cc.zenbefen.dongjia.lib.util.AppContext;

/**
 * Tells whether an update package is being downloaded by the system DownloadManager.
 */
public class UpdateDownloadManager {

    public static final UpdateDownloadManager INSTANCE = new UpdateDownloadManager();

    private UpdateDownloadManager() {
    }

    /**
     * True while one of this app's DownloadManager downloads is pending, running or paused; the
     * app downloads only update packages that way (update/UpdateService).
     */
    public boolean isDownloading() {
        DownloadManager manager = (DownloadManager) AppContext.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return false;
        }
        DownloadManager.Query query = new DownloadManager.Query()
                .setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED);
        Cursor cursor = manager.query(query);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }
}
