/*
 * Fetches auction session tabs through the session API and keeps them in tabList for callers.
 * fetchData runs in viewModelScope and awaits getAuctionSessionTab, which turns the enqueueCall
 * callback into a suspension through TabListCallback. It then rebuilds tabList and resumes the
 * caller with the same Result2.
 */
package cc.zenbefen.dongjia.domain.session.viewmodel

import androidx.lifecycle.viewModelScope
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.basenew.result.Result2
import cc.zenbefen.dongjia.basenew.result.ResponseCallback
import cc.zenbefen.dongjia.beans.auction.AuctionSessionTabRes
import cc.zenbefen.dongjia.httpnew.ServiceFactory
import cc.zenbefen.dongjia.repository.api.call.SessionApi as AuctionService
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AuctionSessionViewModel : RequestViewModel() {
    /**
     * Created on first use, so the service is built only when the first request runs.
     */
    private val service by lazy { ServiceFactory.createService(AuctionService::class.java) }

    val tabList: MutableList<AuctionSessionTabRes.Tab> = mutableListOf()

    // Loads the tabs inside viewModelScope and fills tabList before handing the response back
    suspend fun fetchData() = suspendCoroutine<Result2<AuctionSessionTabRes>> { continuation ->
        viewModelScope.launch {
            val resp = getAuctionSessionTab()
            setupTabList(resp)
            // The caller gets the response whether or not it succeeded, so it must check success
            // itself.
            continuation.resume(resp)
        }
    }

    /**
     * On failure or null tabs the previous tabList is kept; for example, three server tabs give
     * four entries, a fixed leading tab and then the three.
     */
    private fun setupTabList(resp: Result2<AuctionSessionTabRes>) {
        if (resp.success) {
            resp.data.tabs?.run {
                tabList.apply {
                    clear()
                    add(AuctionSessionTabRes.Tab(null, "全部"))
                    addAll(this@run)
                }
            }
        }
    }

    private suspend fun getAuctionSessionTab() = suspendCoroutine<Result2<AuctionSessionTabRes>> {
        val paramMap = hashMapOf<String, Any>()
        // The tab request sends an empty parameter map.
        val call = service.listSessionTabs(paramMap)
        enqueueCall(call, TabListCallback(it))
    }

    /**
     * Each onResponse resumes the continuation; a second resume on the same continuation throws
     * IllegalStateException.
     */
    private class TabListCallback(private val continuation: Continuation<Result2<AuctionSessionTabRes>>) :
        ResponseCallback<Result2<AuctionSessionTabRes>> {
        override fun onResponse(res: Result2<AuctionSessionTabRes>) {
            deliver(res)
        }

        fun deliver(result: Result2<AuctionSessionTabRes>) {
            continuation.resume(result)
        }
    }

}
