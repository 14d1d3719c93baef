/*
 * Persists one timestamp per signed-in user in an MMKV store whose ID is "user_" followed by the
 * session uid. One shared instance is created lazily with double-checked locking, which relies on
 * the volatile field. The constructor opens the store, and calling initStore again reopens it for
 * the uid the session holds at that moment.
 */
package cc.zenbefen.dongjia.user.api;

import cc.zenbefen.dongjia.account.follow.UserSession;

import com.tencent.mmkv.MMKV;

public class AuctionPopCache {

    private final static String AUCTION_UNPAY_POP_TIME_KEY = "auction_unPay_pop_time";

    private static volatile AuctionPopCache instance;

    private MMKV store;

    public static AuctionPopCache getInstance() {
        if (instance == null) {
            synchronized (AuctionPopCache.class) {
                if (instance == null) {
                    instance = new AuctionPopCache();
                }
            }
        }
        return instance;
    }

    private AuctionPopCache() {
        initStore();
    }

    public void initStore() {
        store = MMKV.mmkvWithID("user_" + UserSession.INSTANCE.getUserInfo().getUid());
    }

    public void setAuctionUnpayPopTime(long time) {
        store.encode(AUCTION_UNPAY_POP_TIME_KEY, time);
    }

    public long getAuctionUnpayPopTime() {
        // Returns 0 when no time has been stored in the current store.
        return store.getLong(AUCTION_UNPAY_POP_TIME_KEY, 0);
    }
}
