/*
 * Refreshes the pay-time countdown of auction list rows once a second on the main thread.
 * startCountDown cancels any running job, then loops: each entry in the list passed in gets its
 * adapter row re-notified with a payload, and entries whose countdown has ended are removed from
 * that list. The loop stops once the list is empty. onPause cancels the job and onResume restarts
 * it.
 */
package cc.zenbefen.dongjia.scene.viewmodel

import cc.zenbefen.dongjia.lib.util.DebugLog
import cc.zenbefen.dongjia.scene.datamodel.MyAuctionEntry
import cc.zenbefen.dongjia.scene.view.adapter.MyAuctionAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AuctionPayTimeViewModel(
        private val countDownList: MutableList<MyAuctionEntry>,
        val adapter: MyAuctionAdapter) {

    companion object {
        private const val TAG = "AuctionPayTimeViewM"
        /**
         * Payload sent with each notifyItemChanged, so the row gets a partial rebind instead of a
         * full bind.
         */
        const val PLAYLOAD_PAYTIME = "payTime"
    }

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    private var job: Job? = null

    fun startCountDown() {
        DebugLog.debug(TAG, "count down")
        // Cancelling first keeps only one loop running, so repeated calls such as onResume don't
        // stack timers.
        StopCountDown()
        job = scope.launch {
            while (true) {
                val iterator = countDownList.iterator()
                while (iterator.hasNext()) {
                    val e = iterator.next()
                    val ind = adapter.items.indexOf(e)
                    // Entries that are not in the adapter are skipped here but still checked for
                    // expiry below.
                    if (ind >= 0 && ind < adapter.itemCount) {
                        adapter.notifyItemChanged(ind, PLAYLOAD_PAYTIME)
                    }
                    // Removal goes through the iterator because the list is being traversed, and
                    // an expired entry still gets one last refresh above.
                    if (!e.isPayTimeCountDown()) iterator.remove()
                }
                if (countDownList.size <= 0) {
                    StopCountDown()
                    break
                } else {
                    delay(1000)
                    DebugLog.debug(TAG, "count down tick")
                }
            }
        }
    }

    fun onPause() {
        job?.cancel()
    }

    fun onResume() {
        startCountDown()
    }

    fun StopCountDown() {
        DebugLog.debug(TAG, "stop count down:${job?.isActive}")
        job?.cancel()
        job = null
    }
}
