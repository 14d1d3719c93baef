/*
 * Lets an action chain continue only if the user has a return address: the address service is
 * asked with the fragment's activity, and the chain resumes from the callback given to it.
 */
package cc.zenbefen.dongjia.user.viewmodel

import cc.zenbefen.dongjia.ktx.ActionContext
import cc.zenbefen.dongjia.ktx.ActionHandler
import cc.zenbefen.dongjia.portal.ServiceFactory
import cc.zenbefen.dongjia.service.AddressService

class AddressChecker : ActionHandler() {
    override fun handle(context: ActionContext) {
        // Ends quietly when the context is not a FragmentContext or its fragment is no longer
        // added.
        val fragmentContext =
            FragmentContextResolver.resolveFragmentContext(context) ?: return

        ServiceFactory.create(AddressService::class.java).checkHasReturnAddress(
            fragmentContext.fragment.requireActivity(),
            {
                nextHandler?.handle(context)
            }, null)
    }
}
