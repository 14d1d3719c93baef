package cc.zenbefen.dongjia.goods.model.publish

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A category an auction session may be created in (v4/auction/crafts/category/list).
 */
class SessionCategoryItem : Serializable {
    @SerializedName("id")
    var id: Long? = null

    @SerializedName("name")
    var name: String? = null
}
