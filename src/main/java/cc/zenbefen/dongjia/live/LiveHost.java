package cc.zenbefen.dongjia.live;

import cc.zenbefen.dongjia.model.AuctionLive;
import cc.zenbefen.dongjia.model.ShareContent;

/**
 * The live yard activity as its portrait and landscape fragments see it: the video view, full
 * screen, the chat session and sharing.
 */
public interface LiveHost {

    void showVideoView();

    void hideVideoView();

    void enterFullScreen();

    void exitFullScreen();

    LiveChatController getChatController();

    /**
     * The loaded live: its stream address and state (1 not begun, 2 on, 3 finished).
     */
    void updateLiveState(AuctionLive auctionLive);

    void setCurrentAuction(AuctionLive auctionLive);

    void showSharePanel(ShareContent content);
}
