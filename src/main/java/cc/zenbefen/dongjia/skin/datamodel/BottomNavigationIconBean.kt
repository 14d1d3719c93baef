/*
 * Gson model pairing a normal and a selected image URL, each null when its key is absent.
 */
package cc.zenbefen.dongjia.skin.datamodel

import com.google.gson.annotations.SerializedName

/**
 * 图标：普通和选中两张图片，缺一张则不生效
 */
class BottomNavigationIconBean {
    @SerializedName("defaultIconUrl")
    var defaultIconUrl: String? = null

    @SerializedName("selectedIconUrl")
    var selectedIconUrl: String? = null
}
