/*
 * Tracks the user's chosen auction items in LiveData and loads pages of crafts with the
 * NotAssociated status. request wraps the callback API as a suspend call: a refresh resets paging
 * to page 1 and clears the selection, and each successful response moves to the next page.
 * toggleSelect changes the list held by the LiveData and then sets it again so observers hear
 * about it.
 */
package cc.zenbefen.dongjia.goods.viewmodel.activity

import androidx.lifecycle.MutableLiveData
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.goods.model.publish.AuctionListItem
import cc.zenbefen.dongjia.goods.model.publish.AuctionTabStatus
import cc.zenbefen.dongjia.goods.model.publish.CraftListRequest
import cc.zenbefen.dongjia.goods.model.publish.PublishAuctionListResp
import cc.zenbefen.dongjia.goods.api.GoodsApi
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PublishRelateAuctionListViewModel : RequestViewModel() {

    /**
     * Starts at 0, so a first call without refresh requests index 0 rather than 1.
     */
    var page = 0

    val repository: GoodsApi by lazy {
        GoodsApi.create(disposables)
    }

    val selectItemListLiveData = MutableLiveData<MutableList<AuctionListItem>>()

    init {
        selectItemListLiveData.value = ArrayList<AuctionListItem>()
    }

    /**
     * Reads and writes the same list held by selectItemListLiveData, so changing it changes the
     * LiveData's value in place.
     */
    var mSelectItems: MutableList<AuctionListItem>
        get() = selectItemListLiveData.value ?: ArrayList()
        set(value) {
            selectItemListLiveData.value = value
        }

    fun isChecked(item: AuctionListItem) = mSelectItems.contains(item)

    fun toggleSelect(item: AuctionListItem, position: Int) {
        if (isChecked(item)) {
            mSelectItems.remove(item)
            updateSelectCount()
        } else {
            mSelectItems.add(item)
            updateSelectCount()
        }
    }

    private fun updateSelectCount() {
        // Sets the already mutated list again so observers get a change event.
        selectItemListLiveData.value = mSelectItems
    }

    suspend fun request(refresh: Boolean): Result2<PublishAuctionListResp> {

        return suspendCoroutine { continuation ->
            if (refresh) {
                page = 1
                mSelectItems.clear()
            }

            val status = AuctionTabStatus.NotAssociated.value

            repository.listCrafts(
                CraftListRequest(
                    index = page,
                    subjectId = 0,
                    auctionId = null,
                    name = null,
                    status = status,
                    groupId = 1,
                    size = 20
                ), object : ResultCallback<PublishAuctionListResp> {
                    override fun callback(response: Result2<PublishAuctionListResp>) {
                        if (response.success) {
                            // The page moves forward only on success, so after a failure the next
                            // call asks for the same index again.
                            page += 1
                        }

                        continuation.resume(response)
                    }
                })
        }
    }
}
