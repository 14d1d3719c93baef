/*
 * Starts route scanning for an application through a static entry point.
 */
package cc.zenbefen.dongjia.app.boot.lib

import android.app.Application
import cc.zenbefen.dongjia.lib.router.Router2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Initializes the router inside a coroutine.
 */
class KTRouter {
    companion object {
        private const val TAG = "KTRouter"

        @JvmStatic
        fun init(application: Application) {
            // A fresh main-dispatcher scope is used, so init returns before scanning finishes.
            CoroutineScope(Dispatchers.Main).launch {
                Router2.scanRoutes(application)
            }
        }
    }
}
