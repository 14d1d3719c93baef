package cc.zenbefen.dongjia.goods.model.publish

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An auction lot of the seller as listed. Prices are in fen; approveStatus is one of ApproveStatus.
 */
class AuctionListItem : Serializable {
    @SerializedName("id")
    var id: Long? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @SerializedName("coverUrl")
    var coverUrl: String? = null

    @SerializedName("basePrice")
    var basePrice: Long? = null

    @SerializedName("intervalPrice")
    var intervalPrice: Long? = null

    @SerializedName("approveStatus")
    var approveStatus: Int? = null

    @SerializedName("isRelated")
    var isRelated: Boolean? = null
}
