/*
 * Groups integer session-type codes as companion-object constants, with -1 for an unknown type.
 */
package cc.zenbefen.dongjia.goods.model.publish

class PublishAuctionConstants {
    companion object {
        const val SESSION_TYPE_ZERO = 0
        const val SESSION_TYPE_NORMAL = 4
        const val SESSION_TYPE_LIVE = 5

        const val SESSION_TYPE_UNKNOWN = -1
    }
}
