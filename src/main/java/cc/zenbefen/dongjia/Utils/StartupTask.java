package cc.zenbefen.dongjia.Utils;

import android.content.Intent;

import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.service.SplashUpdateService;

/**
 * Background work of the older launcher: fetches the next splash (SplashUpdateService) for the
 * launch after this one.
 */
public class StartupTask {

    private static final StartupTask INSTANCE = new StartupTask();

    public static StartupTask getInstance() {
        return INSTANCE;
    }

    public void start() {
        AppContext.getApplication().startService(new Intent(AppContext.getApplication(), SplashUpdateService.class));
    }
}
