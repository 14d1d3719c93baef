package cc.zenbefen.dongjia.goods.datamodel

import com.google.gson.annotations.SerializedName

/**
 * A video of an auction lot as sent when publishing; duration in milliseconds.
 */
data class AuctionVideoBean(
    @SerializedName("url")
    val url: String?,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("duration")
    val duration: Long,
    @SerializedName("cover")
    val cover: String?
)
