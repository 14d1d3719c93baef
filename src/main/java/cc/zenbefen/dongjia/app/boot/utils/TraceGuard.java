/*
 * Watches for a debugger or tracer and closes the app when one is found. start2 exits at once for
 * a debuggable build or a process that is already traced. It also starts a background thread that
 * keeps checking for about ten minutes. Detection reads TracerPid from the process status file and
 * asks Debug.isDebuggerConnected. Every hit goes through exitOnTrace, which shows a toast and
 * exits through the activity stack. init only builds and logs an instance, and the checks do not
 * depend on it.
 */
package cc.zenbefen.dongjia.app.boot.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;
import android.os.Process;
import android.util.Log;

import cc.zenbefen.dongjia.lib.util.ActivityStack;
import cc.zenbefen.dongjia.lib.util.ToastUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

public class TraceGuard {

    private static TraceGuard instance;

    /**
     * With a one-minute interval and the check after each sleep, the loop makes about eleven
     * checks. The loop test runs before sleeping, so the pass that starts at 600000 ms still
     * sleeps and checks at roughly 660000 ms.
     */
    private static final int monitorDurationMs = 10 * 60 * 1000;
    private static final int checkIntervalMs = 1 * 60 * 1000;

    public TraceGuard(Context context) {
        log("start trace");
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (TraceGuard.class) {
                if (instance == null) {
                    instance = new TraceGuard(context.getApplicationContext());
                }
            }
        }
    }

    public static boolean isDebuggable(Context context) {
        try {
            // Reads the debuggable bit from the installed application flags. Any exception counts
            // as not debuggable.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ignored) {
        }
        return false;
    }

    private static void log(String msg) {
        Log.i("dongjia", "trace#" + msg);
    }

    public static void start2(Context context) {
        log("release mode");

        if (isDebuggable(context)) {
            exitOnTrace(context);
        }

        final long start = System.currentTimeMillis();

        // The thread gets the start time taken above, so the ten-minute window counts from this
        // call rather than from when the thread starts running.
        new Thread(() -> guardLoop(start, context), "SafeGuardThread").start();

        if (isTraced()) {
            exitOnTrace(context);
        }
    }

    private static void guardLoop(long start, Context context) {
        while (System.currentTimeMillis() - start <= monitorDurationMs) {
            try {
                // The first check inside the loop comes one full interval after start. The
                // immediate check right after the thread starts covers that gap.
                Thread.sleep(checkIntervalMs);

                if (Debug.isDebuggerConnected()) {
                    exitOnTrace(context);
                }

                if (isTraced()) {
                    exitOnTrace(context);
                }
                log("safe ...");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        log("stop trace");
    }

    private static void exitOnTrace(Context context) {
        log("under trace just exit.");

        ToastUtils.showToast(context, "应用程序被调试监控");
        ActivityStack.getInstance().exitApp();
    }

    // A non-zero TracerPid in /proc/<pid>/status means a tracer is attached
    private static boolean isTraced() {
        // For pid 1234 the path is /proc/1234/status. Locale.US keeps the number in ASCII digits.
        String pid = String.format(Locale.US, "/proc/%d/status", Process.myPid());
        File file = new File(pid);
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("TracerPid")) {
                    String[] split = line.split(":");
                    // A line such as "TracerPid:\t567" splits into two parts, and "567" trims and
                    // parses to a non-zero value, giving true. A line that does not split into
                    // exactly two parts is skipped.
                    if (split.length == 2) {
                        if (Integer.parseInt(split[1].trim()) != 0) {
                            return true;
                        }
                    }
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
