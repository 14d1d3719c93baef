/*
 * Loads auction sessions, session configuration and per-session settings for the publish-rule
 * screen, then restores a saved draft and turns a draft into a request for saving or publishing.
 * requestData runs three callback-based repository calls in parallel, each wrapped as a suspend
 * function. It stores the settings and config results before init splits the session list. The
 * selected auction type and session live in LiveData, and the auctionType setter also writes
 * currentSession when the type is 5, so zeroSession must be set before that assignment.
 */
package cc.zenbefen.dongjia.goods.viewmodel.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.goods.datamodel.AuctionImageBean
import cc.zenbefen.dongjia.goods.datamodel.AuctionVideoBean
import cc.zenbefen.dongjia.goods.datamodel.PhotoModel
import cc.zenbefen.dongjia.goods.datamodel.ReqCreateAuction
import cc.zenbefen.dongjia.goods.model.AuctionBaseConfigBean
import cc.zenbefen.dongjia.goods.model.AuctionSessionBean
import cc.zenbefen.dongjia.goods.model.AuctionZeroCountBean
import cc.zenbefen.dongjia.goods.model.DraftData
import cc.zenbefen.dongjia.goods.api.GoodsApi
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PublishEditRuleViewModel : RequestViewModel() {
    /**
     * Created on first use and given the view model's disposables.
     */
    val repository by lazy { GoodsApi.create(disposables) }
    var configBean: AuctionBaseConfigBean? = null
    var zeroCountBean: AuctionZeroCountBean? = null
    var zeroSession: AuctionSessionBean? = null
    /**
     * Holds only sessions with status 1 whose type is not 1, and init rebuilds it.
     */
    var sessionList: MutableList<AuctionSessionBean> = ArrayList()
    val auctionTypeLiveData = MutableLiveData<Int>()
    val currentSessionLiveData = MutableLiveData<AuctionSessionBean>()
    val requestLiveData = MutableLiveData<Result2<*>>()
    /**
     * Reads 5 when no type has been set yet, so isSelectZero is true before any value arrives.
     */
    var auctionType: Int
        get() {
            return auctionTypeLiveData.value ?: 5
        }
        set(value) {
            auctionTypeLiveData.value = value
            if (value == 5) { // 停拍时选中停拍场次
                currentSession = zeroSession
            }
        }
    var currentSession: AuctionSessionBean?
        get() {
            return currentSessionLiveData.value
        }
        set(value) {
            currentSessionLiveData.value = value
        }

    fun isSelectZero(): Boolean {
        return auctionType == 5
    }

    /**
     * 停拍场次最大间隔
     */
    fun getZeroMaxInterval(): Int {
        return zeroCountBean?.maxInterval ?: 0
    }

    /**
     * 停拍场次最小间隔
     */
    fun getZeroMinInterval(): Int {
        return zeroCountBean?.minInterval ?: 0
    }

    /**
     * 已经设置停拍次数
     */
    fun getCurrentZeroCount(): Int {
        return configBean?.zeroRange?.currentCount ?: 0
    }

    /**
     * 停拍最大次数
     */
    fun getMaxZeroCount(): Int {
        // Falls back to 10 when config or zeroRange is absent. The interval and current-count
        // getters fall back to 0 instead.
        return configBean?.zeroRange?.maxCount ?: 10
    }

    /**
     * Returns the configured base price, or 50 when config, zeroRange or basePrice is null.
     */
    fun getZeroBasePrice(): Int {
        var basePrice =configBean?.zeroRange?.basePrice
        return if (basePrice==null){
             50
        }else{
             basePrice
        }
    }
    val draftLiveData = MutableLiveData<DraftData>()
    /**
     * 请求拍卖场次及配置
     */
    fun requestData() {
        // All three requests start before any await, so they run concurrently and the awaits only
        // gather the results.
        viewModelScope.launch {
            val first = async {
                requestAuctionGroundList()
            }
            val second = async {
                requestAuctionBaseConfig()
            }
            val third = async {
                requestAuctionZeroCount()
            }
            val first1 = first.await()
            val second1 = second.await()
            val third1 = third.await()
            // Errors are checked in a fixed order, settings first and then config. When both fail,
            // only the settings failure is posted and the session list is never used.
            if (!third1.success) {
                requestLiveData.value = third1
                return@launch
            }
            zeroCountBean = third1.data
            if (!second1.success) {
                requestLiveData.value = second1
                return@launch
            }
            configBean = second1.data
            // A failed session list skips init but is still posted below, and a successful one
            // with null data is posted without init.
            if (first1.success) {
                first1.data?.let {
                    init(it)
                }
            }
            // Posted after init, so observers see sessionList, zeroSession and the restored draft
            // already set.
            requestLiveData.value = first1
        }

    }

    /**
     * Suspends until the repository callback fires and returns its result unchanged. The other two
     * request wrappers follow the same pattern.
     */
    private suspend fun requestAuctionGroundList(): Result2<List<AuctionSessionBean>> {
        return suspendCoroutine {
            repository.getAuctionSessions(ResultCallback { result2 ->
                it.resume(result2)
            })
        }
    }


    private suspend fun requestAuctionBaseConfig(): Result2<AuctionBaseConfigBean> {
        return suspendCoroutine {
            repository.getSessionConfig(ResultCallback { result2 ->
                it.resume(result2)
            })
        }
    }

    private suspend fun requestAuctionZeroCount(): Result2<AuctionZeroCountBean> {
        return suspendCoroutine {
            repository.getSessionSettings(ResultCallback { result2 ->
                it.resume(result2)
            })
        }
    }

    private fun init(data: List<AuctionSessionBean>) {
        sessionList.clear()
        this.zeroSession = null
        for (bean in data) {
            // Sessions whose status is null or not 1 are dropped, even if their type is 1.
            if (bean.status == null || bean.status != 1) {
                continue
            }
            // Type 1 marks the zero session, and if several match, the last one wins.
            if (bean.type == null || bean.type != 1) {
                sessionList.add(bean)
            } else {
                this.zeroSession = bean
            }
        }
        // Assigning 5 runs the setter, which selects zeroSession, so zeroSession has to be filled
        // before this line.
        this.auctionType = 5
        val cache = DraftData.getDraft()
        if (cache != null) {
            // A draft without a type keeps 5, and a draft with 5 goes through the setter again and
            // reselects zeroSession.
            this.auctionType = cache.auctionType ?: this.auctionType
            if (auctionType != 5) {
                val activityItem = cache.relateSession
                if (activityItem != null) {
                    // Matches by gid against the filtered list. A draft session that was dropped
                    // or is the zero session leaves currentSession unchanged, and with duplicate
                    // gids the last match is kept.
                    for (bean in sessionList) {
                        if (activityItem.gid == bean.gid) {
                            currentSession = bean
                        }
                    }
                }
            }
            this.draftLiveData.value = cache
        }
    }

    suspend fun submit(draft: DraftData): Result2<*> {
        return suspendCoroutine {
            // Example: iid 42 goes to publishDraft, while null or 0 goes to saveDraft.
            if (draft.iid != null && (draft.iid ?: 0L) > 0L) {
                repository.publishDraft(toReqCreateAuction(draft), ResultCallback { result2 ->
                    it.resume(result2)
                })
            } else {
                repository.saveDraft(toReqCreateAuction(draft), ResultCallback { result2 ->
                    it.resume(result2)
                })
            }

        }
    }

    fun toReqCreateAuction(data: DraftData): ReqCreateAuction {
        // Only the first video of each list is sent, and an empty or null list gives null.
        var cover: AuctionVideoBean? = if (data.coverVideoList?.isNotEmpty() == true) {
            data.coverVideoList!![0].toAuctionVideo()
        } else {
            null
        }
        val content: AuctionVideoBean? = if (data.contentVideoList?.isNotEmpty() == true) {
            data.contentVideoList!![0].toAuctionVideo()
        } else {
            null
        }
        // Example: with syncVideo true, no cover video and one content video, that content video
        // is sent as both coverVideo and descriptionVideo.
        if (data.syncVideo && cover == null && content != null) {
            cover = content
        }
        // A missing auctionType becomes -1 and a null certificate picture list becomes an empty
        // list.
        return ReqCreateAuction(
                auctionType = data.auctionType ?: -1,
                ext = data.iid,
                attributes = data.attributeValueList,
                auctionSubject = null,
                categoryId = data.categoryId,
                certificatePictures = toImageList(
                        data.certificatePictureList
                                ?: ArrayList()
                ),
                clearCover = 0,
                covers = toImageList(data.coverList),
                coverVideo = cover,
                description = data.description,
                descriptionPictures = toImageList(data.contentPictureList),
                descriptionVideo = content,
                gid = data.relateSession?.gid,
                intentionPrice = data.intervalPrice,
                open = null,
                originPrice = data.basePrice,
                refPrice = data.refPrice,
                title = data.title,
                certificateNumber = data.certificateNumber,
                clearPicture = data.clearPicture?.let {
                    AuctionImageBean(
                            url = it.url,
                            width = it.width,
                            height = it.height
                    )
                }

        )
    }

    fun toImageList(itemList: List<PhotoModel>): List<AuctionImageBean> {
        var list = ArrayList<AuctionImageBean>()
        // Converts by index, so order is kept and an empty input gives an empty result.
        repeat(itemList.size) {
            list.add(itemList[it].toAuctionImage())
        }
        return list
    }
}
