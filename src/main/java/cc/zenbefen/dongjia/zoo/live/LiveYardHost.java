package cc.zenbefen.dongjia.zoo.live;

import cc.zenbefen.dongjia.model.AuctionLive;
import cc.zenbefen.dongjia.model.ShareContent;

/**
 * The live yard activity as its portrait and landscape fragments see it: the video box, full
 * screen, the auction session and sharing.
 */
public interface LiveYardHost {

    /**
     * Shows the video box and plays the stream once its address is known.
     */
    void showLiveBox();

    void hideLiveBox();

    void enterFullScreen();

    void exitFullScreen();

    AuctionManager getPresenter();

    /**
     * The loaded live: its stream address and state (1 not begun, 2 on, 3 finished).
     */
    void updateLiveState(AuctionLive auctionLive);

    void startLive(AuctionLive auctionLive);

    void showSharePanel(ShareContent content);
}
