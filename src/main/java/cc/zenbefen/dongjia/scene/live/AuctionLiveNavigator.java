package cc.zenbefen.dongjia.scene.live;

import android.os.Bundle;

/**
 * Remembers the live room the user left for another page (its start extras), so it can be opened
 * again.
 */
public class AuctionLiveNavigator {

    private static final AuctionLiveNavigator INSTANCE = new AuctionLiveNavigator();

    private Bundle savedRoom;

    public static AuctionLiveNavigator getInstance() {
        return INSTANCE;
    }

    public void saveLiveRoom(Bundle extras) {
        savedRoom = extras == null ? null : new Bundle(extras);
    }

    /**
     * The saved room's extras, once; null without one.
     */
    public Bundle takeSavedRoom() {
        Bundle room = savedRoom;
        savedRoom = null;
        return room;
    }
}
