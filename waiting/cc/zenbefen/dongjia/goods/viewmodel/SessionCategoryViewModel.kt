package cc.zenbefen.dongjia.goods.viewmodel

import cc.zenbefen.dongjia.basenew.BaseViewModelX
import cc.zenbefen.dongjia.goods.model.publish.SessionCategoryItem
import cc.zenbefen.dongjia.goods.repository.GoodsRepository
import cc.zenbefen.dongjia.httpnew.api.Response
import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SessionCategoryViewModel : BaseViewModelX() {

    private val repository: GoodsRepository by lazy { GoodsRepository.create(disposables) }

    var mSelectItem: SessionCategoryItem? = null

    suspend fun requestCategoryList(): Response<List<SessionCategoryItem>> {
        return suspendCoroutine {
            repository.getPublishCategories(object : ResultCallback<Response<List<SessionCategoryItem>>> {
                override fun callback(resp: Response<List<SessionCategoryItem>>) {
                    // Drop the selection when it is no longer in the returned list
                    if (resp.success && mSelectItem != null && mSelectItem !in resp.data) {
                        mSelectItem = null
                    }
                    // Resumes with the response whether or not it succeeded, so callers must check
                    // success themselves.
                    it.resume(resp)
                }

            })
        }
    }


    /**
     * True only when an item is selected and equals the given one; false when nothing is selected.
     */
    fun isCheck(item: SessionCategoryItem): Boolean {
        return mSelectItem?.let { it == item } ?: false
    }

    /**
     * Single selection: toggling the selected item clears it, while any other item replaces the
     * current one.
     */
    fun toggleCheck(item: SessionCategoryItem) {
        mSelectItem?.let {
            mSelectItem = if (it == item) null else item
        } ?: run {
            mSelectItem = item
        }
    }
}
