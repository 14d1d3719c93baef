/*
 * Pages through auction session lists from a remote service, exposing suspend refresh and load
 * calls plus a sort choice. Both calls go through fetchData, which sends the page size, page
 * number, current sort type, an optional tab id and the ids from the last successful page. Refresh
 * resets the page and the id list before fetching. Load moves the page forward only when the fetch
 * succeeds.
 */
package cc.zenbefen.dongjia.domain.session.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.basenew.result.Result2
import cc.zenbefen.dongjia.basenew.result.ResponseCallback
import cc.zenbefen.dongjia.beans.auction.AuctionSession
import cc.zenbefen.dongjia.beans.auction.AuctionSessionTabRes
import cc.zenbefen.dongjia.httpnew.ServiceFactory
import cc.zenbefen.dongjia.repository.api.call.SessionApi as AuctionService
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AuctionSessionListViewModel : RequestViewModel() {

    private val service: AuctionService by lazy { ServiceFactory.createService(AuctionService::class.java) }

    var tabId: Int? = null

    private val limit = 10
    private var page = 1

    private val sessionIds = mutableListOf<Long>()

    private var sortType = 1

    private var _sortIndex = 0
    val sorts = arrayOf(
            AuctionSessionTabRes.Sort("综合排序", 1),
            AuctionSessionTabRes.Sort("即将结拍", 2),
            AuctionSessionTabRes.Sort("预展中", 3)
    )

    val sortIndexLiveData: MutableLiveData<Int> = MutableLiveData()

    private fun appendSessionIds(sessionList: List<AuctionSession>) {
        sessionList.forEach {
            // A session with a null id is recorded as 0.
            sessionIds.add(it.id ?: 0)
        }
    }

    private suspend fun fetchData(page: Int): Result2<List<AuctionSession>> {
        // Turns the callback-based enqueueCall into a suspend call that resumes with whatever
        // response the callback delivers.
        return suspendCoroutine {
            val params = hashMapOf<String, Any>(
                    "limit" to limit,
                    "page" to page,
                    "sortType" to sortType
            )
            // A null or 0 tabId leaves the tab filter out of the request.
            tabId?.let { id ->
                if (id != 0) {
                    params["tabId"] = id
                }
            }
            params["sessionIds"] = sessionIds

            enqueueCall(service.listSessions(params), object : ResponseCallback<Result2<List<AuctionSession>>> {
                override fun onResponse(res: Result2<List<AuctionSession>>) {
                    it.resume(res)
                }
            })
        }
    }

    /**
     * Fewer than limit items means the last page: 7 items ends paging, but exactly 10 does not.
     */
    fun isPageEnd(size: Int) = size < limit

    suspend fun refresh(): Result2<List<AuctionSession>> {
        return suspendCoroutine { continuation ->
            viewModelScope.launch {
                page = 1
                sessionIds.clear()

                val resp = fetchData(page)

                if (resp.success) {
                    appendSessionIds(resp.data)
                }

                continuation.resume(resp)
            }
        }
    }

    suspend fun load(): Result2<List<AuctionSession>> {
        return suspendCoroutine { continuation ->
            viewModelScope.launch {
                // Because page only advances on success, a failed load retries the same page next
                // time.
                val resp = fetchData(page + 1)

                if (resp.success) {
                    ++page

                    // Only the newest page's ids are kept for the next request.
                    sessionIds.clear()
                    appendSessionIds(resp.data)
                }

                continuation.resume(resp)
            }
        }
    }

    fun setSortIndex(index: Int) {
        _sortIndex = index
        // The new sortType only affects later fetches; nothing is reloaded here.
        sortType = sorts[index].type!!

        sortIndexLiveData.value = _sortIndex
    }

}
