/*
 * Maps a relate-auction item's numeric status to a Chinese display label by comparing it with the
 * ApproveStatus values, returning null for any unmatched status.
 */
package cc.zenbefen.dongjia.goods.view.fragment

import cc.zenbefen.dongjia.goods.model.publish.ApproveStatus
import cc.zenbefen.dongjia.goods.model.publish.RelateAuctionResp

fun RelateAuctionResp.RelateAuctionItem.approveStatusText(): String? {
    return when (this.status) {
        ApproveStatus.NOT_REVIEW.value -> "待审核"
        ApproveStatus.UPDATE.value -> "修改中"
        ApproveStatus.REJECT.value -> "已拒绝"
        ApproveStatus.REVIEWING.value -> "审核中"
        ApproveStatus.PASS.value -> "已通过"
        // PASS and RELATABLE deliberately share one label, so the two states look identical to the
        // user.
        ApproveStatus.RELATABLE.value -> "已通过"
        else -> null
    }
}

private const val PAYLOADS_DEPOSIT = "deposit"
