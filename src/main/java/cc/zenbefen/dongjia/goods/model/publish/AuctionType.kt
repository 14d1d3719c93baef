package cc.zenbefen.dongjia.goods.model.publish

/**
 * The kind of auction a lot list is filtered by.
 */
enum class AuctionType(val value: Int) {
    NORMAL(0)
}
