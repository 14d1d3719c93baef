/*
 * run fetches the application singleton, passes it to SplashManager.getInstance and calls
 * requestSplash on the returned manager.
 */
package cc.zenbefen.dongjia.startup;

import android.app.Application;

import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.app.boot.SplashManager;

/**
 * 启动任务：预取下次启动要展示的开屏
 */
public class LaunchTask {

    public static void run() {
        Application application = ZenbeFenApplication.getInstance();
        SplashManager.getInstance(application).requestSplash();
    }
}
