/*
 * Pairs an evaluation bean with a goods-or-shop type and derives what a list row shows from it:
 * whether the detailed layout applies, a purchase-count label and a shortened username.
 */
package cc.zenbefen.dongjia.goods.model

import cc.zenbefen.dongjia.goods.datamodel.GoodsEvaluateBean

class GoodsEvaluateViewItem(
        var type: Int,
        var evaluateBean: GoodsEvaluateBean
) {
    companion object {
        const val TYPE_GOODS = 0
        const val TYPE_SHOP = 1
    }

    val isGoodsEvaluate: Boolean
        get() = type == TYPE_GOODS

    val showDetail: Boolean
        get() = isGoodsEvaluate && (evaluateBean.star >= 4 && evaluateBean.pictures != null && evaluateBean.pictures?.isNotEmpty() == true && evaluateBean.content?.isNotEmpty() == true)

    /**
     * The larger count wins, with goods winning a tie: goods 2 and shop 5 give the shop label,
     * goods 3 and shop 3 give the goods label, and zero counts give null.
     */
    val buyCountText: String?
        get() = when {
            evaluateBean.buyGoodsNum >= evaluateBean.buyShopNum -> if (evaluateBean.buyGoodsNum > 0) "${evaluateBean.buyGoodsNum}次购买该作品" else null
            evaluateBean.buyShopNum > 0 -> "${evaluateBean.buyShopNum}次购买该店铺"
            else -> null
        }

    // Masks all but the first and last character of names with at least three characters
    val username: String
        get() = if (evaluateBean.username.isNullOrEmpty() || evaluateBean.username.length < 3) "${evaluateBean.username}"
        else evaluateBean.username.take(1) + "***" + evaluateBean.username.takeLast(1)

}
