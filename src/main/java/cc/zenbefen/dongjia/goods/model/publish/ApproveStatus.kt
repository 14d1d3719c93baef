package cc.zenbefen.dongjia.goods.model.publish

/**
 * Review state of an auction lot, as sent in approveStatus.
 */
enum class ApproveStatus(val value: Int) {
    NOT_REVIEW(0),
    REVIEWING(1),
    PASS(2),
    REJECT(3),
    UPDATE(4),
    RELATABLE(5)
}
