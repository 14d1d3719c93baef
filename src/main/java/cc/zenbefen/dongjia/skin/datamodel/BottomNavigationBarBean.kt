/*
 * Gson model of the bottom navigation skin. It groups an icon pair for each tab, a background icon
 * pair, one background model, text selector colors and badge colors. Every part is nullable and
 * stays null when its key is missing.
 */
package cc.zenbefen.dongjia.skin.datamodel

import com.google.gson.annotations.SerializedName

/**
 * 底部导航：背景、各 tab 图标、文字颜色和角标
 */
class BottomNavigationBarBean {
    /**
     * Typed as an icon pair, unlike sheQuBackground, which uses the image, gradient and color
     * background model.
     */
    @SerializedName("backgroundIcon")
    var backgroundIcon: BottomNavigationIconBean? = null

    @SerializedName("homeIcon")
    var homeIcon: BottomNavigationIconBean? = null

    @SerializedName("auctionIcon")
    var auctionIcon: BottomNavigationIconBean? = null

    @SerializedName("messageIcon")
    var messageIcon: BottomNavigationIconBean? = null

    @SerializedName("mineIcon")
    var mineIcon: BottomNavigationIconBean? = null

    @SerializedName("sheQuBackground")
    var sheQuBackground: BottomNavigationBackgroundBean? = null

    @SerializedName("textColor")
    var textColor: TextSelectorColorBean? = null

    @SerializedName("badge")
    var badge: BadgeBean? = null
}
