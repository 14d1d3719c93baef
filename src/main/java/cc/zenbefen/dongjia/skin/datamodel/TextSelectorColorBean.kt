/*
 * Gson maps the two colour strings by key name; a missing key leaves that field null.
 */
package cc.zenbefen.dongjia.skin.datamodel

import com.google.gson.annotations.SerializedName

/**
 * 文字颜色：普通和选中，形如 #RRGGBB 或 #AARRGGBB
 */
class TextSelectorColorBean {
    @SerializedName("normalColor")
    var normalColor: String? = null

    @SerializedName("selectedColor")
    var selectedColor: String? = null
}
