/*
 * Loads recommended goods page by page into dataList. requestData restarts at page 1, and
 * requestMoreData fetches whatever page is current. The result replaces the list for page 1 and is
 * appended after it, keeping only items with status 1. The raw result, success or failure, is then
 * posted to listResponseLiveData.
 */
package cc.zenbefen.dongjia.goods.viewmodel.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cc.zenbefen.dongjia.basenew.BaseViewModel
import cc.zenbefen.dongjia.goods.datamodel.RecommendGoodsItemBean
import cc.zenbefen.dongjia.goods.api.GoodsApi
import cc.zenbefen.dongjia.httpnew.response.Result2

class GoodsRecommendViewModel : BaseViewModel() {

    private val repository = GoodsApi.create(disposables)

    val dataList: MutableList<RecommendGoodsItemBean> = ArrayList()
    private var currentPage = 1

    private val _listResponseLiveData = MutableLiveData<Result2<List<RecommendGoodsItemBean>>>()
    val listResponseLiveData: LiveData<Result2<List<RecommendGoodsItemBean>>> = _listResponseLiveData

    fun requestData() {
        currentPage = 1
        requestMoreData()
    }

    fun requestMoreData() {
        // The page is captured so the callback knows which page it loaded, even if requestData
        // resets currentPage meanwhile.
        val thisPage = currentPage
        repository.getPagedItems(thisPage) {
            onDataLoaded(thisPage, it)
        }
    }

    private fun onDataLoaded(thisPage: Int, it: Result2<List<RecommendGoodsItemBean>>) {
        if (it.isSuccess) {
            if (thisPage == 1) {
                dataList.clear()
            }
            dataList.addAll(filterGoodsItem(it.data))
            // Uses the unfiltered size, so a page whose items were all filtered out still
            // advances.
            if (it.data.isNotEmpty()) {
                currentPage++
            }
        }
        // On failure currentPage is unchanged, so the next request repeats the same page.
        _listResponseLiveData.value = it
    }

    private fun filterGoodsItem(list: List<RecommendGoodsItemBean>): List<RecommendGoodsItemBean> {
        return list.filter {
            it.status == 1
        }
    }
}
