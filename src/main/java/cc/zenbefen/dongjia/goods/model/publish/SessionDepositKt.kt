/*
 * Extensions that turn a deposit item's amount in cents into yuan, treating a null deposit as
 * zero.
 */
package cc.zenbefen.dongjia.goods.model.publish

import cc.zenbefen.dongjia.goods.utils.PriceConverter
import java.math.BigDecimal

/**
 * 保证金(分)转化为元
 */
fun SessionDepositItem.depositToYuan(): BigDecimal {
    return try {
        // For example, 1250 cents becomes 12.5; any exception gives zero.
        BigDecimal(deposit ?: 0L).divide(BigDecimal(100))
    } catch (e: java.lang.Exception) {
        BigDecimal(0)
    }
}

/**
 * 保证金(分)转化为元的字符串
 */
fun SessionDepositItem.depositToYuanCutZero(): String = PriceConverter.centsToTrimmedYuan(deposit ?: 0L)
