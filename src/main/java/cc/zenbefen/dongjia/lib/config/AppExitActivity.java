/*
 * onCreate does all the work: when a restart is asked for it schedules the launch intent through
 * AlarmManager, then finishes and kills its own process.
 */
package cc.zenbefen.dongjia.lib.config;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

/**
 * 退出 APP：以 NEW_TASK | CLEAR_TASK 启动后结束进程。带 EXTRA_RESTART 时（配置中心切换环境、
 * LoginSession.restartApp）先安排重新打开启动页，新进程按新环境初始化。
 */
public class AppExitActivity extends Activity {
    public static final String EXTRA_RESTART = "restart";
    private static final long RESTART_DELAY_MS = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Without a launch intent or without the extra, the app just exits and nothing restarts
        // it.
        if (launch != null && getIntent().getBooleanExtra(EXTRA_RESTART, false)) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent; a mutability flag such as
            // FLAG_IMMUTABLE is required on recent Android targets.
            PendingIntent pending = PendingIntent.getActivity(this, 0, launch,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                // Fires 500 ms from now, after the kill below, and opens the launch activity in a
                // new process.
                alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + RESTART_DELAY_MS, pending);
            }
        }
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
