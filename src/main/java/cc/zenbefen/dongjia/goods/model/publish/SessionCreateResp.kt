package cc.zenbefen.dongjia.goods.model.publish

import com.google.gson.annotations.SerializedName

/**
 * The answer of creating or updating an auction session.
 */
class SessionCreateResp {
    @SerializedName("sessionId")
    var sessionId: Long? = null
}
