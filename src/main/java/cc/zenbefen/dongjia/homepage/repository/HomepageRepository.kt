/*
 * Wraps HomePageApi calls for the home screen. Each method builds a request map or model and hands
 * the call to a BaseApi helper. List results go through subscribe2 with a TypeToken naming the
 * element type, and single objects go through subscribe3 with a class. The parsed outcome reaches
 * the caller's ResultCallback. Live booking goes through LiveService instead and converts the raw
 * response with ApiResponse.fromJson2. Instances come only from create(), because the constructor
 * is private.
 */
package cc.zenbefen.dongjia.homepage.repository

import cc.zenbefen.dongjia.cube.model.CubeItemModelNew
import cc.zenbefen.dongjia.homepage.api2.HomePageApi
import cc.zenbefen.dongjia.homepage.datamodel.AuctionUnPayModel
import cc.zenbefen.dongjia.homepage.datamodel.HomePageConfigurationModel
import cc.zenbefen.dongjia.homepage.datamodel.HomePopupConfig
import cc.zenbefen.dongjia.homepage.datamodel.HomepageLiveItemBean
import cc.zenbefen.dongjia.homepage.datamodel.HomepageTabBeanNew
import cc.zenbefen.dongjia.homepage.datamodel.HomepageTabContentBean
import cc.zenbefen.dongjia.homepage.datamodel.PagedRequestModel
import cc.zenbefen.dongjia.homepage.datamodel.SimpleCategoryBean
import cc.zenbefen.dongjia.homepage.datamodel.SubCategoryResBean
import cc.zenbefen.dongjia.httpnew.BaseApi
import cc.zenbefen.dongjia.httpnew.response.ApiResponse
import cc.zenbefen.dongjia.httpnew.response.EmptyResult
import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import cc.zenbefen.dongjia.portal.ServiceFactory
import cc.zenbefen.dongjia.service.Callback2
import cc.zenbefen.dongjia.service.LiveService
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.CompositeDisposable

/**
 * Data of the current home generation (cube floors, tab strip and tab pages, live list, category
 * pages). Every request is held by the compositeDisposable given to create(), and each callback
 * runs once on the main thread with a Result2.
 */
class HomepageRepository private constructor(compositeDisposable: CompositeDisposable) : BaseApi(compositeDisposable) {

    /**
     * Obtained once from BaseApi.create2 when the repository is built, then shared by every call
     * below.
     */
    private val service: HomePageApi = create2(HomePageApi::class.java)

    /**
     * 首页魔方楼层
     */
    fun fetchVersionedPageData(newVersion: Int, callback: ResultCallback<List<CubeItemModelNew>>) {
        // Only newVersion is sent; for example, newVersion 3 sends {newVersion=3}.
        val config = hashMapOf<String, Any>("newVersion" to newVersion)
        // The anonymous TypeToken subclass keeps the List<CubeItemModelNew> element type at
        // runtime, which a plain class literal would lose to erasure.
        subscribe2(service.fetchMain(config), object : TypeToken<List<CubeItemModelNew>>() {}, callback)
    }

    /**
     * 预览指定页面的楼层；userPackage 只在大于 0 时发送
     */
    fun fetchPageData(newVersion: Int, pageId: Long, userPackage: Long, callback: ResultCallback<List<CubeItemModelNew>>) {
        val config = hashMapOf<String, Any>("pageId" to pageId, "newVersion" to newVersion)
        // A userPackage of zero or below leaves the key out. For example, pageId 12, newVersion 3
        // and userPackage 0 send only {pageId=12, newVersion=3}.
        if (userPackage > 0) {
            config["userPackage"] = userPackage
        }
        subscribe2(service.checkHomepageMain(config), object : TypeToken<List<CubeItemModelNew>>() {}, callback)
    }

    /**
     * 单个楼层的最新数据（直播卡片 2.0 通道）
     */
    fun fetchPageDataDetail(pageDataId: Int, callback: ResultCallback<CubeItemModelNew>) {
        val config = hashMapOf<String, Any>("pageDataId" to pageDataId)
        // A single floor comes back, so subscribe3 with a class literal is enough and no TypeToken
        // is needed.
        subscribe3(service.fetchLiveCardV2(config), CubeItemModelNew::class.java, callback)
    }

    /**
     * 首页分类 tab
     */
    fun fetchEntryList(callback: ResultCallback<List<HomepageTabBeanNew>>) {
        // The tab list takes no parameters, and EmptyResult.EMPTY is passed as the body.
        subscribe2(service.fetchTabItems(EmptyResult.EMPTY), object : TypeToken<List<HomepageTabBeanNew>>() {}, callback)
    }

