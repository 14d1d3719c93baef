package cc.zenbefen.dongjia.goods.model.publish

import com.google.gson.annotations.SerializedName

/**
 * One page of the seller's auction lots for a tab (v4/auction/crafts/list); count is the size of
 * this page.
 */
class AuctionListData {
    @SerializedName("items")
    var items: MutableList<AuctionListItem>? = null

    @SerializedName("count")
    var count: Int? = null
}
