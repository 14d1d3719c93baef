package cc.zenbefen.dongjia.goods.model.publish

import com.google.gson.annotations.SerializedName

/**
 * One page of auction lots that can be attached to a session (v4/auction/crafts/list); total counts
 * all matching lots.
 */
class PublishAuctionListResp {
    @SerializedName("list")
    var list: MutableList<AuctionListItem>? = null

    @SerializedName("total")
    var total: Int? = null
}
