package cc.zenbefen.dongjia.live;

import android.app.Activity;

import cc.zenbefen.dongjia.model.AuctionLive;
import cc.zenbefen.dongjia.model.UIModelObserver;
import cc.zenbefen.dongjia.zoo.live.AuctionManager;

/**
 * The live yard's auction session (see AuctionManager), under the names this yard's fragments use.
 */
public class LiveChatController extends AuctionManager {

    public LiveChatController(Activity activity) {
        super(activity);
    }

    public void addCountObserver(UIModelObserver<Integer> observer) {
        setCountObserver(observer);
    }

    public void addDetailObserver(UIModelObserver<AuctionLive> observer) {
        addAuctionObserver(observer);
    }

    public void addLiveDetailObserver(UIModelObserver<AuctionLive> observer) {
        addAuctionObserver(observer);
    }

    public void setAuctionLive(AuctionLive auctionLive) {
        setAuction(auctionLive);
    }

    public AuctionLive getAuction() {
        return getAuctionLive();
    }

    /**
     * The item iid (at position in the list) ended: the live is loaded again for its new state.
     */
    public void requestItemState(int position, String iid) {
        loadLive();
    }
}
