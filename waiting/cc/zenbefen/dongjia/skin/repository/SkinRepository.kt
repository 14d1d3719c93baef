package cc.zenbefen.dongjia.skin.repository

import cc.zenbefen.dongjia.httpnew.BaseRepository
import cc.zenbefen.dongjia.httpnew.api.Callback
import cc.zenbefen.dongjia.skin.datamodel.SkinBean
import io.reactivex.disposables.CompositeDisposable

class SkinRepository(composite: CompositeDisposable) : BaseRepository(composite) {
    val service = getService(SkinService::class.java)

    fun getSkin(callback: Callback<SkinBean>) {
        // The current skin is requested with no parameters; the preview call differs only by
        // passing the skin id.
        val params = hashMapOf<String, Any>()
        subscribe3(service.getSkin(params), SkinBean::class.java, callback)
    }

    fun getSkinPreview(id: String, callback: Callback<SkinBean>) {
        val params = hashMapOf<String, Any>("id" to id)
        subscribe3(service.getSkinPreview(params), SkinBean::class.java, callback)
    }

    companion object {
        fun newInstance(composite: CompositeDisposable) =
            SkinRepository(composite)
    }
}
