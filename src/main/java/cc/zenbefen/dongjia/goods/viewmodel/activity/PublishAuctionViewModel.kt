/*
 * Drives the publish-auction screen state. `init` picks one of three starts: load an existing item
 * by `iid`, resume a stored draft, or read category data from the extras. For an existing item,
 * the detail is fetched through a callback API wrapped as a coroutine, turned into a `DraftData`,
 * saved, and published through `draftLiveData`. Meanwhile `statusLayoutLiveData` moves from
 * loading to either content or error. Category, attribute and sync fields have setters that push
 * to LiveData observers, and extension helpers turn server media and price fields into the draft's
 * photo, video and Long forms with defaults.
 */
package cc.zenbefen.dongjia.goods.viewmodel.activity

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.goods.datamodel.AttributeValueBean
import cc.zenbefen.dongjia.goods.datamodel.PhotoModel
import cc.zenbefen.dongjia.goods.datamodel.VideoModel
import cc.zenbefen.dongjia.goods.model.AuctionSessionBean
import cc.zenbefen.dongjia.goods.model.DraftData
import cc.zenbefen.dongjia.goods.model.StatusInfo
import cc.zenbefen.dongjia.goods.model.publish.AuctionMediaBean
import cc.zenbefen.dongjia.goods.model.publish.PublishAuctionDetail
import cc.zenbefen.dongjia.goods.model.save
import cc.zenbefen.dongjia.goods.api.GoodsApi
import cc.zenbefen.dongjia.httpnew.response.Result2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.math.BigDecimal
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 发布拍品 ViewModel
 */
class PublishAuctionViewModel : RequestViewModel() {

    /**
     * Stays null unless a draft supplies it or the extras carry a positive `template_id`.
     */
    var templateId: Long? = null
    /**
     * Stays 0 when creating a new item; only a positive `iid` from the extras switches to the edit
     * path.
     */
    var iid: Long = 0 // 编辑状况下的 iid
    /**
     * 品类Id
     */
    var categoryId: Long = 0
        set(value) {
            field = value
        }
    /**
     * 品类名称
     */
    var categoryNames: MutableList<String> = ArrayList()
        set(value) {
            field = value
            // Observers get the joined path, e.g. ["A","B"] becomes "A > B"; `postValue` lets this
            // setter run off the main thread.
            categoryNameLiveData.postValue(value.joinToString(" > "))
        }

    val checkAttrLiveData = MutableLiveData<Boolean>()
    val syncVideoLiveData = MutableLiveData<Boolean>()
    val categoryNameLiveData = MutableLiveData<String>()
    val draftLiveData = MutableLiveData<DraftData>() // 草稿数据
    /**
     * 状态布局情况
     */
    var statusLayoutLiveData: MutableLiveData<StatusInfo> = MutableLiveData()
    /**
     * Replaced wholesale when loading a draft or detail, but `setCategory` appends to it, so
     * repeated `setCategory` calls add duplicates.
     */
    var attributeValueList: MutableList<AttributeValueBean> = ArrayList()
    var isCheckAttr : Boolean = false // 检查属性
        set(value) {
            field = value
            // LiveData `.value` must be set on the main thread, so this setter has the same
            // requirement.
            checkAttrLiveData.value = value
        }

    var syncVideo : Boolean = false // 是否同步到内容
        set(value) {
            field = value
            syncVideoLiveData.value = value
        }

    /**
     * Built on first request and shares the `disposables` owned by `RequestViewModel`.
     */
    private val repository by lazy { GoodsApi.create(disposables) }

    /**
     * This runs after the LiveData fields above are created, so going through the setters gives
     * observers initial values of false and true.
     */
    init {
        isCheckAttr = false
        syncVideo = true
    }

