/*
 * Runs a fixed chain of startup refreshes each time the service is started: cart badge count,
 * search setup, the launch task, then homepage data. It then stops itself, so the service does
 * nothing between starts.
 */
package cc.zenbefen.dongjia;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.homepage.data.HomepageRepository;
import cc.zenbefen.dongjia.startup.LaunchTask;
import cc.zenbefen.dongjia.search.utils.SearchInitializer;
import cc.zenbefen.dongjia.shopcart.util.CartBadgeCount;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 启动时执行一次初始化任务，完成后立即停止
 */

public class MainService extends Service{
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service can only be started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        CartBadgeCount.refresh();
        SearchInitializer.init();
        LaunchTask.run();
        HomepageRepository.getInstance().refresh();
        // stopSelf() comes after all four calls, so the service is only stopped once they have
        // returned; a later start runs the whole chain again.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }
}
