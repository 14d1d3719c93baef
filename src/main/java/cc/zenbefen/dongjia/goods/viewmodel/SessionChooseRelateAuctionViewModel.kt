/*
 * Loads candidate auctions and submits which of them are linked to a session, wrapping
 * callback-based GoodsApi calls as suspend functions. requestRelateSessions reads the shared page
 * field, which a refreshing call resets to 1 first. submit turns the chosen auctions into a
 * RelateAuctionsRequest. It makes one group with no deposit, or one group per deposit when
 * multiDeposit is set. It then suspends until the submit callback returns the response.
 */
package cc.zenbefen.dongjia.goods.viewmodel

import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.goods.model.publish.AuctionState
import cc.zenbefen.dongjia.goods.model.publish.AuctionType
import cc.zenbefen.dongjia.goods.model.publish.CraftListRequest
import cc.zenbefen.dongjia.goods.model.publish.PublishAuctionListResp
import cc.zenbefen.dongjia.goods.model.publish.RelateAuctionsRequest
import cc.zenbefen.dongjia.goods.model.publish.SessionDepositItem
import cc.zenbefen.dongjia.goods.api.GoodsApi
import cc.zenbefen.dongjia.goods.view.dialog.SessionChooseRelateAuctionDialog
import cc.zenbefen.dongjia.httpnew.response.EmptyResult
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SessionChooseRelateAuctionViewModel : RequestViewModel() {

    val repository: GoodsApi by lazy { GoodsApi.create(disposables) }

    /**
     * Starts at 0, and only a refreshing request sets it, to 1; a non-refresh request sends the
     * current value unchanged.
     */
    var page: Int = 0

    suspend fun requestRelateSessions(refresh: Boolean): Result2<PublishAuctionListResp> {
        return suspendCoroutine {
            if(refresh)
                page = 1
            // Asks for not-yet-started auctions of the normal type, up to 2000 per page, with
            // typeId 0.
            val request = CraftListRequest(
                    page = page,
                    category = AuctionType.NORMAL.value,
                    typeId = 0,
                    auctionState = AuctionState.NOT_START.value,
                    size = 2000
            )
            repository.listCrafts(request, object : ResultCallback<PublishAuctionListResp> {
                override fun callback(resp: Result2<PublishAuctionListResp>) {
                    it.resume(resp)
                }
            })
        }
    }

    suspend fun submit(multiDeposit: Boolean,
                       sessionId: Long,
                       depositList: MutableList<SessionDepositItem>,
                       dataList: MutableList<SessionChooseRelateAuctionDialog.ChooseRelateAuction>): Result2<EmptyResult> {

        return suspendCoroutine {
            val request = RelateAuctionsRequest(auctionGroups = arrayListOf(),
                    sessionId = sessionId)
            // Without multiple deposits depositList is ignored and all chosen auctions share one
            // group.
            if(!multiDeposit) {

                // Single group holding every chosen auction
                val auctionIds: MutableList<Long> = ArrayList()
                dataList.forEach {
                    // Auctions whose id is null are skipped.
                    it.item.id?.let { auctionIds.add(it) }
                }

                // The single group carries a null deposit id.
                request.auctionGroups.add(RelateAuctionsRequest.AuctionIdGroup(auctionIds, null))
            } else {
                // One group per deposit, holding the auctions bound to that deposit
                depositList.forEach {
                    // Each deposit yields a group even when no auction matches it, so a deposit
                    // with no bound auction sends an empty id list.
                    val id = it.depositId
                    val auctionIds: MutableList<Long> = ArrayList()
                    // Auctions are matched to a deposit by equality: with deposits D1 and D2 and
                    // auctions a1(D1), a2(D1), a3(D2), the groups are [a1, a2] for D1 and [a3] for
                    // D2. Auctions bound to no listed deposit are left out.
                    dataList.forEach { auction ->
                        if(auction.depositItem == it) {
                            auction.item.id?.let { aucId ->
                                auctionIds.add(aucId)
                            }
                        }
                    }
                    request.auctionGroups.add(RelateAuctionsRequest.AuctionIdGroup(auctionIds, id))
                }
            }
            // The server response is handed back unchanged.
            repository.submitPublishForm(request, object : ResultCallback<EmptyResult> {
                override fun callback(resp: Result2<EmptyResult>) {
                    it.resume(resp)
                }
            })
        }
    }
}
