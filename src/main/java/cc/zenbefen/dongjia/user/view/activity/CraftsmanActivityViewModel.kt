/*
 * Wraps the callback-based UserService calls in suspend functions so callers can await a Result2
 * directly. requestRights fetches the jade rights info, publishes it to rightInfoLiveData only on
 * success, and always hands the full result back to the caller. orderRightJade forwards the
 * quantity and price to createOffer and returns its result unchanged.
 */
package cc.zenbefen.dongjia.user.view.activity

import androidx.lifecycle.MutableLiveData
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import cc.zenbefen.dongjia.user.datamodel.JadeRightsInfoBean
import cc.zenbefen.dongjia.user.datamodel.OrderRightBean
import cc.zenbefen.dongjia.user.api.UserService
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CraftsmanActivityViewModel : RequestViewModel() {

    /**
     * The lazy delegate builds the service on first use, bound to this view model's disposables.
     */
    private val repositoryDelegate = lazy { UserService.create(disposables) }

    private val repository: UserService by repositoryDelegate

    val rightInfoLiveData = MutableLiveData<JadeRightsInfoBean>()

    /**
     * Null until a successful requestRights result has been posted; postValue applies later on the
     * main thread, so this can still read stale right after the suspend call returns.
     */
    val jadeRightBean: JadeRightsInfoBean?
        get() = rightInfoLiveData.value

    suspend fun requestRights(): Result2<JadeRightsInfoBean> = suspendCoroutine { cont ->

        repository.getUserWallet(
            object : ResultCallback<JadeRightsInfoBean> {
                override fun callback(result: Result2<JadeRightsInfoBean>) {
                    // A failed result leaves the LiveData unchanged but still resumes the caller
                    // below.
                    if (result.success) {
                        rightInfoLiveData.postValue(result.data)
                    }
                    cont.resume(result)
                }
            }
        )
    }

    private class OrderRightCallback(private val continuation: Continuation<Result2<OrderRightBean>>) :
        ResultCallback<OrderRightBean> {
        /**
         * The service must call this only once, because a second resume of the same continuation
         * throws IllegalStateException.
         */
        override fun callback(resp: Result2<OrderRightBean>) {
            continuation.resume(resp)
        }

    }

    suspend fun orderRightJade(num: Int, price: Long): Result2<OrderRightBean> = suspendCoroutine { cont ->
        repository.createOffer(num, price, OrderRightCallback(cont))
    }
}
