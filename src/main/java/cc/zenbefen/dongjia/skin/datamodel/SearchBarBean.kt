/*
 * Gson fills the search box's background and text colour strings by name; either stays null if
 * absent.
 */
package cc.zenbefen.dongjia.skin.datamodel

import com.google.gson.annotations.SerializedName

/**
 * 首页搜索框：背景色和文字颜色
 */
class SearchBarBean {
    @SerializedName("backgroundColor")
    var backgroundColor: String? = null

    @SerializedName("textColor")
    var textColor: String? = null
}
