/*
 * Holds display data for a recommended crowdfunding item. It derives the item's funding progress
 * as a fraction of its target, measured by either the paid count or the paid amount, depending on
 * targetType.
 */
package cc.zenbefen.dongjia.beans.display

class RecommendCrowdfundingBean {

    companion object {

        /**
         * 按照销售数量的目标
         */
        const val TARGET_TYPE_SALES_NUMBER = 1

        /**
         * 按照销售金额的目标
         */
        const val TARGET_TYPE_SALES_AMOUNT = 2
    }

    var cover: String? = null

    var title: String? = null

    var couponText: String? = null

    var price: Long = 0L

    /**
     * Selects the progress measure and is expected to be one of the TARGET_TYPE constants; any
     * other value gives zero progress.
     */
    var targetType: Int = 0

    /**
     * 已支付人数
     */
    var paidNum: Long = 0L

    /**
     * 目标值
     */
    var targetValue: Long = 0L

    /**
     * 支付款项
     */
    var paidAmount: Long = 0L

    /**
     * 原价
     */
    var originPrice: Long = 0L

    /**
     * The no-argument constructor delegates with every field empty or zero.
     */
    constructor() : this(null, null, null, 0L, 0, 0L, 0L, 0L, 0L)

    constructor(
        cover: String? = null,
        title: String? = null,
        couponText: String? = null,
        price: Long = 0L,
        targetType: Int = 0,
        paidNum: Long = 0L,
        targetValue: Long = 0L,
        paidAmount: Long = 0L,
        originPrice: Long = 0L
    ) {
        this.cover = cover
        this.title = title
        this.couponText = couponText
        this.price = price
        this.targetType = targetType
        this.paidNum = paidNum
        this.targetValue = targetValue
        this.paidAmount = paidAmount
        this.originPrice = originPrice
    }

    /**
     * Returns a ratio, not a percentage, and does not clamp it: for example, paidNum 150 with
     * targetValue 100 gives 1.5.
     */
    fun getCalculatedProgress(): Float {
        // Guards against division by zero, so a zero target reports no progress.
        if (targetValue == 0L) {
            return 0F
        }

        return when (targetType) {
            TARGET_TYPE_SALES_NUMBER -> {
                paidNum.toFloat() / targetValue.toFloat()
            }

            TARGET_TYPE_SALES_AMOUNT -> {
                paidAmount * 1F / targetValue
            }

            else -> {
                0F
            }
        }
    }
}
