/*
 * Singleton answering two questions about the live mini window. Overlays are allowed below Android
 * M, and from M on the answer comes from Settings.canDrawOverlays. Whether the mini window is
 * active is read from LivePlayManager's small mode.
 */
package cc.zenbefen.dongjia.scene.smallvideo.controller;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import cc.zenbefen.dongjia.scene.video.LivePlayManager;

/**
 * 直播小窗的开关判断：能否弹出悬浮窗（SYSTEM_ALERT_WINDOW 授权），以及小窗是否正在播放
 */
public class FloatingVideoController {

    private static final FloatingVideoController INSTANCE = new FloatingVideoController();

    public static FloatingVideoController getInstance() {
        return INSTANCE;
    }

    private FloatingVideoController() {
    }

    public boolean canShowFloatingVideo(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public boolean isFloatingVideoActive(Context context) {
        return LivePlayManager.getInstance().isSmallMode();
    }
}
