/*
 * Loads an auction session's detail and deposit levels, pages through the items related to the
 * session, and sends per-item edits and a final confirmation to the server. Each public suspend
 * function wraps one or two callback-style calls on the GoodsApi repository, suspends until its
 * ResultCallback fires, and returns that Result2 unchanged. sessionId must be set before any call
 * except submitSessionApprove, which takes its own id. page carries the paging position between
 * calls of requestRelateAuctions, and sessionDetail and depositList hold the latest loaded session
 * data.
 */
package cc.zenbefen.dongjia.goods.viewmodel

import androidx.lifecycle.viewModelScope
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.goods.model.publish.RelateAuctionResp
import cc.zenbefen.dongjia.goods.model.publish.SessionDepositItem
import cc.zenbefen.dongjia.goods.model.publish.SessionDetailBean
import cc.zenbefen.dongjia.goods.model.publish.isMultiDeposit
import cc.zenbefen.dongjia.goods.api.GoodsApi
import cc.zenbefen.dongjia.httpnew.response.EmptyResult
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PublishSessionRelateAuctionViewModel : RequestViewModel() {

    var sessionId = 0L
    /**
     * Next page to request. It stays 0 until the first refresh sets it to 1.
     */
    var page = 0

    var sessionDetail: SessionDetailBean? = null
    /**
     * Replaced only when a deposit request succeeds, so a failed load keeps the previous list.
     */
    var depositList = mutableListOf<SessionDepositItem>()

    /**
     * Built on first use and handed this view model's disposables.
     */
    private val repository by lazy { GoodsApi.create(disposables) }

    /**
     * The detail and deposit requests run one after the other. The result is one of three: the
     * failed detail result; the detail result when the session has a single deposit level; or
     * otherwise the deposit result, whether it succeeded or failed. In both later cases the detail
     * is first stored in sessionDetail.
     */
    suspend fun requestSessionInfo() = suspendCoroutine<Result2<*>> { continuation ->
        viewModelScope.launch {
            val detail = requestDetail()
            if (!detail.success) {
                continuation.resume(detail)
                return@launch
            }

            sessionDetail = detail.data
            // Deposits are only loaded for sessions with several deposit levels
            if (!sessionDetail!!.isMultiDeposit()) {
                continuation.resume(detail)
                return@launch
            }

            val deposit = requestDeposit()
            if (deposit.success) {
                depositList.clear()
                depositList.addAll(deposit.data)
                if (depositList.size > 1) {
                    depositList.sortWith(DepositItemComparator())
                }
            }
            continuation.resume(deposit)
        }
    }

    private suspend fun requestDetail() = suspendCoroutine<Result2<SessionDetailBean>> { continuation ->
        repository.getSessionPreview(sessionId, true, object : ResultCallback<SessionDetailBean> {
            override fun callback(result: Result2<SessionDetailBean>) {
                continuation.resume(result)
            }
        })
    }

    private suspend fun requestDeposit() = suspendCoroutine<Result2<List<SessionDepositItem>>> { cont ->
        repository.getSessionGears(sessionId, object : ResultCallback<List<SessionDepositItem>> {
            override fun callback(result: Result2<List<SessionDepositItem>>) {
                cont.resume(result)
            }
        })
    }

    /**
     * page only advances on success, so a failed load leaves the same page to retry. For example,
     * a refresh requests page 1, and on success page becomes 2 for the next non-refresh call.
     */
    suspend fun requestRelateAuctions(refresh: Boolean) = suspendCoroutine<Result2<RelateAuctionResp>> { continuation ->
        if (refresh) {
            page = 1
        }
        // Asks for up to LIMIT_PAGE_SIZE (1000) items per page.
        repository.getSessionItemPage(sessionId, page, LIMIT_PAGE_SIZE, object : ResultCallback<RelateAuctionResp> {
            override fun callback(result: Result2<RelateAuctionResp>) {
                if (result.success) {
                    page++
                }
                continuation.resume(result)
            }
        })
    }

    suspend fun deleteRelation(item: RelateAuctionResp.RelateAuctionItem) = suspendCoroutine<Result2<EmptyResult>> { continuation ->
        val itemIds = mutableListOf<Long>()
        // An item with a null itemId leaves the list empty, and the empty list is still sent.
        item.itemId?.let { itemIds.add(it) }
        repository.addItemsToSession(sessionId, itemIds, object : ResultCallback<EmptyResult> {
            override fun callback(result: Result2<EmptyResult>) {
                continuation.resume(result)
            }
        })
    }

    suspend fun moveToHead(itemId: Long) = suspendCoroutine<Result2<EmptyResult>> { continuation ->
        repository.addItemToSession(sessionId, itemId, object : ResultCallback<EmptyResult> {
            override fun callback(result: Result2<EmptyResult>) {
                continuation.resume(result)
            }
        })
    }

    suspend fun moveToTail(itemId: Long) = suspendCoroutine<Result2<EmptyResult>> { continuation ->
        repository.removeItemFromSession(sessionId, itemId, object : ResultCallback<EmptyResult> {
            override fun callback(result: Result2<EmptyResult>) {
                continuation.resume(result)
            }
        })
    }

    /**
     * Passes only the deposit and item ids; sessionId is not sent.
     */
    suspend fun modifyDeposit(depositId: Long, itemId: Long) = suspendCoroutine<Result2<EmptyResult>> { continuation ->
        repository.setDepositGear(depositId, itemId, object : ResultCallback<EmptyResult> {
            override fun callback(result: Result2<EmptyResult>) {
                continuation.resume(result)
            }
        })
    }

    /**
     * The parameter shadows the sessionId field, so the field is not used here.
     */
    suspend fun submitSessionApprove(sessionId: Long) = suspendCancellableCoroutine<Result2<EmptyResult>> { continuation ->
        repository.confirmSession(sessionId, object : ResultCallback<EmptyResult> {
            override fun callback(result: Result2<EmptyResult>) {
                continuation.resume(result)
            }
        })
    }

    companion object {
        const val LIMIT_PAGE_SIZE = 1000
    }
}
