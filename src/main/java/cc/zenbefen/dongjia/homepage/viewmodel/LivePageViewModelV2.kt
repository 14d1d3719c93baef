/*
 * Holds the paging state and fetched lists for one live-stream tab and wraps the repository's
 * callback calls as suspend functions. request starts again from page 1 and posts to loadLiveData,
 * while load goes on from the current page with an id list and posts to requestLiveData. Each logs
 * a tracking event before fetching and moves page forward only on success. changeBookState picks
 * bookLive or unBookLive from the item's bookState.
 */
package cc.zenbefen.dongjia.homepage.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.homepage.datamodel.HomepageLiveItemBean
import cc.zenbefen.dongjia.homepage.datamodel.LivingTabModel
import cc.zenbefen.dongjia.homepage.repository.HomepageRepository
import cc.zenbefen.dongjia.httpnew.response.EmptyResult
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import cc.zenbefen.dongjia.rose.EventTracker
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LivePageViewModelV2 : RequestViewModel() {
    var tabModel: LivingTabModel? = null

    /**
     * Built on first access and given the disposables inherited from RequestViewModel.
     */
    private val repository: HomepageRepository by lazy { HomepageRepository.create(disposables) }

    /**
     * Shared by request and load: request sets it to 1, and each successful fetch adds 1, so after
     * a successful request, load asks for page 2.
     */
    var page = 1

    var loadLiveData = MutableLiveData<Result2<List<HomepageLiveItemBean>>>()

    var requestLiveData = MutableLiveData<Result2<List<HomepageLiveItemBean>>>()

    /**
     * True only when the tab id is 2; false when tabModel is null.
     */
    val isAttentionPage
        get() = this.tabModel?.tabId == 2

    val needLogin
        get() = this.tabModel?.isNeedLogin == true


    /**
     * The Deferred is dropped, so callers see the result only through loadLiveData.
     */
    fun requestAsync() {
        viewModelScope.async {
            request()
        }
    }


    /**
     * The page reset comes before the tracking event, so the event always records pn as 1.
     */
    suspend fun request(): Result2<List<HomepageLiveItemBean>> = suspendCoroutine { continuation ->
        page = 1

        EventTracker.create().setPageName("request")
                .addProperty("pn", page)
                .addProperty("tabid", tabModel?.tabId)
                .addProperty("tabname", tabModel?.title)
                .send()

        // lastId is the tab id, or 0 when no tab model is set; request always sends an empty
        // endList.
        repository.fetchLiveList("dynamic.live.index", page = page, lastId = tabModel?.tabId?.toLong()
                ?: 0L, endList = ArrayList(), callback = object : ResultCallback<List<HomepageLiveItemBean>> {
            override fun callback(result: Result2<List<HomepageLiveItemBean>>) {
                if (result.success) page += 1
                // LiveData.setValue is only allowed on the main thread, so this callback must
                // arrive there.
                loadLiveData.value = result
                // If the repository never calls back, the caller stays suspended; a second
                // callback would make resume throw.
                continuation.resume(result)
            }
        })
    }

    /**
     * Unlike request, this keeps the current page and logs under the same "request" page name.
     */
    suspend fun load(endList: List<Long>): Result2<List<HomepageLiveItemBean>> = suspendCoroutine { continuation ->

        EventTracker.create().setPageName("request")
                .addProperty("pn", page)
                .addProperty("tabid", tabModel?.tabId)
                .addProperty("tabname", tabModel?.title)
                .send()

        repository.fetchLiveList("dynamic.live.index", page = page,
                lastId = tabModel?.tabId?.toLong() ?: 0L, endList = endList, callback = object : ResultCallback<List<HomepageLiveItemBean>> {
            override fun callback(result: Result2<List<HomepageLiveItemBean>>) {
                if (result.success) page += 1
                requestLiveData.value = result
                continuation.resume(result)
            }
        })
    }

    // Toggles the item's booking and updates its state when the request succeeds.
    suspend fun changeBookState(item: HomepageLiveItemBean): Result2<EmptyResult> = suspendCoroutine { continuation ->
        viewModelScope.launch {
            // Only a successful response flips bookState: not 1 goes through bookLive and
            // becomes 1, otherwise unBookLive and becomes 0. A failed response is still returned,
            // with the state unchanged.
            if (item.bookState != 1) {
                var result = this@LivePageViewModelV2.bookLive(item.liveId)
                if (result.success) item.bookState = 1
                continuation.resume(result)
            } else {
                var result = this@LivePageViewModelV2.unBookLive(item.liveId)

                if (result.success) item.bookState = 0

                continuation.resume(result)
            }
        }
    }

    /**
     * Resumes with the repository's stopLive result unchanged.
     */
    suspend fun unBookLive(id: Long) = suspendCoroutine<Result2<EmptyResult>> { continuation ->
        repository.stopLive(id, object : ResultCallback<EmptyResult> {
            override fun callback(result: Result2<EmptyResult>) = continuation.resume(result)
        })
    }

    /**
     * Resumes with the repository's startLive result unchanged.
     */
    suspend fun bookLive(id: Long) = suspendCoroutine<Result2<EmptyResult>> { continuation ->
        repository.startLive(id, object : ResultCallback<EmptyResult> {
            override fun callback(result: Result2<EmptyResult>) = continuation.resume(result)
        })
    }

}