    /**
     *  初始化
     */
    fun init(extras: Bundle) {
        val iid = extras.getLong("iid", 0)
        if (iid > 0) {
            this.iid = iid
            initWithIid(iid)
        } else {
            val loadDraft = DraftData.getDraft()
            if (loadDraft != null) {
                // The stored draft loses its `iid` and is saved again before loading, so it is
                // always published as a new item.
                loadDraft.iid = null // 草稿按照新增处理,不传iid
                loadDraft.save()
                initWithDraft(loadDraft)
            } else {
                // The Boolean result is ignored here; with no category in the extras the fields
                // keep their defaults.
                setCategory(extras)
            }
        }
    }

    fun initWithIid(iid: Long) {
        // Work runs in `viewModelScope`, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // 加载中
            statusLayoutLiveData.value = StatusInfo(3, null)
            val result = requestAuctionDetail(iid)
            if (result.success) {
                val resultdata = result.data
                val categoryId = resultdata.categoryIds()
                val categoryNames = resultdata.categoryNames()
                // Both category lists must be non-empty; otherwise control falls through to the
                // "数据异常" error state.
                if (categoryId != null && categoryId.isNotEmpty() && categoryNames != null && categoryNames.isNotEmpty()) {
                    val draft = DraftData()
                    draft.iid = resultdata.iid()
                    // Only the first category id is kept; the full name list is kept.
                    draft.categoryId = categoryId.first()
                    draft.categoryNames.clear()
                    draft.categoryNames.addAll(categoryNames)
                    resultdata.attributeValues()?.let {
                        draft.attributeValueList.clear()
                        draft.attributeValueList.addAll(it)
                    }
                    draft.title = resultdata.title() ?: ""
                    draft.auctionType = resultdata.auctionType()
                    // The draft gets false here, while this ViewModel's `syncVideo` field keeps
                    // its current value.
                    draft.syncVideo = false

                    // 封面处理
                    draft.coverList.clear()
                    resultdata.coverList()?.forEach {
                        draft.coverList.add(it.toPhotoModel())
                    }
                    resultdata.coverVideo()?.let {
                        // The single cover video is wrapped in a one-item list; with no video the
                        // draft's list is left as is.
                        draft.coverVideoList = arrayListOf(it.toVideoModel())
                    }

                    //内容图片处理
                    resultdata.contentPicturesJson()?.let {
                        try {
                            // Expects a JSON array of URL strings; a parse failure is printed and
                            // leaves the draft's content picture list untouched.
                            val list = Gson().fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type)
                            val photoList = ArrayList<PhotoModel>()
                            list.forEach {
                                val photo = PhotoModel()
                                photo.url = it
                                // The JSON carries only URLs, so width and height are set to 1, as
                                // `toPhotoModel` does for missing sizes.
                                photo.width = 1
                                photo.height = 1
                                photoList.add(photo)
                            }
                            draft.contentPictureList = photoList
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // 内容视频
                    resultdata.contentVideo()?.let {
                        draft.contentVideoList = arrayListOf(it.toVideoModel())
                    }

                    //认证图片处理
                    resultdata.certificatePictures()?.let {
                        draft.certificatePictureList = it.map { it.toPhotoModel() }.toMutableList() as ArrayList<PhotoModel>
                    }

                    // 认证编号处理
                    draft.certificateNumber = resultdata.certificateNumber() ?: ""

                    // 描述处理
                    draft.description = resultdata.description() ?: ""

                    // Each price goes through a helper below that returns 0 when the value is
                    // missing or fails to parse.
                    draft.refPrice = resultdata.formatRefPrice()

                    draft.basePrice = resultdata.formatBasePrice()

                    draft.intervalPrice = resultdata.formatPriceInterval()

                    draft.relateSession = resultdata.toAuctionSession()

                    // 清库
                    draft.clearPicture = resultdata.toClearPicture()

                    // The draft is saved before the fields and LiveData are updated, so the stored
                    // copy matches what observers receive.
                    draft.save()
                    this@PublishAuctionViewModel.categoryId = draft.categoryId
                    this@PublishAuctionViewModel.categoryNames = draft.categoryNames
                    this@PublishAuctionViewModel.attributeValueList = draft.attributeValueList
                    draftLiveData.value = draft
                    // 显示内容
                    statusLayoutLiveData.value = StatusInfo(1, null)
                    // Returning here skips the error call below, which is reached only when the
                    // category check fails.
                    return@launch
                }
                setStatusError("数据异常")
            } else {
                setStatusError(result.error.message ?: "数据异常")
            }
        }
    }

