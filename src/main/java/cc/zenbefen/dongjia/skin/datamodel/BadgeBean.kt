/*
 * Gson model of the badge text and background colors. Both are kept as strings exactly as sent,
 * and each is null when its key is absent.
 */
package cc.zenbefen.dongjia.skin.datamodel

import com.google.gson.annotations.SerializedName

/**
 * 角标颜色
 */
class BadgeBean {
    @SerializedName("badgeTextColor")
    var badgeTextColor: String? = null

    @SerializedName("badgeBackgroundColor")
    var badgeBackgroundColor: String? = null
}
