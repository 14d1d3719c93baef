package cc.zenbefen.dongjia.goods.model.publish

import com.google.gson.annotations.SerializedName

/**
 * A day around the chosen date and how many sessions start on it (v4/session/crafts/around/list).
 */
class SessionAroundTimeItem {
    @SerializedName("time")
    var time: Long? = null

    @SerializedName("count")
    var count: Int? = null
}
