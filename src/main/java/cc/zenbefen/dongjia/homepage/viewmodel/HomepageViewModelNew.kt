/*
 * Holds the homepage state (the cube item list, the tab entries and the unpaid-auction prompt) and
 * exposes it to observers through LiveData. requestData resets the refresh timestamp, then loads
 * cube data and tab data. Cube data comes first from the MMKV cache when the list is empty, then
 * from the repository. A successful network result is cached raw, converted with ItemConverter,
 * and replaces the items in _cubeList before it is posted. Pushed auction statistics are merged
 * into the first "floorAuctionStatistic" item, but only when they are newer.
 */
package cc.zenbefen.dongjia.homepage.viewmodel

import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cc.zenbefen.dongjia.account.follow.UserSession
import cc.zenbefen.dongjia.basenew.BaseViewModel
import cc.zenbefen.dongjia.cube.model.AuctionStatisticBean
import cc.zenbefen.dongjia.cube.model.CubeItemModelNew
import cc.zenbefen.dongjia.cube.util.ItemConverter
import cc.zenbefen.dongjia.homepage.repository.HomepageRepository
import cc.zenbefen.dongjia.homepage.datamodel.AuctionUnPayModel
import cc.zenbefen.dongjia.homepage.datamodel.HomepageTabBeanNew
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.lib.socket.RedDotManager
import cc.zenbefen.dongjia.portal.ServiceFactory
import cc.zenbefen.dongjia.service.UserService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.JvmStatic

class HomepageViewModelNew : BaseViewModel() {

    /**
     * Time in millis when the last network cube request was sent, not when it returned; 0 lets the
     * next requestCubeData fetch at once.
     */
    private var cubeDataLastRefreshTime = 0L

    private val repository: HomepageRepository = HomepageRepository.create(disposables)

    private val _cubeList: MutableList<CubeItemModelNew> = mutableListOf()
    /**
     * Read-only view of the same list object as _cubeList, so every change to _cubeList shows
     * through it.
     */
    val cubeList : List<CubeItemModelNew> = _cubeList

    val cubeListLiveData = MutableLiveData<Result2<@kotlin.jvm.JvmSuppressWildcards List<CubeItemModelNew>>>()

    val cubeListItemChangedLiveData = MutableLiveData<Int>()

    val cubeListItemRemoveLiveData = MutableLiveData<Int>()

    private val _tabListLiveData = MutableLiveData<List<HomepageTabBeanNew>>()
    val tabListLiveData : LiveData<List<HomepageTabBeanNew>> = _tabListLiveData

    private val _unPaidAuctionLiveData = MutableLiveData<Result2<AuctionUnPayModel>>()
    val unPaidAuctionLiveData : LiveData<Result2<AuctionUnPayModel>> = _unPaidAuctionLiveData

    fun requestData() {
        // Resetting the timestamp makes the throttle check in requestCubeData pass, so an explicit
        // refresh always goes to the network.
        cubeDataLastRefreshTime = 0L
        requestCubeData()
        requestTabData()
    }

    fun updateAuctionItem(bean: AuctionStatisticBean) {
        val index = findAuctionStatistic()
        if(index >= 0){
            cubeList[index].auctionStatistic = bean
        }
    }

    /**
     * Scans in order and returns the first index whose type is "floorAuctionStatistic", or -1 when
     * there is no such item or the list is empty.
     */
    fun findAuctionStatistic() : Int {
        if(cubeList.isNotEmpty()) {
            val size = cubeList.size
            for (i in 0 until size) {
                if (cubeList[i].type == "floorAuctionStatistic") {
                    return i
                }
            }
        }
        return -1
    }

    fun requestCubeData(){

        // The cache only fills an empty list, so it never overwrites items already held in memory.
        if (cubeList.isEmpty()) {
            readHomeMainDataFromCache()
        }

        // For example, a call 4,000 ms after the previous fetch returns here because 4,000 <
        // 10,000, though cached data may already have been posted above.
        if(System.currentTimeMillis() - cubeDataLastRefreshTime < CUBE_AUTO_REFRESH_MIN_TIME){
            return
        }

        repository.fetchVersionedPageData(1) { result->
            if(result.success){
                _cubeList.clear()
                // The list is cached before conversion, which is why readHomeMainDataFromCache
                // converts it again when it loads.
                saveHomeMainDataToCache(result.data)
                result.data = ItemConverter.convert(result.data)
                _cubeList.addAll(result.data)
            }
            // Failed results are posted too, and _cubeList keeps its previous items.
            cubeListLiveData.value = result
        }
        cubeDataLastRefreshTime = System.currentTimeMillis()
    }

    fun previewHome(pageId: Long, userPackage: Long) {
        // Unlike requestCubeData, this path does no throttling, writes no cache and posts nothing
        // on failure.
        repository.fetchPageData(1, pageId, userPackage) { result->
            if(result.success){
                _cubeList.clear()
                result.data = ItemConverter.convert(result.data)
                _cubeList.addAll(result.data)
                cubeListLiveData.value = result
            }
        }
    }

