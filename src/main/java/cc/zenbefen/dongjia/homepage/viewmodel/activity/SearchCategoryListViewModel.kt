/*
 * Loads the simple category list, picks the initial selection and exposes it as LiveData.
 * requestCategories suspends until the repository callback fires, sets the selection on success,
 * and resumes with the response as received.
 */
package cc.zenbefen.dongjia.homepage.viewmodel.activity

import androidx.lifecycle.MutableLiveData
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.homepage.datamodel.SimpleCategoryBean
import cc.zenbefen.dongjia.homepage.repository.HomepageRepository
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SearchCategoryListViewModel : RequestViewModel() {

    private val repository: HomepageRepository by lazy { HomepageRepository.create(disposables) }

    /**
     * A value of zero or less means no preset category. It is read inside the callback, so set it
     * before calling requestCategories.
     */
    var initCategoryId = 0L

    suspend fun requestCategories() = suspendCoroutine<Result2<List<SimpleCategoryBean>>> {
        repository.fetchSimpleCategories(object : ResultCallback<List<SimpleCategoryBean>> {
            override fun callback(response: Result2<List<SimpleCategoryBean>>) {
                if (response.success) {
                    val itemList = response.data
                    if (initCategoryId > 0) {
                        initSelectBean(itemList)
                    } else {
                        if (itemList.isNotEmpty()) {
                            selectBean = itemList[0]
                        }
                    }
                }
                it.resume(response)
            }
        })
    }

    private fun initSelectBean(itemList: List<SimpleCategoryBean>) {
        if (initCategoryId > 0) {
            // The loop does not stop at a match, so with duplicate ids the last match wins. With
            // no match, selectBean keeps its previous value.
            itemList.forEach {
                if (initCategoryId == it.categoryId) {
                    selectBean = it
                }
            }
        }
    }

    var selectBeanLiveData = MutableLiveData<SimpleCategoryBean>()
    var selectBean: SimpleCategoryBean?
        set(value) = selectBeanLiveData.postValue(value)
        get() = selectBeanLiveData.value
}
