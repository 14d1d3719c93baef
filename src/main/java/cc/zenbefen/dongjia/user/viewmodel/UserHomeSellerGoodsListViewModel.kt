/*
 * Loads a seller's shop feed in pages and toggles auction subscriptions. request() starts again at
 * page 1 with no cursor and posts the reply to loadRespLiveData. load() asks for the following
 * page and posts to requestRespLiveData. On success, both advance page and take the cursor from
 * the last item of the reply, so load depends on a prior request for its uid, tab and sort. Each
 * bookAuction overload asks the server for the opposite subscription state, updates the bean only
 * if the reply succeeds, and then always calls the caller's callback.
 */
package cc.zenbefen.dongjia.user.viewmodel

import androidx.lifecycle.MutableLiveData
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.httpnew.response.ApiResponse
import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import cc.zenbefen.dongjia.httpnew.response.EmptyResult
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.portal.ServiceFactory
import cc.zenbefen.dongjia.service.LiveService
import cc.zenbefen.dongjia.user.datamodel.AuctionItemInfo
import cc.zenbefen.dongjia.user.datamodel.AuctionSummary
import cc.zenbefen.dongjia.user.datamodel.SellerHomeShopListBean
import cc.zenbefen.dongjia.user.datamodel.UserHomeSellerAuctionItemBean
import cc.zenbefen.dongjia.user.api.ShopService

/**
 *  卖家主页数据加载viewmodel
 */

class UserHomeSellerGoodsListViewModel : RequestViewModel() {

    private val repository = ShopService.create(disposables)

    val loadRespLiveData = MutableLiveData<Result2<List<SellerHomeShopListBean>>>()
    val requestRespLiveData = MutableLiveData<Result2<List<SellerHomeShopListBean>>>()


    private var page: Int = 0

    private var sortType: Int = 0

    private var tabType: Int = 0


    /**
     * These cursor values come from the last item of the latest successful page. They can become
     * null when that item's feedType has no value, and a null is passed on to listShopFeed as is.
     */
    private var lastUpdateTime: Long? = 0
    private var lastItemId: Long? = 0
    private var lastPrice: Long? = 0

    /**
     * load() sends 0 if this is null.
     */
    private var uid: Long? = 0

    /**
     * A null sortType keeps the earlier sort. For example, after a request with sort 2,
     * request(uid, tab, null) still sorts by 2.
     */
    fun request(uid: Long, tabType: Int, sortType: Int?) {
        this.tabType = tabType
        sortType?.let {
            this.sortType = it
        }
        this.page = 1
        this.uid = uid
        // The first page sends null for all three cursor arguments.
        this.repository.listShopFeed(page, REQUEST_LIMIT, tabType, this.sortType, null, null, null, uid) {
            onLoadResponse(it)
        }
    }

    private fun onLoadResponse(resp: Result2<List<SellerHomeShopListBean>>) {
        if (resp.success) {
            // Page and cursor change only on success, so a failed reply leaves them as they were
            // for a retry.
            page++
            updateRequestParams(resp.data)
        }
        loadRespLiveData.value = resp
    }


    /**
     * If this runs before any request, it sends page 0 with tab, sort and cursor values of 0.
     */
    fun load() {
        this.repository.listShopFeed(page, REQUEST_LIMIT, tabType, sortType,
                lastUpdateTime, lastPrice, lastItemId, uid ?: 0) {
            onRequestResponse(it)
        }
    }

    private fun onRequestResponse(resp: Result2<List<SellerHomeShopListBean>>) {
        if (resp.success) {
            page++
            updateRequestParams(resp.data)
        }
        requestRespLiveData.value = resp
    }

    /**
     * 上拉加载的 参数根据每次请求返回的List last对象取值
     */
    private fun updateRequestParams(list: List<SellerHomeShopListBean>) {
        // An empty page keeps the old cursor values, even though page was still advanced.
        if (list.isNotEmpty()) {
            val lastBean = list.last()
            lastPrice = lastBean.getLastPrice()
            lastUpdateTime = lastBean.getLastUpdateTime()
            lastItemId = lastBean.getItemId()
        }
    }


    fun bookAuction(bean: UserHomeSellerAuctionItemBean, callback: ResultCallback<EmptyResult>) {
        // A subscribed value of 1 means subscribed, and the call requests the inverse state.
        val subscribed = bean.subscribed == 1
        ServiceFactory.create(LiveService::class.java)
                .changeAuctionState(!subscribed, bean.itemId) {
                    onAuctionStateChanged(bean, subscribed, callback, it)
                }
    }

    private fun onAuctionStateChanged(
            bean: UserHomeSellerAuctionItemBean,
            subscribed: Boolean,
            callback: ResultCallback<EmptyResult>,
            data: String
    ) {
        val resp = ApiResponse.fromJson2(data).toResult(EmptyResult::class.java)
        if (resp.success) {
            // The bean is set to the requested state only after the server agrees.
            bean.subscribed = if (!subscribed) 1 else 0
        }
        callback.callback(resp)
    }

    fun bookAuction(bean: AuctionSummary, callback: ResultCallback<EmptyResult>) {
        // Same as the shop item bean: subscribed is 1 or 0, and only a successful reply flips it.
        val subscribed = bean.subscribed == 1
        ServiceFactory.create(LiveService::class.java)
                .changeAuctionState(!subscribed, bean.itemId) {
                    val resp = ApiResponse.fromJson2(it).toResult(EmptyResult::class.java)
                    if (resp.success) {
                        bean.subscribed = if (!subscribed) 1 else 0
                    }
                    callback.callback(resp)
                }
    }

    fun bookAuction(bean: AuctionItemInfo, callback: ResultCallback<EmptyResult>) {
        // A null auctionId is sent as 0.
        ServiceFactory.create(LiveService::class.java)
                .changeAuctionState(!bean.isSubscribed, bean.auctionId ?: 0) {
                    onAuctionStateChanged(bean, callback, it)
                }
    }

    private fun onAuctionStateChanged(
            bean: AuctionItemInfo,
            callback: ResultCallback<EmptyResult>,
            data: String
    ) {
        val resp = ApiResponse.fromJson2(data).toResult(EmptyResult::class.java)
        if (resp.success) {
            // The flag is flipped only on success, and the callback gets the result either way.
            bean.isSubscribed = !bean.isSubscribed
        }
        callback.callback(resp)
    }

    companion object {
        /**
         * Page size sent with every feed request.
         */
        const val REQUEST_LIMIT = 20
    }

}
