package cc.zenbefen.dongjia.data.router;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cc.zenbefen.dongjia.lib.util.AppContext;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Pages the older login screen opens.
 */
public class ActivityRouter {

    /**
     * The page behind the login screen's logo: the environment settings of the same module.
     */
    public static void openLogoPage(Activity activity) {
        ARouter.getInstance().build("/common/path/environmentSetting").navigation(activity);
    }

    /**
     * Starts the app from its launcher entry, in a new task.
     */
    public static void openLauncher() {
        Application app = AppContext.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        }
    }
}
