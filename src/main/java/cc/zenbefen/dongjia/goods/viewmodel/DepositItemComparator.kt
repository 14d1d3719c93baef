/*
 * Orders deposit gears by level, then by deposit amount, both ascending, treating a null level or
 * amount as 0.
 */
package cc.zenbefen.dongjia.goods.viewmodel

import cc.zenbefen.dongjia.goods.model.publish.SessionDepositItem

/**
 * 保证金档位按档位从低到高排序, 档位相同时按金额; 缺失的值按 0 算
 */
class DepositItemComparator : Comparator<SessionDepositItem> {
    override fun compare(o1: SessionDepositItem, o2: SessionDepositItem): Int {
        val byLevel = (o1.level ?: 0).compareTo(o2.level ?: 0)
        if (byLevel != 0) {
            return byLevel
        }
        return (o1.deposit ?: 0L).compareTo(o2.deposit ?: 0L)
    }
}
