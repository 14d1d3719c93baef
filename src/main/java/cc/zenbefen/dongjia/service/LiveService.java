/*
 * Declares live-view controls: querying small mode, switching live or auction state for a session
 * id with a String error callback, and dismissing the live view.
 */
package cc.zenbefen.dongjia.service;

import cc.zenbefen.dongjia.portal.ImplementedBy;

@ImplementedBy(
        className = "cc.zenbefen.dongjia.scene.repository.LiveServiceImpl"
)
public interface LiveService {

    boolean isLiveSmallMode();

    void changeLiveState(boolean smallMode, long sessionId, Callback2<String> errorCallback);

    void changeAuctionState(boolean smallMode, long sessionId, Callback2<String> errorCallback);

    void dismissLive();

}
