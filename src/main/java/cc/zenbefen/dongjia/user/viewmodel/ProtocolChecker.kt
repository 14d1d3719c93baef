/*
 * Continues the chain once the user service reports the protocol as signed, or after a screen
 * started through the router returns RESULT_OK. Both paths run the next handler from a callback,
 * not inside handle.
 */
package cc.zenbefen.dongjia.user.viewmodel

import android.app.Activity
import android.content.Intent
import cc.zenbefen.dongjia.ktx.ActionContext
import cc.zenbefen.dongjia.ktx.ActionHandler
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2
import cc.zenbefen.dongjia.lib.router.Router
import cc.zenbefen.dongjia.portal.ServiceFactory
import cc.zenbefen.dongjia.service.UserService

class ProtocolChecker : ActionHandler() {
    override fun handle(context: ActionContext) {
        val fragmentContext =
            FragmentContextResolver.resolveFragmentContext(context) ?: return
        // 如果签署协议 执行方法
        ServiceFactory.create(UserService::class.java).queryProtocol(1) { b ->
            if (b != null && b) {
                // Only an explicit true skips the reminder; a null answer takes the else branch,
                // the same as false.
                nextHandler?.handle(context)
            } else {
                // 未签协议，需要展示协议提醒
                Router.getInstance()
                    .requireLogin(false)
                    .startForResult(fragmentContext.fragment.requireActivity(), 0, object : ActivityResultCallback2 {
                        // Cancelling leaves the chain stopped, so the pending action is dropped.
                        override fun onCancel() {

                        }

                        override fun onResult(requestCode: Int, resultCode: Int, data: Intent) {
                            // Any other result code ends the chain the same way a cancel does.
                            if (resultCode == Activity.RESULT_OK) {
                                nextHandler?.handle(context)
                            }
                        }
                    })
            }
        }
    }
}
