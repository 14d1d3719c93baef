package cc.zenbefen.dongjia.goods.model.publish

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A deposit gear of an auction session (v4/session/deposit/template, /gear): its level and the
 * deposit in fen. id and itemId name the gear in the template, depositId the gear bound to a
 * session.
 */
class SessionDepositItem : Serializable {
    @SerializedName("id")
    var id: Long? = null

    @SerializedName("itemId")
    var itemId: Long? = null

    @SerializedName("depositId")
    var depositId: Long? = null

    @SerializedName("level")
    var level: Int? = null

    @SerializedName("deposit")
    var deposit: Long? = null
}
