/*
 * Reply carrying one AuctionLive object in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.AuctionLive;

public class AuctionLiveResponse extends BaseResponse {
    public AuctionLive res;
}
