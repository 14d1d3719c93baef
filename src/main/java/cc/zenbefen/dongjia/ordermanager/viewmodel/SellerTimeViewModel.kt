/*
 * Periodically refreshes the pay-time display of orders in a sectioned adapter while their
 * countdowns run, using a coroutine on the main dispatcher. The caller's countDownList is shared
 * and mutated here: finished items are removed, and the loop ends once it is empty. onPause
 * cancels the job; onResume starts a fresh loop.
 */
package cc.zenbefen.dongjia.ordermanager.viewmodel

import cc.zenbefen.dongjia.base.adapter.SectionedList
import cc.zenbefen.dongjia.lib.util.DebugLog
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderPager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SellerTimeViewModel(private val countDownList: MutableList<OrderPager>,
                          val adapter: SectionedList){
    companion object {
        private const val TAG = "SellerTimeViewModel"

        const val PLAYLOAD_PAYTIME = "payTime"
    }

    private val scope = CoroutineScope(Dispatchers.Main)

    private var countDownJob: Job? = null

    fun startCountDown() {
        DebugLog.debug(TAG, "count down")
        // Cancels any previous loop first, so repeated starts never run two tickers at once.
        StopCountDown()
        // Refresh every counting item once per second; finished items are dropped from the list
        countDownJob = scope.launch {
            while (true) {
                val iterator = countDownList.iterator()
                while (iterator.hasNext()){
                    val item = iterator.next()
                    // Items whose remainInfo is not in the adapter give -1 and are skipped, but
                    // can still be removed below.
                    val index = adapter.items.indexOf(item.remainInfo)
                    if (index >= 0) {
                        adapter.notifyItemChanged(index, PLAYLOAD_PAYTIME)
                    }
                    // A finished item still gets one last refresh above before it is dropped.
                    if (!item.isCountingDown()) {
                        iterator.remove()
                    }
                }
                // An empty list ends the loop on the first pass, with no delay.
                if (countDownList.size <= 0) {
                    StopCountDown()
                    break
                }
                delay(1000)
                DebugLog.debug(TAG, "count down tick")
            }
        }
    }

    fun onPause(){
        countDownJob?.cancel()
    }

    fun onResume(){
        startCountDown()
    }

    fun StopCountDown() {
        DebugLog.debug(TAG, "stop count down:" + countDownJob?.isActive)
        countDownJob?.cancel()
        countDownJob = null
    }
}
