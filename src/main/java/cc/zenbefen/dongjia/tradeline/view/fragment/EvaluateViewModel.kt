/*
 * Exposes one suspend call that loads an order's evaluations through a repository that uses
 * callbacks. getEvaluateList suspends until the ResultCallback fires, then resumes with its
 * Result2 whether the request succeeded or failed. The repository is built on the view model's own
 * disposables, so its requests are tracked there.
 */
package cc.zenbefen.dongjia.tradeline.view.fragment

import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.httpnew.BaseApi
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import cc.zenbefen.dongjia.tradeline.api.TradelineApi
import cc.zenbefen.dongjia.tradeline.datamodel.EvaluateDetailBean
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.CompositeDisposable
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Loads the evaluations of one of the buyer's orders.
 */
class EvaluateViewModel : RequestViewModel() {

    private val repository = EvaluateRepository(disposables)

    /**
     * suspendCoroutine resumes only when the callback fires; if it never fires, the caller stays
     * suspended.
     */
    suspend fun getEvaluateList(orderId: String): Result2<List<EvaluateDetailBean>> = suspendCoroutine { cont ->
        repository.fetchEvaluateList(orderId, ResultCallback { cont.resume(it) })
    }

    /**
     * v4/evaluate/order/list with source 1, the buyer's view of an order's evaluations.
     */
    private class EvaluateRepository(disposables: CompositeDisposable) : BaseApi(disposables) {

        private val api = create2(TradelineApi::class.java)

        fun fetchEvaluateList(orderId: String, callback: ResultCallback<List<EvaluateDetailBean>>) {
            val params = HashMap<String, Any>()
            params["orderId"] = orderId
            params["source"] = 1
            // The anonymous TypeToken keeps the generic List element type so that the response can
            // be parsed into EvaluateDetailBean items.
            subscribe2(api.evaluateOrderList(params), object : TypeToken<List<EvaluateDetailBean>>() {}, callback)
        }
    }
}
