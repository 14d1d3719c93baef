/*
 * Gson fills image, gradient and color independently, so several can be set at once; the nested
 * Gradient holds two end colours, each nullable.
 */
package cc.zenbefen.dongjia.skin.datamodel

import com.google.gson.annotations.SerializedName

/**
 * 工具栏背景：图片优先，其次渐变色，最后纯色
 */
class ToolBarBean {
    @SerializedName("image")
    var image: String? = null

    @SerializedName("gradient")
    var gradient: Gradient? = null

    @SerializedName("color")
    var color: String? = null

    class Gradient {
        @SerializedName("startColor")
        var startColor: String? = null

        @SerializedName("endColor")
        var endColor: String? = null
    }
}
