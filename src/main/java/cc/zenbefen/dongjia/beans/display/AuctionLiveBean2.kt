package cc.zenbefen.dongjia.beans.display

/**
 * 拍卖直播卡片的展示数据
 */
class AuctionLiveBean2 {

    var id: Long = 0L

    var cover: String? = null

    var title: String? = null

    var type: Int = 0

    var state: Int = 0

    var preStartTime: Long = 0L

    var hot: Long = 0L

    var craftsman: CraftsmanInfo? = null

    class CraftsmanInfo(var avatar: String?, var name: String?)
}
