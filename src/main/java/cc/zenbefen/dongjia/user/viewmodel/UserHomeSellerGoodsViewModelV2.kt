/*
 * A view model for a seller's home goods screen that loads the seller's coupons and shop live info
 * and toggles a live-room booking or an auction subscription. The fetch methods cache a successful
 * payload in a field and then post the whole result, success or failure, to a LiveData. The toggle
 * methods request the opposite of a bean's current state, change that bean only after a successful
 * response, and then report through a LiveData or a callback.
 */
package cc.zenbefen.dongjia.user.viewmodel

import androidx.lifecycle.MutableLiveData
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.coupon.datamodel.Coupon
import cc.zenbefen.dongjia.coupon.api.CouponService
import cc.zenbefen.dongjia.httpnew.response.ApiResponse
import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import cc.zenbefen.dongjia.httpnew.response.EmptyResult
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.portal.ServiceFactory
import cc.zenbefen.dongjia.service.LiveService
import cc.zenbefen.dongjia.user.datamodel.AuctionItemInfo
import cc.zenbefen.dongjia.user.datamodel.UserHomeSellerAuctionItemBean
import cc.zenbefen.dongjia.user.datamodel.UserHomeSellerLiveBean
import cc.zenbefen.dongjia.user.api.ShopService

class UserHomeSellerGoodsViewModelV2: RequestViewModel() {

    companion object {

        /**
         * FILTER_TYPE_DEFAULT matches the 0 that filterType falls back to when filterTypeLiveData
         * holds no value.
         */
        const val FILTER_TYPE_DEFAULT = 0
        const val FILTER_TYPE_LATEST = 1  // 最新
        const val FILTER_TYPE_PRICE_DECREASE = 2 // 由高到低
        const val FILTER_TYPE_PRICE_INCREASE = 3 // 由低到高

    }

    val couponRespLiveData = MutableLiveData<Result2<List<Coupon>>>()
    val liveInfoRespLiveData = MutableLiveData<Result2<UserHomeSellerLiveBean>>()
    /**
     * The star projection lets this hold the EmptyResult result produced by bookLive.
     */
    val liveBookRespLiveData = MutableLiveData<Result2<*>>()

    var filterTypeLiveData: MutableLiveData<Int> = MutableLiveData()

    var liveInfoBean: UserHomeSellerLiveBean? = null
    var couponItemList: List<Coupon>? = null

    val filterType: Int
        get() = filterTypeLiveData.value ?: 0

    private var couponRepository: CouponService = CouponService.create(disposables)
    private val shopRepository: ShopService = ShopService.create(disposables)


    fun requestCoupons(uid: Long) {
        couponRepository.getShowCoupons(uid, 0L, 0, intArrayOf(1,2,3)) {
            handleCouponsResponse(it)
        }
    }

    /**
     * On failure couponItemList keeps its previous value, but observers still receive the failed
     * result.
     */
    private fun handleCouponsResponse(response: Result2<List<Coupon>>) {
        if (response.success) {
            this.couponItemList = response.data
        }
        // The cache is set before this post, so observers reading couponItemList see the new list.
        couponRespLiveData.value = response
    }

    fun requestShopLiveInfo(uid: Long) {
        shopRepository.getShopLiveInfo(uid, this::handleShopLiveInfoResponse)
    }

    /**
     * Same pattern as the coupon handler: liveInfoBean changes only on success.
     */
    private fun handleShopLiveInfoResponse(response: Result2<UserHomeSellerLiveBean>) {
        if (response.success) {
            this.liveInfoBean = response.data
        }
        liveInfoRespLiveData.value = response
    }

    fun bookLive(bean: UserHomeSellerLiveBean) {
        // Sends !isLiving and flips the bean only on success, so a failed call leaves the bean
        // unchanged.
        ServiceFactory.create<LiveService>(LiveService::class.java).changeLiveState(
                !bean.isLiving,
                bean.roomId
        ) {
            val response = ApiResponse.fromJson2(it).toResult(EmptyResult::class.java)
            if (response.success) {
                bean.isLiving = !bean.isLiving
            }
            liveBookRespLiveData.value = response
        }
    }

    fun bookAuction(bean: UserHomeSellerAuctionItemBean, callback: ResultCallback<EmptyResult>) {
        // isBook is captured before the call, so on success subscribed is set from this snapshot:
        // 1 becomes 0, and any other value becomes 1.
        val isBook = bean.subscribed == 1
        ServiceFactory.create<LiveService>(LiveService::class.java).changeAuctionState(
                !isBook, bean.itemId
        ) {
            val response = ApiResponse.fromJson2(it).toResult(EmptyResult::class.java)
            if (response.success) {
                bean.subscribed = if (isBook) 0 else 1
            }
            callback.callback(response)
        }
    }

    /**
     * An overload for AuctionItemInfo, which uses a Boolean flag in place of the 0/1 subscribed
     * field.
     */
    fun bookAuction(bean: AuctionItemInfo, callback: ResultCallback<EmptyResult>) {
        ServiceFactory.create<LiveService>(LiveService::class.java).changeAuctionState(
                !bean.isSubscribed, bean.itemId ?: 0L
        ) {
            val response = ApiResponse.fromJson2(it).toResult(EmptyResult::class.java)
            if (response.success) {
                bean.isSubscribed = !bean.isSubscribed
            }
            callback.callback(response)
        }
    }

}
