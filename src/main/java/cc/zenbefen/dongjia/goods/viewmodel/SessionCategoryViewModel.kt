/*
 * Tracks one optional selected category and wraps the callback-based category fetch in a suspend
 * call. requestCategoryList waits for the GoodsApi callback, drops the selection if a successful
 * response no longer contains it, then resumes with the response. isCheck and toggleCheck read and
 * flip that single selection.
 */
package cc.zenbefen.dongjia.goods.viewmodel

import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.goods.model.publish.SessionCategoryItem
import cc.zenbefen.dongjia.goods.api.GoodsApi
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SessionCategoryViewModel : RequestViewModel() {

    private val repository: GoodsApi by lazy { GoodsApi.create(disposables) }

    var mSelectItem: SessionCategoryItem? = null

    suspend fun requestCategoryList(): Result2<List<SessionCategoryItem>> {
        // The coroutine stays suspended until the callback calls resume.
        return suspendCoroutine {
            repository.getPublishCategories(object : ResultCallback<List<SessionCategoryItem>> {
                override fun callback(resp: Result2<List<SessionCategoryItem>>) {
                    // Drop the selection when it is no longer in the returned list
                    if (resp.success && mSelectItem != null && mSelectItem !in resp.data) {
                        mSelectItem = null
                    }
                    it.resume(resp)
                }

            })
        }
    }


    fun isCheck(item: SessionCategoryItem): Boolean {
        // With nothing selected, every item reports false.
        return mSelectItem?.let { it == item } ?: false
    }

    /**
     * Toggling the selected item clears it, and any other item replaces it: with A selected,
     * toggling A gives null and toggling B gives B.
     */
    fun toggleCheck(item: SessionCategoryItem) {
        mSelectItem?.let {
            mSelectItem = if (it == item) null else item
        } ?: run {
            mSelectItem = item
        }
    }
}
