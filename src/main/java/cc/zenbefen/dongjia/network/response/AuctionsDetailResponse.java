/*
 * Reply carrying one Auction object in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.Auction;

public class AuctionsDetailResponse extends BaseResponse{
    public Auction res;
}
