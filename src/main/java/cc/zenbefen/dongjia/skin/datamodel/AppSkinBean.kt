/*
 * Gson model of the app-wide skin. It has a nullable section each for the status bar, toolbar,
 * bottom bar, home page and tabs, plus further fields under other JSON keys. Each field stays null
 * when its key is absent, except homepageTabLayout. homepageTabLayout starts as an empty
 * HomepageTabLayoutSkinBean, a default that holds only when its key is missing, because Gson
 * writes an explicit JSON null into the field.
 */
package cc.zenbefen.dongjia.skin.datamodel

import com.google.gson.annotations.SerializedName

/**
 * 全局皮肤：状态栏、工具栏、底部导航、首页
 */
class AppSkinBean {
    @SerializedName("statusBar")
    var statusBar: StatusBar? = null

    @SerializedName("toolBar")
    var toolBar: ToolBarBean? = null

    /**
     * Same type as bottomNavigation, read from the key bottomBar.
     */
    @SerializedName("bottomBar")
    var bottomBar: BottomNavigationBarBean? = null

    @SerializedName("homePage")
    var homePage: HomePageBean? = null

    @SerializedName("tab")
    var tab: TabBean? = null

    /**
     * 全局主色（只判断是否下发）
     */
    @SerializedName("color")
    var color: String? = null

    /**
     * 导航栏皮肤（只判断是否下发）
     */
    @SerializedName("navigation")
    var navigation: ToolBarBean? = null

    /**
     * 底部导航，与 bottomBar 同结构
     */
    @SerializedName("bottomNavigation")
    var bottomNavigation: BottomNavigationBarBean? = null

    /**
     * 首页 TabLayout；未下发时为空的 TabLayout 皮肤
     */
    @SerializedName("homepageTabLayout")
    var homepageTabLayout: HomepageTabLayoutSkinBean = HomepageTabLayoutSkinBean()

    /**
     * isLight is a nullable Boolean, so a missing key stays null and can be told apart from false.
     */
    class StatusBar {
        /**
         * true：状态栏文字为深色
         */
        @SerializedName("isLight")
        var isLight: Boolean? = null
    }
}
