/*
 * Reply carrying one AuctionSets.AuctionFrame object in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.AuctionSets.AuctionFrame;

public class AuctionSetsFrameResponse extends BaseResponse {
    public AuctionFrame res;
}