    /**
     * 分类 tab 的内容，page 从 1 开始
     */
    fun fetchPagedSection(tabId: Long, page: Int, callback: ResultCallback<List<HomepageTabContentBean>>) {
        // tabId and page travel together in one PagedRequestModel; each page is a separate
        // request, and the caller keeps the page number.
        subscribe2(service.fetchTabContent(PagedRequestModel(tabId, page)), object : TypeToken<List<HomepageTabContentBean>>() {}, callback)
    }

    /**
     * 未支付拍品弹窗
     */
    fun fetchAuctionUnpaid(callback: ResultCallback<AuctionUnPayModel>) {
        // A new empty map is sent, so the request carries no parameters.
        subscribe3(service.fetchNotPayDialog(HashMap<String, Any>()), AuctionUnPayModel::class.java, callback)
    }

    /**
     * 设置拍品开拍提醒
     */
    fun setAuctionPush(itemId: Long, callback: ResultCallback<EmptyResult>) {
        // The item id goes under the key iid; cancelAuctionPush sends the same map shape to a
        // different endpoint.
        subscribe3(service.setAuctionPush(hashMapOf<String, Any>("iid" to itemId)), EmptyResult::class.java, callback)
    }

    /**
     * 取消拍品开拍提醒
     */
    fun cancelAuctionPush(itemId: Long, callback: ResultCallback<EmptyResult>) {
        subscribe3(service.cancelAuctionPushByMap(hashMapOf<String, Any>("iid" to itemId)), EmptyResult::class.java, callback)
    }

    /**
     * 直播页配置（tab 与腰封）
     */
    fun fetchHomeInfo(callback: ResultCallback<HomePageConfigurationModel>) {
        subscribe3(service.fetchLiveConfiguration(), HomePageConfigurationModel::class.java, callback)
    }

    /**
     * 直播列表。lastId 是 tab 的 id；endList 是已展示的直播间，服务端不再返回它们
     */
    fun fetchLiveList(logPid: String?, page: Int, lastId: Long, endList: List<Long>, callback: ResultCallback<List<HomepageLiveItemBean>>) {
        // lastId is sent under tabId and endList under liveIds. For example, page 2, lastId 5 and
        // endList [7, 9] send {page=2, tabId=5, liveIds=[7, 9]}.
        val config = hashMapOf<String, Any>("page" to page, "tabId" to lastId, "liveIds" to endList)
        // A null logPid leaves the key out rather than sending a null value.
        if (logPid != null) {
            config["logPid"] = logPid
        }
        subscribe2(service.fetchLiveList(config), object : TypeToken<List<HomepageLiveItemBean>>() {}, callback)
    }

    /**
     * 预约直播（通过 LiveService，回调收到的是原始应答）
     */
    fun startLive(liveId: Long, callback: ResultCallback<EmptyResult>) {
        // This call does not go through subscribe2 or subscribe3, so it is not added to the
        // compositeDisposable here. The response is parsed with fromJson2 and turned into a result
        // for EmptyResult.
        ServiceFactory.create(LiveService::class.java).changeLiveState(true, liveId, Callback2 { response ->
            callback.callback(ApiResponse.fromJson2(response).toResult(EmptyResult::class.java))
        })
    }

    /**
     * 取消预约直播
     */
    fun stopLive(liveId: Long, callback: ResultCallback<EmptyResult>) {
        // Same path as startLive, with false as the new state.
        ServiceFactory.create(LiveService::class.java).changeLiveState(false, liveId, Callback2 { response ->
            callback.callback(ApiResponse.fromJson2(response).toResult(EmptyResult::class.java))
        })
    }

    /**
     * 分类导航（一级类目）
     */
    fun fetchSimpleCategories(callback: ResultCallback<List<SimpleCategoryBean>>) {
        subscribe2(service.fetchNavigationTabs(HashMap<String, Any>()), object : TypeToken<List<SimpleCategoryBean>>() {}, callback)
    }

    /**
     * 一级类目下的子类目、横幅与热词
     */
    fun fetchCategoryDetail(cid: Long, callback: ResultCallback<SubCategoryResBean>) {
        // cid is the only key sent.
        subscribe3(service.fetchSubcategories(hashMapOf<String, Any>("cid" to cid)), SubCategoryResBean::class.java, callback)
    }

    /**
     * 启动弹窗（一次性弹窗、广告、优惠券、直播弹窗）
     */
    fun fetchEntries(callback: ResultCallback<List<HomePopupConfig>>) {
        subscribe2(service.fetchAdvertisement(Any()), object : TypeToken<List<HomePopupConfig>>() {}, callback)
    }

    companion object {
        @JvmStatic
        fun create(compositeDisposable: CompositeDisposable): HomepageRepository {
            return HomepageRepository(compositeDisposable)
        }
    }
}
