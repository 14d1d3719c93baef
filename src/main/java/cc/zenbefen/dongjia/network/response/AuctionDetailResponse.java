/*
 * Reply carrying one AuctionDetail object in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.AuctionDetail;

public class AuctionDetailResponse extends BaseResponse {
    public AuctionDetail res;
}
