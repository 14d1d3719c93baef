/*
 * Wraps one Evaluation for display, deriving from it whether it is a goods review, whether to show
 * the detail layout, a purchase-count label and a masked user name.
 */
package cc.zenbefen.dongjia.scene.datamodel

class AuctionEvaluateViewItem (var type : Int, var evaluateBean : Evaluation) {

    val isGoodsEvaluate: Boolean
        get() = type == TYPE_GOODS

    companion object {
        const val TYPE_GOODS = 0
        const val TYPE_SHOP = 1
    }


    val showDetail : Boolean
        get() {
            val imageList = evaluateBean.pictures
            // Detail shows only for a goods review with at least 4 stars, at least one picture and
            // non-empty content.
            return isGoodsEvaluate && evaluateBean.star >= 4
                    && imageList != null && imageList.isNotEmpty() && !(evaluateBean.content.isNullOrEmpty())
        }

    val buyCountText : String?
        get() {
            // The larger count wins and a tie goes to goods: 3 goods and 5 shop purchases give
            // "5次购买该店铺". When both are zero the result is null.
            if (evaluateBean.buyGoodsNum >= evaluateBean.buyShopNum) {
                return if (evaluateBean.buyGoodsNum > 0) "${evaluateBean.buyGoodsNum}次购买该作品" else null
            }
            return if (evaluateBean.buyShopNum > 0) "${evaluateBean.buyShopNum}次购买该店铺" else null
        }

    val username: String
        get() {
            val username = evaluateBean.username
            // Names of 3 or more characters keep only the first and last: "alice" becomes "a***e".
            // Shorter names are returned unchanged, and null becomes "".
            return if (!username.isNullOrEmpty() && username.length >= 3) {
                "${username.take(1)}***${username.takeLast(1)}"
            } else {
                username.orEmpty()
            }
        }
}
