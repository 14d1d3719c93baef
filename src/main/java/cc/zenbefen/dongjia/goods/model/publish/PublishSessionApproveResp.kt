package cc.zenbefen.dongjia.goods.model.publish

import com.google.gson.annotations.SerializedName

/**
 * The review records of an auction session (v4/session/crafts/audit/list), newest first.
 */
class PublishSessionApproveResp {
    @SerializedName("list")
    var list: MutableList<Item>? = null

    class Item {
        @SerializedName("opinion")
        var opinion: String? = null
    }
}
