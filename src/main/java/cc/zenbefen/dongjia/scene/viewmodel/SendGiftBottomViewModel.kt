/*
 * Backs a gift-sending bottom panel: it keeps the gift list and the user's point balance and turns
 * LiveRepository's callback requests into suspend functions. Each suspend function starts one
 * request and resumes with the callback's Result2. On success, getPoint and requestGiftRequest
 * also update point or itemList.
 */
package cc.zenbefen.dongjia.scene.viewmodel

import androidx.lifecycle.MutableLiveData
import cc.zenbefen.dongjia.account.follow.UserSession
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.httpnew.response.EmptyResult
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import cc.zenbefen.dongjia.scene.datamodel.GiftBean
import cc.zenbefen.dongjia.scene.repository.LiveRepository
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SendGiftBottomViewModel : RequestViewModel() {

    val repository by lazy { LiveRepository.create(disposables) }

    val itemList: MutableList<GiftBean> = ArrayList()

    var requestLiveData = MutableLiveData<Result2<List<GiftBean>>>()

    var pointLiveData = MutableLiveData<Int>()

    /**
     * Reads fall back to 0 before any value arrives; because the setter uses postValue, a read
     * right after a set can still return the old balance.
     */
    var point: Int
        get() = pointLiveData.value ?: 0
        set(value) {
            pointLiveData.postValue(value)
        }

    var liveId: Long = 0

    var zid: Long = 0

    suspend fun getPoint(): Result2<Int> = suspendCoroutine { continuation ->
        repository.getPointScore(object : ResultCallback<Int> {
            override fun callback(resp: Result2<Int>) {
                if (resp.isSuccess) {
                    point = resp.data
                }
                continuation.resume(resp)
            }
        })
    }

    suspend fun requestGiftRequest(): Result2<List<GiftBean>> = suspendCoroutine { continuation ->
        repository.listGifts(object : ResultCallback<List<GiftBean>> {
            override fun callback(resp: Result2<List<GiftBean>>) {
                if (resp.isSuccess) {
                    // Replacing rather than appending keeps repeated loads from duplicating gifts;
                    // on failure the previous list stays.
                    itemList.clear()
                    itemList.addAll(resp.data)
                }
                // Failures are posted too, so observers see errors as well as data.
                requestLiveData.postValue(resp)
                continuation.resume(resp)
            }
        })
    }

    /**
     * The username comes from the current session, and the price is widened to Long for the
     * request.
     */
    suspend fun sendGift(zid: Long, liveId: Long, gift: GiftBean, count: Int): Result2<EmptyResult> =
        suspendCoroutine { continuation ->
            repository.sendGift(
                UserSession.INSTANCE.getUserInfo().username,
                zid, liveId, gift.id, gift.price.toLong(), count
            ) { resp -> continuation.resume(resp) }
        }

    /**
     * Returns true for any positive balance, whatever the gift's price or count.
     */
    fun isPointEnough(): Boolean {
        return point > 0
    }
}
