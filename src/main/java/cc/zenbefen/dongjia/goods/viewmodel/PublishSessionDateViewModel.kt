/*
 * Backs a screen for picking a session date and time. It builds 30 selectable days and keeps the
 * chosen day in LiveData and the chosen time slot in a plain field. It also turns three
 * callback-based GoodsApi calls into suspend functions. Loading a day's slots clears the chosen
 * time, and scheduling sends the current sessionId.
 */
package cc.zenbefen.dongjia.goods.viewmodel

import androidx.lifecycle.MutableLiveData
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.goods.model.publish.SessionAroundTimeItem
import cc.zenbefen.dongjia.goods.model.publish.SessionTimeDetailItem
import cc.zenbefen.dongjia.goods.api.GoodsApi
import cc.zenbefen.dongjia.goods.view.fragment.PublishSessionDateFragment.DateItem
import cc.zenbefen.dongjia.httpnew.response.EmptyResult
import cc.zenbefen.dongjia.httpnew.response.Result2
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 未知类型
 */
private const val TYPE_UNKNOWN = 0x00

class PublishSessionDateViewModel : RequestViewModel() {
    /**
     * Lazy, so the API object is created on first use and gets this view model's disposables.
     */
    val repository: GoodsApi by lazy { GoodsApi.create(disposables) }
    var sessionId: Long = 0
    var next30Days: MutableList<DateItem> = mutableListOf()
    val selectDateLiveData = MutableLiveData<DateItem>()
    /**
     * The setter writes LiveData only when the value differs, so setting an equal date does not
     * notify observers again.
     */
    var mSelectDate: DateItem?
        set(value) {
            if (value != selectDateLiveData.value) {
                selectDateLiveData.value = value
            }
        }
        get() = selectDateLiveData.value
    var mSelectTime: SessionTimeDetailItem? = null
    val hintLiveData = MutableLiveData<Any>()
    var requestTime: Long = 0

    init {
        generateNext30Days()
        // The default selection is the first generated day, which is one day after now.
        mSelectDate = next30Days[0]
    }

    fun generateNext30Days() {
        val currentTime = System.currentTimeMillis()
        val nextList = mutableListOf<DateItem>()
        for (i in 1..30) {
            // Day i is now plus i days, so the list runs from now+1 to now+30 days, each at the
            // current time of day.
            val calendarTime = i * TimeUnit.DAYS.toMillis(1L) + currentTime
            nextList.add(DateItem(calendarTime))
        }
        next30Days = nextList
    }

    fun toggleCheck(data: SessionTimeDetailItem): Boolean {
        // Tapping the already-selected slot deselects it, clears the hint and returns false; any
        // other slot replaces the selection and returns true.
        if (mSelectTime == data) {
            mSelectTime = null
            hintLiveData.value = null
            return false
        }
        mSelectTime = data
        return true
    }

    suspend fun requestSessionTimeList(date: Long) = suspendCoroutine<Result2<List<SessionTimeDetailItem>>> { cont ->
        repository.getSessionReportByDate(TYPE_UNKNOWN, date) { result ->
            mSelectTime = null
            // Stamps when the latest slot list arrived, right after the old time selection is
            // dropped.
            requestTime = System.currentTimeMillis()
            cont.resume(result)
        }
    }

    suspend fun requestSessionAroundTime(time: Long) = suspendCoroutine<Result2<List<SessionAroundTimeItem>>> { cont ->
        repository.getSessionTimeline(TYPE_UNKNOWN, time) { resp ->
            cont.resume(resp)
        }
    }

    suspend fun scheduleSession(time: Long) = suspendCoroutine<Result2<EmptyResult>> { cont ->
        repository.scheduleSession(TYPE_UNKNOWN, sessionId, null, time) { resp ->
            cont.resume(resp)
        }
    }

}
