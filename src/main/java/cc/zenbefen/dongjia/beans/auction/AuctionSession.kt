package cc.zenbefen.dongjia.beans.auction

/**
 * 拍卖专场。status：1 预展，2 拍卖中，3 已结束，4 即将结拍；time 为开拍或结拍时间，atime 为预展专场的开拍时间（卡片预展时显示它）。
 */
class AuctionSession {

    var id: Long? = null

    var title: String? = null

    var username: String? = null

    var avatar: String? = null

    /**
     * 专场内拍品数
     */
    var auctionCount: Int? = null

    /**
     * 出价次数
     */
    var offerCount: Int? = null

    var status: Int? = null

    var time: Long? = null

    var atime: Long? = null

    /**
     * 专场标签的文字与背景颜色，如 "#FFFFFF"
     */
    var textColor: String? = null

    var backgroundColor: String? = null

    var activity: Activity = Activity()

    /**
     * 专场内的拍品
     */
    var auctions: List<Auction>? = null

    /**
     * The same lots, as the session card reads them.
     */
    val goods: List<Auction>?
        get() = auctions

    class Auction {

        var id: Long? = null

        var itemId: Long? = null

        var cover: String? = null

        /**
         * 当前价（分）
         */
        var currentPrice: Long? = null
    }

    class Activity {

        var tag: Tag = Tag()
    }

    class Tag {

        var text: String? = null
    }
}