    private fun requestTabData(){
        repository.fetchEntryList{ result->
            if(result.success) {
                // A null or empty list falls back to the single default tab, just as a failure
                // does, so observers always receive at least one tab.
                if (result.data == null || result.data.isEmpty()) {
                    _tabListLiveData.value = createDefaultTabList()
                } else {
                    _tabListLiveData.value = result.data
                }
            }else {
                _tabListLiveData.value = createDefaultTabList()
            }
        }
    }

    private fun createDefaultTabList(): List<HomepageTabBeanNew> {
        return listOf(HomepageTabBeanNew(0L,1,"推荐",null, null))
    }

    fun requestUnPayAuction() {
        if (!UserSession.INSTANCE.isLoggedIn()) return
        val count = RedDotManager.getInstance().auctionCount.value
        // A null count, meaning the count is not yet known, does not block the request; only a
        // known zero does.
        if(count != null && count == 0){
            return
        }
        //今天已经弹过不再弹
        if (DateUtils.isToday(ServiceFactory.create(UserService::class.java).getAuctionUnPayDialogPopTime())) {
            return
        }
        repository.fetchAuctionUnpaid { result ->
            _unPaidAuctionLiveData.value = result
        }
    }

    //保存首页数据
    private fun saveHomeMainDataToCache(list: List<CubeItemModelNew>){
        if(list.isEmpty()) return
        val json = Gson().toJson(list)
        homePageMMkv.putString(KEY_RECOMMEND_MAIN_DATA, json)
    }

    private fun readHomeMainDataFromCache(){
        val json = homePageMMkv.getString(KEY_RECOMMEND_MAIN_DATA, null)
        // With no cache entry, the list is left untouched and nothing is posted.
        if(json.isNullOrEmpty()) return
        try{
            val list : List<CubeItemModelNew> = Gson().fromJson(json, object: TypeToken<List<CubeItemModelNew>>() {}.type)
            val convertList = ItemConverter.convert(list)
            _cubeList.clear()
            _cubeList.addAll(convertList)
            // A parse or convert failure throws before _cubeList is cleared, so corrupt cache data
            // leaves the list as it was.
            cubeListLiveData.value = Result2(true, convertList,null,null)
        }catch (e:Exception){

        }
    }

    /**
     * 更新竞拍楼层状态
     * @param contentJson 竞拍楼层状态数据
     * @return 返回需要更新的位置, <0表示不需要更新
     */
    fun updateAuctionStatisticCubeItem(contentJson: String) : Int {
        // Ends as the index of the updated item, or -1 for empty JSON, no auction floor,
        // unparsable JSON or an update that is not newer.
        var index = -1
        if(contentJson.isNotEmpty()){
            try {
                //cubeitem的index需要重新定
                index = findAuctionStatistic()

                if(index >= 0 && index < cubeList.size){
                    val auctionStatisticBean : AuctionStatisticBean = Gson().fromJson(contentJson, object: TypeToken<AuctionStatisticBean>() {}.type)
                    // For example, an incoming updateTime of 200 against a stored 150 replaces the
                    // statistics and returns the index, while an equal 150 returns -1; missing
                    // timestamps count as 0.
                    val item = cubeList[index]
                    //只更新时间戳大于当前的
                    if((auctionStatisticBean.updateTime ?: 0) >
                        (item.auctionStatistic?.updateTime ?: 0)){
                        item.auctionStatistic = auctionStatisticBean
                    }else{
                        index = -1
                    }
                }
            }catch (e:Exception){
                index = -1
            }
        }
        return index
    }

    /**
     * Suspends until the repository callback delivers its result; if the callback never fires, the
     * coroutine stays suspended.
     */
    suspend fun getLiveCardV2(pageDataId: Int): Result2<CubeItemModelNew> = suspendCoroutine { c ->
        repository.fetchPageDataDetail(pageDataId) { result ->
            c.resume(result)
        }
    }

    companion object {
        private const val CUBE_AUTO_REFRESH_MIN_TIME = 10_000L
        private const val HOMEPAGE_RECOMMEND_MMKV = "HomepageRecommendMMKV"
        private const val KEY_RECOMMEND_MAIN_DATA = "KEY_RECOMMEND_MAIN_DATA_NEW"

        /**
         * A single MMKV instance is shared by every instance of the view model, and
         * clearHomepageCache wipes every key in it.
         */
        private val homePageMMkv: MMKV = MMKV.mmkvWithID(HOMEPAGE_RECOMMEND_MMKV)

        @JvmStatic
        fun clearHomepageCache() {
            try {
                // Any exception from clearing is swallowed, so callers never see a failure.
                homePageMMkv.clearAll()
            } catch (e: Exception) {

            }
        }
    }
}
