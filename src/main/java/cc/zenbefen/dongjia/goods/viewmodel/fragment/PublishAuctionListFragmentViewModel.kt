/*
 * Backs one page of the seller's auction list. It keeps the page number and the audit-status
 * filter, and wraps each callback-based GoodsApi call in a suspend function that resumes with the
 * callback's result. request reads page and filter on every call, so the filter set before a call
 * is the one sent.
 */
package cc.zenbefen.dongjia.goods.viewmodel.fragment

import androidx.lifecycle.MutableLiveData
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.goods.api.GoodsApi
import cc.zenbefen.dongjia.goods.model.publish.ApproveCheckData
import cc.zenbefen.dongjia.goods.model.publish.AuctionListData
import cc.zenbefen.dongjia.goods.model.publish.AuctionTabStatus
import cc.zenbefen.dongjia.goods.model.publish.CraftListRequest
import cc.zenbefen.dongjia.goods.model.publish.PublishAuctionListResp
import cc.zenbefen.dongjia.httpnew.response.EmptyResult
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The seller's auction lots of one list page: the audit-status filter (null shows every lot), the
 * pages of lots, and withdrawing, deleting and the audit comments of one lot.
 */
class PublishAuctionListFragmentViewModel : RequestViewModel() {

    val repository: GoodsApi by lazy {
        GoodsApi.create(disposables)
    }

    /**
     * The next page to ask for; 0 until the first refresh sets it to 1.
     */
    var page = 0

    /**
     * Observable side of filter; writing filter calls setValue, so it must happen on the main
     * thread.
     */
    val filterLiveData = MutableLiveData<AuctionTabStatus?>()

    var filter: AuctionTabStatus?
        get() = filterLiveData.value
        set(value) {
            filterLiveData.value = value
        }

    /**
     * A refresh starts again at page 1; the page advances only on success. The answer is handed on
     * as an AuctionListData whose count is the size of this page.
     */
    suspend fun request(type: Int, refresh: Boolean): Result2<AuctionListData> {
        // Example: a refresh sets page to 1 and asks for index 1 with 20 items. On success page
        // becomes 2 for the next load; a failure leaves page at 1, so the same page is asked
        // again.
        return suspendCoroutine { continuation ->
            if (refresh) {
                page = 1
            }
            repository.listCrafts(
                CraftListRequest(
                    index = page,
                    size = PAGE_SIZE,
                    status = filter?.value,
                    typeId = type
                ), object : ResultCallback<PublishAuctionListResp> {
                    override fun callback(resp: Result2<PublishAuctionListResp>) {
                        var data: AuctionListData? = null
                        if (resp.success) {
                            page++
                            data = AuctionListData()
                            data.items = resp.data?.list
                            // count is the size of this page alone, 0 when the list is missing.
                            data.count = resp.data?.list?.size ?: 0
                        }
                        // On failure data stays null and the error is passed on; pvid is not
                        // carried over.
                        continuation.resume(Result2(resp.success, data, resp.error, null))
                    }
                })
        }
    }

    /**
     * 撤拍
     */
    suspend fun revertAuction(id: Long): Result2<EmptyResult> {
        // Resumes once with whatever the API callback delivers, success or failure alike; the same
        // holds for the two calls below.
        return suspendCoroutine { continuation ->
            repository.cancelItem(id, ResultCallback { continuation.resume(it) })
        }
    }

    suspend fun deleteAuction(id: Long): Result2<EmptyResult> {
        return suspendCoroutine { continuation ->
            repository.deleteCraft(id, ResultCallback { continuation.resume(it) })
        }
    }

    /**
     * 审核意见
     */
    suspend fun requestApproveList(id: Long): Result2<ApproveCheckData> {
        return suspendCoroutine { continuation ->
            repository.getPublishInfo(id, ResultCallback { continuation.resume(it) })
        }
    }

    companion object {
        /**
         * Items per page sent with every list request.
         */
        const val PAGE_SIZE = 20
    }
}
