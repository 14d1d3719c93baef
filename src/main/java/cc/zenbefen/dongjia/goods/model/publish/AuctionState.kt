package cc.zenbefen.dongjia.goods.model.publish

/**
 * Whether an auction lot's auction has started, as the lot list filters it.
 */
enum class AuctionState(val value: Int) {
    NOT_START(0)
}
