package cc.zenbefen.dongjia.goods.datamodel

import com.google.gson.annotations.SerializedName

/**
 * A picture of an auction lot as sent when publishing.
 */
data class AuctionImageBean(
    @SerializedName("url")
    val url: String?,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int
)
