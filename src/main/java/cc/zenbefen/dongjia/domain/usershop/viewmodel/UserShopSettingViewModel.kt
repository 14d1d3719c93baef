/*
 * Wraps two user API requests, loading a user's simple center info and updating the head image, as
 * suspend functions. Each builds a parameter map, enqueues the call through
 * RequestViewModel.enqueueCall and suspends. A private callback class per request resumes it with
 * the Result2 passed to onResponse. Nothing is cached here; every call makes a new request.
 */
package cc.zenbefen.dongjia.domain.usershop.viewmodel

import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.basenew.result.Result2
import cc.zenbefen.dongjia.basenew.result.ResponseCallback
import cc.zenbefen.dongjia.beans.user.UserCenterInfo as UserSimpleBean
import cc.zenbefen.dongjia.httpnew.ServiceFactory
import cc.zenbefen.dongjia.httpnew.response.EmptyResult
import cc.zenbefen.dongjia.repository.api.call.UserApi as UserService
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class UserShopSettingViewModel : RequestViewModel() {

    /**
     * Created when the view model is constructed, not on first request.
     */
    private var service = ServiceFactory.createService(UserService::class.java)

    suspend fun requestUserSimple(uid: Long) = suspendCoroutine<Result2<UserSimpleBean>> {
        val paramMap = hashMapOf<String, Any>()
        // The uid is stored boxed as a Long under the "uid" key.
        paramMap["uid"] = uid
        val call = service.getUserCenterSimple(paramMap)
        enqueueCall(call, UserSimpleCallback(it))
    }

    suspend fun setHeadImage(onlinePath: String): Result2<EmptyResult> = suspendCoroutine {
        val paramMap = hashMapOf<String, Any>()
        // The given path is sent unchanged under the "headImage" key.
        paramMap["headImage"] = onlinePath
        val call = service.updateHeadImage(paramMap)
        enqueueCall(call, SetHeadImageCallback(it))
    }

    private class UserSimpleCallback(private val continuation: Continuation<Result2<UserSimpleBean>>) :
        ResponseCallback<Result2<UserSimpleBean>> {
        override fun onResponse(resp: Result2<UserSimpleBean>) {
            deliver(resp)
        }

        /**
         * Resumes the suspended requestUserSimple caller.
         */
        fun deliver(result: Result2<UserSimpleBean>) {
            continuation.resume(result)
        }
    }

    private class SetHeadImageCallback(private val continuation: Continuation<Result2<EmptyResult>>) :
        ResponseCallback<Result2<EmptyResult>> {
        override fun onResponse(resp: Result2<EmptyResult>) {
            deliver(resp)
        }

        /**
         * Resumes the suspended setHeadImage caller with the Result2 exactly as received.
         */
        fun deliver(result: Result2<EmptyResult>) {
            continuation.resume(result)
        }
    }

}
