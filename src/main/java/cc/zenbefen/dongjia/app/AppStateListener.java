/*
 * Reacts to the app moving between foreground and background. It pauses or resumes live playback,
 * connects or disconnects the message socket, and logs and tracks each switch.
 */
package cc.zenbefen.dongjia.app;

import cc.zenbefen.dongjia.base.track.Tracker;
import cc.zenbefen.dongjia.djinterceptor.ApiParams;
import cc.zenbefen.dongjia.homepage.util.SessionManager;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.log.agent.LogAgent.AppLifecycleLogger;
import cc.zenbefen.dongjia.message.MessageManager;
import cc.zenbefen.dongjia.scene.video.LivePlayManager;

/**
 * @description: app前后台状态变化
 */
public class AppStateListener implements SessionManager.AppStateCallback {
    @Override
    public void onForeground() {
        LivePlayManager.getInstance().onForeground();
        AppLifecycleLogger.INSTANCE.logSwitchBack(AppContext.getApplication());

        // Headers are rebuilt before connecting so the socket uses the current session.
        MessageManager.getInstance().setHeaders(ApiParams.commonHeaders());
        MessageManager.getInstance().connect(ServerUrls.commonSocketUrl);

        Tracker.trackSwitchBack();
    }

    @Override
    public void onBackground() {
        LivePlayManager.getInstance().onBackground();

        // The socket is dropped while the app is in the background and reopened in onForeground.
        MessageManager.getInstance().disconnectWithReason("disconnect by app, reason: 退到后台");

        Tracker.trackExit();

        // Logs the exit with the background-exit reason and the current time in milliseconds.
        AppLifecycleLogger.INSTANCE.logExitWithType(AppContext.getApplication(), AppLifecycleLogger.REASON_BACK, System.currentTimeMillis());
    }
}
