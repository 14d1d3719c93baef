package cc.zenbefen.dongjia.http.api.auction;

import privafen.auction.Auction;

/**
 * Answer to the request for a live auction's stream address.
 */
public interface LiveUrlCallback {

    void onSuccess(Auction.AuctionLiveUrl url);

    /**
     * response carries the server's code and message.
     */
    void onFailure(Exception e, Auction.Response response);
}
