/*
 * Runs the app's periodic background timers as a started, unbindable service. Any start without a
 * login or logout request starts a poll timer and a heartbeat timer, plus a refresh timer while a
 * user is logged in. Login and logout arrive either as boolean extras from requestLogin and
 * requestLogout, or as EventBus events received between onCreate and onDestroy. Each start method
 * stops and replaces any running timer of its kind, so repeated starts leave one timer per kind.
 */
package cc.zenbefen.dongjia.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.database.greendao.RichPostDraft;
import cc.zenbefen.dongjia.event.LoginEvent;
import cc.zenbefen.dongjia.event.LogoutEvent;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.task.HeartbeatTimer;
import cc.zenbefen.dongjia.task.LoginHandler;
import cc.zenbefen.dongjia.task.PollTimer;
import cc.zenbefen.dongjia.task.RefreshTimer;

import de.greenrobot.event.EventBus;

/**
 * 负责后台的定时任务，如刷新，心跳等
 */
public class CoreService extends Service {
    // 长轮询启动间隔时间
    public static final int LONG_DELAY_MS = 10 * 60 * 1000;
    // 短轮训
    public static final int SHORT_DELAY_MS = 5 * 60 * 1000;
    // 中等轮训
    public static final int MEDIUM_DELAY_MS = 5 * 60 * 1000;

    // 退出应用退出登陆的状态
    public static final String KEY_LOGOUT = "loutout";
    // 应用启动后登陆的状态
    public static final String KEY_LOGIN = "login";
    /**
     * Set as the action on both request intents; onStartCommand decides by the extras, not by this
     * action.
     */
    public static final String ACTION_MESSAGE = "cc.zenbefen.dongjia.service.CoreService.Message";

    // 启动的定时器
    private RefreshTimer refreshTimer;
    private HeartbeatTimer heartbeatTimer;
    private PollTimer pollTimer;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Registering makes the two onEvent methods receive LoginEvent and LogoutEvent; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * 发放接收action
     *
     * @param intent action + flags
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which the system passes when it restarts a sticky service, starts no
        // timers. A logout extra that is present but false skips the login check and falls through
        // to restartTimers, as does an intent with neither extra.
        if (intent != null) {
            if (intent.hasExtra(KEY_LOGOUT)) {
                if (intent.getBooleanExtra(KEY_LOGOUT, false)) {
                    handleLogout();
                    // Login and logout return early, so they do not restart the poll and heartbeat
                    // timers.
                    return START_STICKY;
                }
            } else if (intent.hasExtra(KEY_LOGIN)) {
                if (intent.getBooleanExtra(KEY_LOGIN, false)) {
                    handleLogin();
                    return START_STICKY;
                }
            }
            restartTimers();
        }
        return START_STICKY;
    }

    /**
     * stop 相关timer
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (refreshTimer != null) {
            refreshTimer.stop();
        }

        if (heartbeatTimer != null) {
            heartbeatTimer.stop();
        }

        if (pollTimer != null) {
            pollTimer.stop();
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * 重启计时器
     */
    private void restartTimers() {
        // 已登录时启动刷新计时器
        if (UserManager.getInstance().isLoggedIn()) {
            startRefreshTimer();
        }

        // 启动心跳计时器
        startHeartbeat();

        // 启动长轮询
        startPollTimer();

    }

    /**
     * 长轮询
     */
    private void startPollTimer() {
        if (pollTimer != null) {
            pollTimer.stop();
            pollTimer = null;
        }
        // Gets SHORT_DELAY_MS, 5 × 60 × 1000 = 300000 ms; the heartbeat gets LONG_DELAY_MS, 600000
        // ms, and the refresh timer gets MEDIUM_DELAY_MS, also 300000 ms.
        pollTimer = new PollTimer(this, SHORT_DELAY_MS);
        pollTimer.start();
    }

    /**
     * heart timer 刷新
     */
    private void startHeartbeat() {
        if (heartbeatTimer != null) {
            heartbeatTimer.stop();
            heartbeatTimer = null;
        }
        heartbeatTimer = new HeartbeatTimer(this, LONG_DELAY_MS);
        heartbeatTimer.start();
    }

    public void onEvent(LoginEvent event) {
        handleLogin();
    }

    /**
     * 登陆
     */
    private void handleLogin() {
        startRefreshTimer();
        LoginHandler.INSTANCE.onLogin();
        RichPostDraft.clearTroubleDrafts(this);
    }

    public void onEvent(LogoutEvent event) {
        handleLogout();
    }

    /**
     * 退出登陆
     */
    private void handleLogout() {
        // Logout stops only the refresh timer; the poll and heartbeat timers keep running.
        stopRefreshTimer();
    }

    /**
     * stop timer
     */
    private void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.stop();
            refreshTimer = null;
        }
    }

    /**
     * start timer
     */
    private void startRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.stop();
            refreshTimer = null;
        }
        refreshTimer = new RefreshTimer(this, MEDIUM_DELAY_MS);
        refreshTimer.start();
    }

    /**
     * 用于退出登陆的启动service
     *
     * @param context 上下文
     */
    public static void requestLogout(Context context) {
        // Starts the service, or reaches the running one, with KEY_LOGOUT true, so onStartCommand
        // runs handleLogout.
        Intent i = new Intent(context, CoreService.class);
        i.setAction(ACTION_MESSAGE);
        i.putExtra(KEY_LOGOUT, true);
        context.startService(i);
    }

    /**
     * 启动核心服务
     */
    public static void requestLogin(Context context) {
        Intent intent = new Intent(context, CoreService.class);
        intent.setAction(ACTION_MESSAGE);
        intent.putExtra(KEY_LOGIN, true);
        context.startService(intent);
    }

}
