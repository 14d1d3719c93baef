package cc.zenbefen.dongjia.goods.model.publish

import com.google.gson.annotations.SerializedName

/**
 * The review records of an auction lot (v4/auction/crafts/audit/list), newest first.
 */
class ApproveCheckData {
    @SerializedName("items")
    var items: MutableList<Item>? = null

    class Item {
        @SerializedName("comment")
        var comment: String? = null
    }
}
