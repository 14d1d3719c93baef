/*
 * Reply carrying the bid ladder as a list of BidRule entries.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.BidRule;

import java.util.List;

public class AuctionsLadderResponse extends BaseResponse{
    public List<BidRule> res;
}
