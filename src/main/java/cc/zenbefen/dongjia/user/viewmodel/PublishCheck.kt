/*
 * Runs the pre-publish checks for an auction item against a fragment and calls next only after
 * every check has passed the context on.
 */
package cc.zenbefen.dongjia.user.viewmodel

import androidx.fragment.app.Fragment
import cc.zenbefen.dongjia.ktx.ActionChain
import cc.zenbefen.dongjia.ktx.ActionContext
import cc.zenbefen.dongjia.ktx.ActionHandler

class PublishCheck {

    companion object {
        @JvmStatic fun checkAuctionPublish(
            fragment: Fragment,
            canPublishAuction: Boolean,
            next: Runnable
        ) {
            // Checks run in the order they are added: the local permission flag, then protocol,
            // deposit and address. The last handler ignores the context and just runs next.
            val chain = ActionChain().apply {
                add(CraftAuctionPermissionChecker(canPublishAuction))
                add(ProtocolChecker())
                add(DepositChecker())
                add(AddressChecker())
                add(object : ActionHandler() {
                    override fun handle(context: ActionContext) {
                        next.run()
                    }
                })
            }
            chain.execute(FragmentContext(fragment))
        }
    }
}
