/*
 * Runs the app's module setup once, and only after the privacy protocol has been agreed. The
 * agreement is re-read on every init call, so a call made before agreement does nothing and a
 * later call after agreement still initializes. Setup first registers the shared context,
 * permission descriptions and config in every process. Inside the main process only, it then
 * brings up storage, networking, routing, account, tracking, sharing and patch modules. Finally it
 * calls CrashReporter, QiYuManager and PushInitializer in every process.
 */
package cc.zenbefen.dongjia.app.boot.lib;

import android.app.Application;
import android.util.Log;

import cc.zenbefen.dongjia.Utils.StartupReporter;
import cc.zenbefen.dongjia.account.AccountDispatcher;
import cc.zenbefen.dongjia.account.AccountInitializer;
import cc.zenbefen.dongjia.app.AccountStateListener;
import cc.zenbefen.dongjia.app.AppLifecycleCallbacks;
import cc.zenbefen.dongjia.app.boot.utils.OaidHelper;
import cc.zenbefen.dongjia.imageloadernew.BaseUrlConfig;
import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.lib.config.ConfigInitializer;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.lib.upload.UploadConfig2;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.ProcessUtils;
import cc.zenbefen.dongjia.login.VerificationManager;
import cc.zenbefen.dongjia.qiyukf.QiYuManager;
import cc.zenbefen.dongjia.tinker.LibPatch;
import cc.zenbefen.dongjia.user.UserModule;

import com.tencent.mmkv.MMKV;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @desc 在用户同意隐私协议后初始化各模块
 */
public class LibUgly {
    /**
     * Set only after the constructor returns. An exception thrown during setup propagates, leaving
     * this null, so a later init retries.
     */
    private static volatile LibUgly ugly;

    private LibUgly(Application context) {
        long time1 = System.currentTimeMillis();
        initUgly(context);
        long time2 = System.currentTimeMillis();
        Log.d(getClass().getSimpleName(), "init in " + (time2 - time1) + " ms");
    }

    public static void init(Application context) {
        // Stored in AppConfig.privacyAgreed before the check, so modules initialized afterwards,
        // such as push, read the current value.
        AppConfig.privacyAgreed = AppConfig.isPrivacyProtocolAgreed(context);

        if (AppConfig.privacyAgreed && ugly == null) {
            synchronized (LibUgly.class) {
                if (ugly == null) {
                    ugly = new LibUgly(context);
                }
            }
        }
    }

    private void initUgly(Application context) {
        // 获取上下文参数需要使用
        AppContext.init(context);

        // 注入权限描述
        PermissionRegistry.ensureLoaded();

        // Runs in every process, before the main-process check.
        ConfigInitializer.initConfig(context);

        //只有主进程中才需要要配置
        if (ProcessUtils.isMainProcess()) {
            // Main-process only. The calls below run in the order shown, and the whole block is
            // skipped in other processes.
            MMKV.initialize(context);
            RetrofitInitializer.init(context);
            OaidHelper.getInstance();
            LibInitializer.init(context);
            UploadConfig2.init(context, ServerUrls.fileServerUrl);

            BaseUrlConfig.init(context, ServerUrls.fileServerUrl);
            RouterInitializer.init(context);

            AccountInitializer.init(context);
            UserModule.init(context);

            AccountDispatcher.getInstance().addListener(new AccountStateListener());
            AppLifecycleCallbacks.register(context);
            SocketInitializer.init(context);
            TraceInitializer.init(context);
            StartupReporter.report();

            RefreshHeaderConfig.setDefaultRefreshHeader();

            ShareInitializer.init(context);
            VerificationManager.init(context);

            VodLicenceInitializer.init(context);

            // Incremented once per main-process start, since this block runs at most once per
            // process.
            AppConfig.incrementLaunchCount();

            LibPatch.init(context);
        }
        // From here on, calls run in every process; CrashReporter and PushInitializer each keep
        // their own once-only guard.
        CrashReporter.init(context);

        // 启动七鱼
        QiYuManager.init(context);

        PushInitializer.init(context);

        closeAndroidPDialog();
    }

    /**
     * Each reflective step sits in its own try, so a failure in the first does not skip the
     * second. The second block sets ActivityThread's mHiddenApiWarningShown to true on the current
     * thread object.
     */
    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
