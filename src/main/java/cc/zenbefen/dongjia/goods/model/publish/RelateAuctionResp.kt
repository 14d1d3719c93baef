package cc.zenbefen.dongjia.goods.model.publish

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The lots attached to an auction session (v4/session/crafts/auction/related). Prices are in fen.
 */
class RelateAuctionResp : Serializable {
    @SerializedName("list")
    var list: MutableList<RelateAuctionItem>? = null

    class RelateAuctionItem : Serializable {
        @SerializedName("id")
        var id: Long? = null

        @SerializedName("itemId")
        var itemId: Long? = null

        @SerializedName("title")
        var title: String? = null

        @SerializedName("cover")
        var cover: String? = null

        @SerializedName("startPrice")
        var startPrice: Long? = null

        @SerializedName("intervalPrice")
        var intervalPrice: Long? = null

        @SerializedName("status")
        var status: Int? = null

        /**
         * The deposit gear the seller picked for this lot; not sent by the server.
         */
        @Transient
        var selectedDeposit: SessionDepositItem? = null
    }
}
