/*
 * Gson model of the home-page skin. The category and shop-cart icons each come as two icon pairs,
 * and the tab layout, badge and search bar reuse the shared skin models. The header image URL and
 * the four icon-state URLs are plain strings kept beside those nested models. Every field is
 * nullable and null when its key is missing.
 */
package cc.zenbefen.dongjia.skin.datamodel

import com.google.gson.annotations.SerializedName

/**
 * 首页皮肤：分类和购物车图标（默认/收起）、魔方背景、TabLayout、角标、搜索框
 */
class HomePageBean {
    @SerializedName("categoryDefaultIcon")
    var categoryDefaultIcon: BottomNavigationIconBean? = null

    @SerializedName("categoryCollapsedIcon")
    var categoryCollapsedIcon: BottomNavigationIconBean? = null

    @SerializedName("shopCartDefaultIcon")
    var shopCartDefaultIcon: BottomNavigationIconBean? = null

    @SerializedName("shopCartCollapsedIcon")
    var shopCartCollapsedIcon: BottomNavigationIconBean? = null

    @SerializedName("cubeBackground")
    var cubeBackground: BottomNavigationBackgroundBean? = null

    /**
     * Nullable here, unlike AppSkinBean.homepageTabLayout, which defaults to an empty bean.
     */
    @SerializedName("tabLayout")
    var tabLayout: HomepageTabLayoutSkinBean? = null

    @SerializedName("badge")
    var badge: BadgeBean? = null

    @SerializedName("searchBar")
    var searchBar: SearchBarBean? = null

    /**
     * 首页头部背景图
     */
    @SerializedName("url")
    var url: String? = null

    /**
     * 首页图标四种状态的图片地址
     */
    @SerializedName("defaultIcon")
    var defaultIcon: String? = null

    /**
     * Plain URL strings, not BottomNavigationIconBean pairs like the category and shop-cart icons.
     */
    @SerializedName("selectedIcon")
    var selectedIcon: String? = null

    @SerializedName("pressedIcon")
    var pressedIcon: String? = null

    @SerializedName("disabledIcon")
    var disabledIcon: String? = null
}
