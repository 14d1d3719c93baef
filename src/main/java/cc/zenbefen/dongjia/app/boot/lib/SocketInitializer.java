/*
 * Starts the long-lived connection components once per process, under a double-checked lock:
 * MessageManager first, then the auction-push manager and the two red-dot managers. It logs the
 * duration or the failure.
 */
package cc.zenbefen.dongjia.app.boot.lib;

import android.app.Application;
import android.util.Log;

import cc.zenbefen.dongjia.lib.socket.AuctionPushManager;
import cc.zenbefen.dongjia.lib.socket.CommunityRedDotManager;
import cc.zenbefen.dongjia.lib.socket.RedDotManager;
import cc.zenbefen.dongjia.message.MessageManager;

/**
 * @desc 长链接初始化：先初始化 MessageManager，再创建各推送管理器
 */
public class SocketInitializer {
    private static volatile SocketInitializer instance;

    private SocketInitializer(Application context) {
        try {
            long time1 = System.currentTimeMillis();
            // One try covers all four steps, so an exception in any step skips the ones after it.
            // The instance is still stored, and no later init retries them.
            initSocket(context);
            long time2 = System.currentTimeMillis();
            Log.e(getClass().getSimpleName(), "init in " + (time2 - time1) + "ms");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "init fail: " + e.getMessage());
        }
    }

    public static void init(Application context) {
        if (instance == null) {
            synchronized (SocketInitializer.class) {
                if (instance == null) {
                    // The volatile field and second check keep the setup to one run even when
                    // threads call init together.
                    instance = new SocketInitializer(context);
                }
            }
        }
    }

    /**
     * MessageManager must be set up before the managers, whose constructors register their
     * listeners on it. Connecting is left to AppStateListener and AccountStateListener.
     */
    private void initSocket(Application context) {
        MessageManager.init(context);
        AuctionPushManager.init();
        RedDotManager.init();
        CommunityRedDotManager.init();
    }
}
