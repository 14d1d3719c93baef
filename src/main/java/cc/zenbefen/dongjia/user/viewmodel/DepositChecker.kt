/*
 * Lets the chain continue only when the session user's info reports a paid deposit; otherwise
 * opens the pay-deposit dialog and ends the chain.
 */
package cc.zenbefen.dongjia.user.viewmodel

import cc.zenbefen.dongjia.account.follow.UserSession
import cc.zenbefen.dongjia.ktx.ActionContext
import cc.zenbefen.dongjia.ktx.ActionHandler
import cc.zenbefen.dongjia.portal.ServiceFactory
import cc.zenbefen.dongjia.service.TradeLineService

class DepositChecker : ActionHandler() {
    override fun handle(context: ActionContext) {
        val fragmentContext =
            FragmentContextResolver.resolveFragmentContext(context) ?: return

        if (!UserSession.INSTANCE.getUserInfo().isPaidDepositAmount) {
            ServiceFactory.create(TradeLineService::class.java)
                .showPayDepositAlertDialog(fragmentContext.fragment.requireActivity())
            // The dialog call gets no callback or context, so paying there cannot resume this
            // chain.
            return
        } else {
            nextHandler?.handle(context)
        }
    }
}
