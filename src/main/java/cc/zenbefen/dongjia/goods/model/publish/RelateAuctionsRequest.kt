package cc.zenbefen.dongjia.goods.model.publish

import com.google.gson.annotations.SerializedName

/**
 * The body of v4/auction/crafts/session/relate/add: the lots to attach to a session, grouped by the
 * deposit gear they share (depositId null when the session has a single deposit).
 */
data class RelateAuctionsRequest(
    @SerializedName("auctionGroups")
    val auctionGroups: MutableList<AuctionIdGroup>,
    @SerializedName("sessionId")
    val sessionId: Long?
) {
    data class AuctionIdGroup(
        @SerializedName("auctionIds")
        val auctionIds: MutableList<Long>,
        @SerializedName("depositId")
        val depositId: Long? = null
    )
}
