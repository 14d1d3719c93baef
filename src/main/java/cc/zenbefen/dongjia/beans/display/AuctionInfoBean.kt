package cc.zenbefen.dongjia.beans.display

/**
 * 拍品卡片的展示数据（价格单位：分）
 */
class AuctionInfoBean(
    var cover: String? = null,
    var title: String? = null,
    var couponText: String? = null,
    var itemId: Long = 0L,
    var price: Long = 0L,
    var currentPrice: Long = 0L,
    var state: Int = 0,
    var planStartTime: Long = 0L,
    var planEndTime: Long = 0L,
    var startTime: Long = 0L,
    /**
     * 2 为特殊场
     */
    var sessionType: Int = 0,
    /**
     * 出价次数
     */
    var offerCountTotal: Long = 0L,
    /**
     * 出价人数
     */
    var offerPerson: Long = 0L
)
