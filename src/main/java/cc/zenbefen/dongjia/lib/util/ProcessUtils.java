/*
 * Decides whether the current process is the app's main process by comparing its name with the
 * package name. On API 28 and later the name comes from Application.getProcessName. Otherwise it
 * is matched by pid in the running-process list, and any lookup that yields nothing counts as
 * main. AppContext must already hold the application.
 */
package cc.zenbefen.dongjia.lib.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

public final class ProcessUtils {

    private ProcessUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The main process is the one named after the package. When the process list cannot be read
     * the caller is taken to be the main process.
     */
    public static boolean isMainProcess() {
        Application app = AppContext.getApplication();
        String name = getProcessName(app);
        return name == null || name.equals(app.getPackageName());
    }

    private static String getProcessName(Context context) {
        // From Android P the name is available directly, without querying ActivityManager.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        int pid = Process.myPid();
        // The entry whose pid equals this process's pid supplies the name; no match returns null.
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
