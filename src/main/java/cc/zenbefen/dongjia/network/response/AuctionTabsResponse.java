/*
 * Reply carrying one AuctionSets.AuctionData object in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.AuctionSets.AuctionData;

public class AuctionTabsResponse extends BaseResponse {
    public AuctionData res;
}
