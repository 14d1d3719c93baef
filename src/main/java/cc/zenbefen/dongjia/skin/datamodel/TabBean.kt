/*
 * Gson maps the badge text and background colour strings by name; either stays null if the JSON
 * omits it.
 */
package cc.zenbefen.dongjia.skin.datamodel

import com.google.gson.annotations.SerializedName

/**
 * 首页工具栏 tab 的角标颜色
 */
class TabBean {
    @SerializedName("badgeTextColor")
    var badgeTextColor: String? = null

    @SerializedName("badgeBackgroundColor")
    var badgeBackgroundColor: String? = null
}
