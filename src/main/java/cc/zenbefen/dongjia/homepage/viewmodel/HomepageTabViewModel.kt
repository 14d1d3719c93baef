/*
 * Pages through one homepage tab's content and toggles auction reminders, publishing every outcome
 * through LiveData. load restarts at page 1 and posts to loadLiveData; refresh requests whatever
 * page the counter holds and posts to refreshLiveData. Subscription calls change the given auction
 * item in place, or post the error text to toastLiveData.
 */
package cc.zenbefen.dongjia.homepage.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.homepage.datamodel.HomepageTabContentBean
import cc.zenbefen.dongjia.homepage.repository.HomepageRepository
import cc.zenbefen.dongjia.httpnew.response.Result2

class HomepageTabViewModel : RequestViewModel() {
    companion object {
        const val PAGE_LIMIT = 10
    }

    /**
     * Must be set before load or refresh, since it is sent with every page request.
     */
    var tabId: Long = 0L
    /**
     * Advances only on success, so a failed page is requested again: after load succeeds on page
     * 1, refresh asks for page 2.
     */
    private var page: Int = 1

    private val repository = HomepageRepository.create(disposables)

    private val _loadLiveData = MutableLiveData<Result2<List<HomepageTabContentBean>>>()
    val loadLiveData: LiveData<Result2<List<HomepageTabContentBean>>> get() = _loadLiveData

    private val _refreshLiveData = MutableLiveData<Result2<List<HomepageTabContentBean>>>()
    val refreshLiveData: LiveData<Result2<List<HomepageTabContentBean>>> get() = _refreshLiveData

    val subscribeAuctionLiveData = MutableLiveData<HomepageTabContentBean.AuctionItemInfo>()
    val toastLiveData = MutableLiveData<String>()

    fun load() {
        page = 1
        repository.fetchPagedSection(tabId, page) {
            if (it.success) page++
            _loadLiveData.value = it
        }
    }

    fun refresh() {
        repository.fetchPagedSection(tabId, page) {
            if (it.success) page++
            _refreshLiveData.value = it
        }
    }

    fun subscribeAuction(auction: HomepageTabContentBean.AuctionItemInfo) {
        repository.setAuctionPush(auction.itemId()) {
            if (it.success) {
                // The caller's instance is changed and re-emitted itself.
                auction.setSubscribed(true)
                subscribeAuctionLiveData.value = auction
            } else {
                toastLiveData.value = it.error.message
            }
        }
    }

    fun unsubscribeAuction(auction: HomepageTabContentBean.AuctionItemInfo) {
        repository.cancelAuctionPush(auction.itemId()) {
            if (it.success) {
                auction.setSubscribed(false)
                subscribeAuctionLiveData.value = auction
            } else {
                toastLiveData.value = it.error.message
            }
        }
    }

}
