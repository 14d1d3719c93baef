package cc.zenbefen.dongjia.goods.model.publish

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One page of the seller's auction sessions (v4/session/crafts/list); total counts all sessions of
 * the tab.
 */
class SessionListResp : Serializable {
    @SerializedName("list")
    var list: MutableList<SessionListItem>? = null

    @SerializedName("total")
    var total: Int? = null

    /**
     * A session as listed: times are in milliseconds, status is one of
     * SessionConstant.SessionStatus.
     */
    class SessionListItem : Serializable {
        @SerializedName("id")
        var id: Long? = null

        @SerializedName("title")
        var title: String? = null

        @SerializedName("cover")
        var cover: String? = null

        @SerializedName("count")
        var count: Int? = null

        @SerializedName("status")
        var status: Int? = null

        @SerializedName("startTime")
        var startTime: Long? = null

        @SerializedName("endTime")
        var endTime: Long? = null
    }
}
