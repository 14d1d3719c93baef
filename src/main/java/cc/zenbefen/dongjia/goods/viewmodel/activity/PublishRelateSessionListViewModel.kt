/*
 * Loads one page of the current user's sessions in pending status and keeps a one-item selection
 * among them, then links a list of auctions to a chosen session. Both network calls take
 * callbacks, and each suspend function resumes its coroutine from that callback with the returned
 * Result2. The selection list is shared by isChecked, toggleSelect and mCurrentSelect. The list
 * request is limited to LIMIT items.
 */
package cc.zenbefen.dongjia.goods.viewmodel.activity

import cc.zenbefen.dongjia.account.follow.UserSession
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.goods.model.publish.AuctionListItem
import cc.zenbefen.dongjia.goods.model.publish.RelateAuctionsRequest
import cc.zenbefen.dongjia.goods.model.publish.SessionConstant
import cc.zenbefen.dongjia.goods.model.publish.SessionListResp
import cc.zenbefen.dongjia.goods.model.publish.SessionListResp.SessionListItem
import cc.zenbefen.dongjia.goods.api.GoodsApi
import cc.zenbefen.dongjia.httpnew.response.EmptyResult
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PublishRelateSessionListViewModel : RequestViewModel() {

    /**
     * Created on first use and given the view model's disposables.
     */
    val repository: GoodsApi by lazy { GoodsApi.create(disposables) }

    var page = 0

    private var _mSelectItems: MutableList<SessionListItem> = mutableListOf()

    /**
     * The setter replaces the whole list, so isChecked and toggleSelect then read and mutate the
     * new list.
     */
    var mSelectItems: MutableList<SessionListItem>
        get() = _mSelectItems
        set(value) {
            _mSelectItems = value
        }

    /**
     * Yields the first selected item, or null when nothing is selected.
     */
    val mCurrentSelect: SessionListItem?
        get() {
            return if (mSelectItems.isEmpty()) {
                null
            } else {
                mSelectItems[0]
            }
        }

    // Only a refresh issues a request; otherwise the call stays suspended.
    suspend fun refresh(isAddDefaultItem: Boolean) =
        suspendCoroutine<Result2<SessionListResp>> { continuation ->
            if (isAddDefaultItem) {
                // Setting page to 1 and clearing the selection before the request means each
                // refresh drops any earlier choice.
                page = 1
                mSelectItems.clear()
                repository.getMyItemList(
                    page,
                    SessionConstant.SessionTabStatus.PENDING.value,
                    UserSession.INSTANCE.getUserInfo().uid,
                    LIMIT,
                    object : ResultCallback<SessionListResp> {
                        override fun callback(resp: Result2<SessionListResp>) {
                            // Resumes with whatever Result2 the callback receives, whether it is a
                            // success or a failure.
                            continuation.resume(resp)
                        }
                    })
            }
        }

    suspend fun relateAuctions(auctions: List<AuctionListItem>, session: SessionListItem): Result2<EmptyResult> {
        return suspendCoroutine {
            // Null auction ids are sent as 0L, so ids [5, null] become one group [5, 0], sent
            // together with session.id.
            repository.submitPublishForm(
                RelateAuctionsRequest(
                    mutableListOf(
                        RelateAuctionsRequest.AuctionIdGroup(auctions.map { it.id ?: 0L }.toMutableList())
                    ), session.id
                ),
                object : ResultCallback<EmptyResult> {
                    override fun callback(resp: Result2<EmptyResult>) {
                        it.resume(resp)
                    }
                }
            )
        }
    }

    fun isChecked(item: SessionListItem): Boolean {
        return mSelectItems.contains(item)
    }

    fun toggleSelect(item: SessionListItem, position: Int) {
        if (isChecked(item)) {
            mSelectItems.remove(item)
        } else {
            // Clearing before adding keeps at most one item selected through this method. Toggling
            // the selected item again empties the list, so mCurrentSelect becomes null.
            mSelectItems.clear()
            mSelectItems.add(item)
        }
    }

    companion object {
        const val LIMIT = 20
    }
}
