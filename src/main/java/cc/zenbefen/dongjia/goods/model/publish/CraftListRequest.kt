package cc.zenbefen.dongjia.goods.model.publish

import com.google.gson.annotations.SerializedName

/**
 * The body of v4/auction/crafts/list. The seller's lot list pages by index and filters by tab
 * status and group; the session editor pages by page and filters by category, type and auction
 * state. Fields a caller leaves null are not sent.
 */
data class CraftListRequest(
    @SerializedName("index")
    val index: Int? = null,
    @SerializedName("page")
    val page: Int? = null,
    @SerializedName("size")
    val size: Int? = null,
    @SerializedName("subjectId")
    val subjectId: Long? = null,
    @SerializedName("auctionId")
    val auctionId: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("groupId")
    val groupId: Int? = null,
    @SerializedName("category")
    val category: Int? = null,
    @SerializedName("typeId")
    val typeId: Int? = null,
    @SerializedName("auctionState")
    val auctionState: Int? = null
)
