/*
 * Exposes the "my auctions" unread count and an unpaid-order badge, both fed by RedDotManager,
 * through one lazily created instance. The constructor reuses RedDotManager's auctionCount
 * LiveData object as is. Each orderCounts update becomes a new SocketBadgeInfo holding only the
 * unpaid count, or null when the counts are null.
 */
package cc.zenbefen.dongjia.lib.socket;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * 订单与拍卖的未读数，来自 RedDotManager 的推送；RedDotManager.init 须已调用。
 */
public class MessageCenter {

    private static MessageCenter instance;

    /**
     * Unread count of "my auctions".
     */
    public final MutableLiveData<Integer> unreadCount;

    /**
     * Unpaid orders of the buyer; null while the socket is down.
     */
    public final MediatorLiveData<SocketBadgeInfo> badgeLiveData = new MediatorLiveData<>();

    private MessageCenter() {
        RedDotManager redDotManager = RedDotManager.getInstance();
        unreadCount = redDotManager.auctionCount;
        // MediatorLiveData observes this source only while the badge itself has active observers,
        // so updates that arrive while nobody observes are not mapped.
        badgeLiveData.addSource(redDotManager.orderCounts, counts ->
                badgeLiveData.setValue(counts == null ? null : new SocketBadgeInfo(counts.getUnpayedCount())));
    }

    /**
     * Synchronized so concurrent first calls create a single instance and register the orderCounts
     * source only once.
     */
    public static synchronized MessageCenter getInstance() {
        if (instance == null) {
            instance = new MessageCenter();
        }
        return instance;
    }

    public static class SocketBadgeInfo {

        private final int count;

        public SocketBadgeInfo(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }
}
