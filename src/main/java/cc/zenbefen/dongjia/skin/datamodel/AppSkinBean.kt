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

    @SerializedName("bottomBar")
    var bottomBar: BottomNavigationBarBean? = null

    @SerializedName("homePage")
    var homePage: HomePageBean? = null

    @SerializedName("tab")
    var tab: TabBean? = null

    class StatusBar {
        /**
         * true：状态栏文字为深色
         */
        @SerializedName("isLight")
        var isLight: Boolean? = null
    }
}