    private fun setStatusError(errorMsg: String?) {
        // 错误状态
        statusLayoutLiveData.value = StatusInfo(2, errorMsg)
    }

    private fun initWithDraft(draft: DraftData) {
        categoryId = draft.categoryId
        categoryNames = draft.categoryNames
        attributeValueList = draft.attributeValueList
        syncVideo = draft.syncVideo
        templateId = draft.templateId
        draftLiveData.value = draft
    }

    /**
     * Turns the callback into a suspend call; a second resume on the same continuation would throw
     * IllegalStateException.
     */
    private suspend fun requestAuctionDetail(iid: Long): Result2<PublishAuctionDetail> = suspendCoroutine {
        repository.getPublishDetail(iid) { resp ->
            it.resume(resp)
        }
    }

    /**
     *  从参数中读取品类、属性及模板信息
     */
    fun setCategory(intent: Bundle): Boolean {
        val id = intent.getLong("category_id", 0)
        val names = intent.getStringArrayList("category_name_list")
        val attributeList = intent.getSerializable("attribute_list")
        val templateId = intent.getLong("template_id", 0)
        // A non-positive `template_id` leaves any earlier `templateId` unchanged.
        if (templateId > 0) {
            this.templateId = templateId
        }
        if (attributeList != null) {
            val list = attributeList as List<AttributeValueBean>
            list.forEach {
                attributeValueList.add(it)
            }
        }
        // Returns true only with a name list and a positive id, but the template and attributes
        // above are applied either way.
        return if (names != null && id > 0) {
            categoryId = id
            categoryNames = names
            true
        } else {
            false
        }
    }

    fun AuctionMediaBean.toPhotoModel(): PhotoModel {
        val photo = PhotoModel()
        photo.url = url()
        // A missing width or height becomes 1.
        photo.width = width() ?: 1
        photo.height = height() ?: 1
        return photo
    }

    fun AuctionMediaBean.toVideoModel(): VideoModel {
        val video = VideoModel()
        video.url = url()
        video.cover = cover()
        video.width = width() ?: 1
        video.height = height() ?: 1
        // A missing duration also becomes 1.
        video.duration = duration() ?: 1
        return video
    }

    fun PublishAuctionDetail.formatPriceInterval(): Long {
        // Both a null price and a conversion exception give 0.
        return try {
            this.intervalPrice()?.let {
                // The value goes through Double and `toLong` truncates, so 12.9 becomes 12.
                BigDecimal(it.toDouble()).toLong()
            } ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun PublishAuctionDetail.formatBasePrice(): Long {
        return try {
            this.basePrice()?.let {
                BigDecimal(it.toDouble()).toLong()
            } ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun PublishAuctionDetail.formatRefPrice(): Long {
        return try {
            // Any exception from the `BigDecimal` constructor gives 0, and unlike the two helpers
            // above, nothing is printed.
            BigDecimal(this.refPrice()).toLong()
        } catch (e: Exception) {
            0
        }
    }

    fun PublishAuctionDetail.toAuctionSession(): AuctionSessionBean? {
        // A session is built only when both `sessionId` and `auctionType` are present; otherwise
        // the draft gets null.
        return if (this.sessionId() != null && this.auctionType() != null) AuctionSessionBean(
            null,
            this.sessionId(),
            1,
            this.sessionTime(),
            0) else null
    }

    fun PublishAuctionDetail.toClearPicture(): PhotoModel? {
        // Gives null when there is no clear picture, and uses the same size defaults as other
        // photos otherwise.
        return this.clearPicture()?.toPhotoModel()
    }
}
