package cc.zenbefen.dongjia.goods.model.publish

import com.google.gson.annotations.SerializedName

/**
 * A start time a session can be scheduled at (v4/session/crafts/timepointDetail/list): how many
 * sessions already start then and how many may.
 */
class SessionTimeDetailItem {
    @SerializedName("time")
    var time: Long? = null

    @SerializedName("itemCount")
    var itemCount: Int? = null

    @SerializedName("maxCount")
    var maxCount: Int? = null
}
