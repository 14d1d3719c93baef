package cc.zenbefen.dongjia.goods.model.publish

/**
 * The kind of auction session created by the seller, sent as type.
 */
enum class SessionType(val value: Int) {
    NORMAL(1)
}
