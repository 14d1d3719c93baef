/*
 * Gson model of the home tab-layout skin, made of a background block and a tab text color, both
 * nullable. A text color can arrive under two keys: this top-level textColor, or the one inside
 * BackgroundColor. Both are kept exactly as sent.
 */
package cc.zenbefen.dongjia.skin.datamodel

import com.google.gson.annotations.SerializedName

/**
 * 首页 TabLayout 皮肤
 */
class HomepageTabLayoutSkinBean {
    @SerializedName("backgroundColor")
    var backgroundColor: BackgroundColor? = null

    /**
     * tab 文字颜色（与背景分开下发时）
     */
    @SerializedName("textColor")
    var textColor: TextSelectorColorBean? = null

    /**
     * 背景：图片优先，其次渐变色，最后纯色；textColor 为 tab 文字颜色
     */
    class BackgroundColor {
        @SerializedName("imageUrl")
        var imageUrl: String? = null

        @SerializedName("gradient")
        var gradient: Gradient? = null

        @SerializedName("color")
        var color: String? = null

        @SerializedName("textColor")
        var textColor: TextSelectorColorBean? = null
    }

    /**
     * Same shape as BottomNavigationBackgroundBean.GradientColor but a separate type, read here
     * from the key gradient.
     */
    class Gradient {
        @SerializedName("startColor")
        var startColor: String? = null

        @SerializedName("endColor")
        var endColor: String? = null
    }
}
