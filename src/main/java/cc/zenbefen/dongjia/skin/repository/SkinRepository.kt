/*
 * Loads skin data from the skin service. Each method builds a parameter map, calls the service,
 * and passes the result to subscribe3 with SkinBean as the target type and the caller's callback.
 */
package cc.zenbefen.dongjia.skin.repository

import cc.zenbefen.dongjia.httpnew.BaseApi
import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import cc.zenbefen.dongjia.skin.datamodel.SkinBean
import io.reactivex.disposables.CompositeDisposable

class SkinRepository(composite: CompositeDisposable) : BaseApi(composite) {
    /**
     * Created once per repository and shared by both requests.
     */
    val service = create2(SkinService::class.java)

    fun getSkin(callback: ResultCallback<SkinBean>) {
        val params = hashMapOf<String, Any>()
        subscribe3(service.getSkin(params), SkinBean::class.java, callback)
    }

    fun getSkinPreview(id: String, callback: ResultCallback<SkinBean>) {
        // The preview request sends the id as its only parameter.
        val params = hashMapOf<String, Any>("id" to id)
        subscribe3(service.getSkinPreview(params), SkinBean::class.java, callback)
    }

    companion object {
        fun newInstance(composite: CompositeDisposable) =
            SkinRepository(composite)
    }
}
