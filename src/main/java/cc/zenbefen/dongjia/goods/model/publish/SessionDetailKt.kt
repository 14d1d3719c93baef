/*
 * Reports whether a session's deposit type is 1; null yields false.
 */
package cc.zenbefen.dongjia.goods.model.publish

fun cc.zenbefen.dongjia.goods.model.publish.SessionDetailBean.isMultiDeposit(): Boolean {
    return depositType != null && depositType == 1
}
