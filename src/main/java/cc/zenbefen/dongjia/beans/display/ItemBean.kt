package cc.zenbefen.dongjia.beans.display

/**
 * 商品卡片的展示数据，价格单位为分
 */
class ItemBean(
    var cover: String? = null,
    var title: String? = null,
    var couponText: String? = null,
    var price: Long = 0L,
    var promotionPrice: Long = 0L,
    var couponAmount: Long = 0L
)
