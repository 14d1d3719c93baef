/*
 * Response whose res field carries one Auction beside BaseResponse's members.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.Auction;

public class GetAuctionDetailResponse extends BaseResponse {
	public Auction res;
}
