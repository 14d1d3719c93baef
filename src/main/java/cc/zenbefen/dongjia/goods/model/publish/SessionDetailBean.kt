package cc.zenbefen.dongjia.goods.model.publish

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An auction session as the seller edits it (v4/auction/crafts/auction/session/app). multiDeposit
 * and depositType are 1 when each lot carries its own deposit gear.
 */
class SessionDetailBean : Serializable {
    @SerializedName("sessionId")
    var sessionId: Long? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("coverUrl")
    var coverUrl: String? = null

    @SerializedName("status")
    var status: Int? = null

    @SerializedName("categoryId")
    var categoryId: Long? = null

    @SerializedName("multiDeposit")
    var multiDeposit: Int? = null

    @SerializedName("depositType")
    var depositType: Int? = null
}
