/*
 * Backs a page that either creates or edits a session, chosen by whether `init` found a positive
 * session id in the intent. `request()` then runs the matching load sequence in `viewModelScope`.
 * Each API call is a callback that is wrapped into a suspend function, so the steps run in order.
 * Status 3 is posted before loading, 1 on success, and 2 with the error message on failure.
 * `submit` later sends the loaded tiers, the category and the multi-deposit flag together with the
 * caller's title and picture.
 */
package cc.zenbefen.dongjia.goods.viewmodel

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.goods.model.StatusInfo
import cc.zenbefen.dongjia.goods.model.publish.SessionCategoryItem
import cc.zenbefen.dongjia.goods.model.publish.SessionCreateResp
import cc.zenbefen.dongjia.goods.model.publish.SessionDepositItem
import cc.zenbefen.dongjia.goods.model.publish.SessionDetailBean
import cc.zenbefen.dongjia.goods.model.publish.SessionType
import cc.zenbefen.dongjia.goods.api.GoodsApi
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PublishSessionCreateViewModel: RequestViewModel() {

    /**
     * Built on first use, so the API object is created on the first request and is given this
     * ViewModel's disposables.
     */
    private val repository: GoodsApi by lazy { GoodsApi.create(disposables) }

    val categoryLiveData = MutableLiveData<SessionCategoryItem>()

    /**
     * Reads and writes go through the LiveData, and `setValue` has to run on the main thread.
     */
    var category: SessionCategoryItem?
        get() = categoryLiveData.value
        set(value) = categoryLiveData.setValue(value)

    val multiDepositLiveData = MutableLiveData<Boolean>()

    /**
     * Reads as false until a value has been set.
     */
    var multiDeposit: Boolean
        get() = multiDepositLiveData.value ?: false
        set(value) = multiDepositLiveData.setValue(value)

    val statusLiveData = MutableLiveData<StatusInfo>()

    var sessionId: Long = 0 // 分场id

    /**
     * Filled in place by `updateDepositList`; `submit` sends the ids in this list's order.
     */
    var depositList: MutableList<SessionDepositItem> = mutableListOf() // 保证金档位列表

    val editDetailLiveData = MutableLiveData<Result2<SessionDetailBean>>()

    fun init(intent: Intent) {
        // A missing extra gives 0, and any value of 0 or below is stored as 0, so -5 turns into 0
        // and `isEdit` is false.
        val sessionId = intent.getLongExtra("sessionId", 0)
        if (sessionId > 0) {
            this.sessionId = sessionId
        } else {
            this.sessionId = 0
        }
    }

    val isEdit: Boolean
        get() = sessionId > 0

    fun request() {
        if (isEdit) {
            requestOnEdit()
        } else {
            requestOnCreate()
        }
    }

    /**
     * Null input leaves the list empty; only lists with two or more items get sorted.
     */
    private fun updateDepositList(list: List<SessionDepositItem>?) {
        this.depositList.clear()
        if (list != null) {
            this.depositList.addAll(list)
        }
        if (this.depositList.size > 1) {
            this.depositList.sortWith(DepositItemComparator())
        }
    }

    /**
     * 创建页面
     */
    private fun requestOnCreate() {
        // The create path needs only the deposit template; category and detail are left unset.
        viewModelScope.launch {
            statusLiveData.value = StatusInfo(3, null)
            val depositResp = requestDepositTemplate()
            if (depositResp.success) {
                updateDepositList(depositResp.data)
                statusLiveData.value = StatusInfo(1, null)
            } else {
                statusLiveData.value = StatusInfo(2, depositResp.error.message)
            }
        }
    }

    /**
     * 编辑页面
     */
    private fun requestOnEdit() {
        viewModelScope.launch {
            statusLiveData.value = StatusInfo(3, null)
            // Steps run in sequence, and any failure posts status 2 and stops the remaining calls.
            val depositResp = requestDeposit() // 获取当前分场的保证金档位
            if (!depositResp.success) {
                statusLiveData.value = StatusInfo(2, depositResp.error.message)
                return@launch
            }
            updateDepositList(depositResp.data)
            // The category list has to be loaded before the detail, since the detail's
            // `categoryId` is looked up in it.
            val categoryResp = requestCategory() // 获取品类列表
            if (!categoryResp.success) {
                statusLiveData.value = StatusInfo(2, categoryResp.error.message)
                return@launch
            }
            val detailResp = requestDetail() // 获取当前分场
            if (detailResp.success) {
                // If no item's id matches, `category` becomes null.
                this@PublishSessionCreateViewModel.category = findCategory(categoryResp.data, detailResp.data.categoryId)
                // A null value counts as 0, so only 1 gives true.
                this@PublishSessionCreateViewModel.multiDeposit = (detailResp.data.multiDeposit ?: 0) == 1
                // Posted after `category` and `multiDeposit` are set, so observers of this value
                // can read both.
                editDetailLiveData.value = detailResp
                statusLiveData.value = StatusInfo(1, null)
            } else {
                statusLiveData.value = StatusInfo(2, detailResp.error.message)
            }
        }

    }

    /**
     * Linear scan that returns the first item with a matching id.
     */
    private fun findCategory(list: List<SessionCategoryItem>, categoryId: Long?): SessionCategoryItem? {
        list.forEach {
            if (it.id == categoryId) {
                return it
            }
        }
        return null
    }

    private suspend fun requestCategory(): Result2<List<SessionCategoryItem>> = suspendCoroutine {
        // The coroutine stays suspended until the callback hands over the result.
        repository.getPublishCategories(ResultCallback { result2 -> it.resume(result2) })
    }

    private suspend fun requestDetail(): Result2<SessionDetailBean> = suspendCoroutine {
        repository.getSessionPreview(sessionId , false, ResultCallback { result2 -> it.resume(result2) })
    }

    private suspend fun requestDeposit(): Result2<List<SessionDepositItem>> = suspendCoroutine {
        repository.getSessionGears(sessionId, ResultCallback { result2 -> it.resume(result2) })
    }

    private suspend fun requestDepositTemplate(): Result2<List<SessionDepositItem>> = suspendCoroutine {
        repository.getDepositGears(ResultCallback { result2 -> it.resume(result2) })
    }

    /**
     * If no category is set, id 0 is sent. An id is passed only when editing, which chooses update
     * over create.
     */
    suspend fun submit(title: String, pic: String): Result2<SessionCreateResp> = suspendCoroutine {
        val gearIdList = depositList.map { it.itemId }
        if (isEdit) {
            repository.updateItemDraft(sessionId, category?.id ?: 0, SessionType.NORMAL.value, title, pic, multiDeposit, gearIdList, ResultCallback { result2 -> it.resume(result2) })
        } else {
            repository.createItemDraft(category?.id ?: 0, SessionType.NORMAL.value, title, pic, multiDeposit, gearIdList, ResultCallback { result2 -> it.resume(result2) })
        }
    }

}
