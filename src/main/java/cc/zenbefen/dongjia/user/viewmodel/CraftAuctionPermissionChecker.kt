/*
 * Stops the chain with a toast when the auction flag passed in at construction is false; otherwise
 * passes the context on to the next handler.
 */
package cc.zenbefen.dongjia.user.viewmodel

import cc.zenbefen.dongjia.ktx.ActionContext
import cc.zenbefen.dongjia.ktx.ActionHandler
import cc.zenbefen.dongjia.ktx.extensions.toast

class CraftAuctionPermissionChecker(private val canPublishAuction: Boolean) : ActionHandler() {
    override fun handle(context: ActionContext) {
        val fragmentContext =
            FragmentContextResolver.resolveFragmentContext(context) ?: return

        if (!canPublishAuction) {
            fragmentContext.fragment.toast("请联系类目运营申请拍卖权限后发布拍品")
        } else {
            nextHandler?.handle(context)
        }
    }
}
