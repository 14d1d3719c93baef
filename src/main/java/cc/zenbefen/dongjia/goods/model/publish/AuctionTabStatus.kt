package cc.zenbefen.dongjia.goods.model.publish

/**
 * The tabs of the seller's auction lot list, sent as the status filter.
 */
enum class AuctionTabStatus(val value: Int) {
    Pending(1),
    Reject(2),
    NotAssociated(3),
    Associated(4)
}
