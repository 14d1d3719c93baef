/*
 * Gson model of a background that may arrive as an image URL, a start and end gradient, or a
 * single color string. Each field is nullable, so the forms that are not sent stay null.
 */
package cc.zenbefen.dongjia.skin.datamodel

import com.google.gson.annotations.SerializedName

/**
 * 背景：图片优先，其次渐变色，最后纯色
 */
class BottomNavigationBackgroundBean {
    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @SerializedName("gradientColor")
    var gradientColor: GradientColor? = null

    @SerializedName("color")
    var color: String? = null

    /**
     * Two color strings, each null when its key is absent.
     */
    class GradientColor {
        @SerializedName("startColor")
        var startColor: String? = null

        @SerializedName("endColor")
        var endColor: String? = null
    }
}
