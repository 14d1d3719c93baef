package cc.zenbefen.dongjia.scene.floating;

import android.os.Bundle;

import cc.zenbefen.dongjia.scene.video.LivePlayManager;

/**
 * The live room's small floating window: leaving a room that asks for it keeps its video playing
 * in the window (see LivePlayManager).
 */
public class FloatWindowManager {

    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    private Bundle roomExtras;

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    /**
     * The room the window reopens when tapped (its start extras).
     */
    public void setRoomExtras(Bundle roomExtras) {
        this.roomExtras = roomExtras;
    }

    public void show() {
        LivePlayManager.getInstance().showSmallVideo(roomExtras);
    }
}
