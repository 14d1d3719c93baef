/*
 * Sets up Bugly crash reporting once per process. It builds a user strategy that uploads only from
 * the main process and carries a channel name. It marks the device as a development device when a
 * debug flag is set, initializes Bugly, and tags reports with the current user's uid and name. The
 * static helpers read the process list and manifest meta-data, and fall back to defaults on
 * failure.
 */
package cc.zenbefen.dongjia.app.boot.lib;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.lib.util.AppContext;

import com.b.a.b.b_2;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

/**
 * @desc 崩溃收集
 */
public class CrashReporter {
    private static volatile CrashReporter instance;

    /**
     * Exceptions during setup are logged and swallowed, so the instance is still stored and later
     * init calls do not retry.
     */
    private CrashReporter(Application context) {
        try {
            long time1 = System.currentTimeMillis();
            initBugly(context);
            long time2 = System.currentTimeMillis();
            Log.e(getClass().getSimpleName(), "init in " + (time2 - time1) + "ms");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "init fail: " + e.getMessage());
        }
    }

    public static void init(Application context) {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null) {
                    instance = new CrashReporter(context);
                }
            }
        }
    }

    /**
     * 初始化Bugly
     */
    private void initBugly(Application context) {
        // 开启Bugly
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // 在主进程执行上传
        boolean mainProcess = isMainProcess(context);
        // Only the main process uploads; other processes pass false.
        strategy.setUploadProcess(mainProcess);
        // 获取渠道号
        String channel = resolveChannel(context);
        strategy.setAppChannel(channel);

        // Used both as the development-device flag and as Bugly's debug argument.
        boolean isDebug = isDebugBuild(context);
        Bugly.setIsDevelopmentDevice(context, isDebug);
        Bugly.init(context, "YOUR_BUGLY_APP_ID", isDebug, strategy);

        UserInfo currentUser = UserSession.INSTANCE.getUserInfo();
        // The user id is the uid, a hyphen, then the username.
        CrashReport.setUserId(currentUser.getUid() + "-" + currentUser.getUsername());
    }

    /**
     * 判断是否为主进程
     */
    public static boolean isMainProcess(Context context) {
        // Stays false when no entry matches both this pid and the package name, so a process whose
        // name differs from the package name returns false. It also stays false when the process
        // list is null, because the resulting exception is caught.
        boolean result = false;
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
            // 获取当前包名
            String packageName = context.getPackageName();
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                if (info.pid == pid && (packageName.equals(info.processName))) {
                    result = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    private static String resolveChannel(Context context) {
        String channel = b_2.a(context);
        // For example, if b_2.a returns "", the meta-data value is tried next; if that is also
        // null or empty, the channel becomes "dongjia_other". The result is never null or empty.
        if (channel == null || channel.length() <= 0) {
            channel = getMetaString(context, "UMENG_CHANNEL", null);
            if (channel == null || channel.length() <= 0) {
                channel = "dongjia_other";
            }
        }
        return channel;
    }

    public static boolean getMetaBoolean(Context context, String key, boolean defaultValue) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(
                            context.getPackageName(),
                            PackageManager.GET_META_DATA)
                    .metaData.getBoolean(key, defaultValue);
        } catch (Exception ex) {
            // Any exception, such as a missing meta-data bundle, returns false rather than
            // defaultValue.
            return false;
        }
    }

    public static String getMetaString(Context context, String key, String defaultValue) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(
                            context.getPackageName(),
                            PackageManager.GET_META_DATA)
                    .metaData.getString(key, defaultValue);
        } catch (Exception ex) {
            // Any exception returns null rather than defaultValue; resolveChannel treats null as
            // absent.
            return null;
        }
    }

    private boolean isDebugBuild(Application context) {
        String key = "DONGJIA_DEBUG";
        boolean debug = getMetaBoolean(context, key, false);
        boolean appDebug = AppContext.isDebug();
        // Debug when either the manifest flag or AppContext reports debug.
        return debug || appDebug;
    }
}
