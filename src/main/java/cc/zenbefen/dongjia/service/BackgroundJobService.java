/*
 * Runs background jobs on the IntentService worker thread, chosen by the "what" extra. The only
 * job is "hotfix": it downloads a patch from the "url" extra into tinker/temp.apk under the app's
 * data directory, then passes that path to TinkerInstaller.onReceiveUpgradePatch. Any exception,
 * including the switch throwing when "what" is missing, is printed and the intent is dropped.
 */
package cc.zenbefen.dongjia.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import cc.zenbefen.dongjia.network.download.FileDownloader;

import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;
import java.io.IOException;

public class BackgroundJobService extends IntentService {
    public static final String EXTRA_WHAT = "what";
    public static final String EXTRA_URL = "url";

    public static final String TYPE_HOTFIX = "hotfix";

    public BackgroundJobService() {
        super("BackgroundJobService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String what = intent.getStringExtra(EXTRA_WHAT);

            switch (what) {
                case TYPE_HOTFIX:
                    String downloadUrl = intent.getStringExtra(EXTRA_URL);
                    ApplicationInfo info = getApplicationInfo();
                    File dest = new File(info.dataDir, "tinker");
                    if (!dest.exists()) {
                        dest.mkdir();
                    }

                    // Any temp.apk left from an earlier run is deleted before downloading, so
                    // Tinker is handed only this run's file.
                    dest = new File(dest, "temp.apk");
                    if (dest.exists()) {
                        dest.delete();
                    }

                    try {
                        FileDownloader.download(downloadUrl, dest);
                        TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), dest.getAbsolutePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
