/*
 * Implements RefundDataSource by paging one session's OrderInfo list through
 * SessionApi.fetchUsers. refresh restarts at page 1 and loadMore asks for the current page. Each
 * successful reply advances pageNo, while a failed one leaves it unchanged, so the same page is
 * asked for again. Replies go to two separate LiveData streams, one for refresh and one for
 * load-more. setValue is used, so replies must arrive on the main thread.
 */
package cc.zenbefen.dongjia.im.view.dialog;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.im.manager.SessionApi;
import cc.zenbefen.dongjia.im.datamodel.OrderInfo;

import java.util.List;

public class BuyerOrderLoader implements RefundDataSource {

    // 下拉刷新和上拉加载都是用同一个请求
    private MutableLiveData<Result2<List<OrderInfo>>> firstPageData = new MutableLiveData<>();
    private MutableLiveData<Result2<List<OrderInfo>>> nextPageData = new MutableLiveData<>();
    /**
     * Next page to request. It is 0 until refresh sets it to 1, so refresh must run before
     * loadMore.
     */
    private int pageNo;
    private long sessionId;

    public BuyerOrderLoader(long sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void refresh() {
        pageNo = 1;
        SessionApi.fetchUsers(pageNo, sessionId, this::onFirstPageLoaded);
    }

    private void onFirstPageLoaded(Result2<List<OrderInfo>> result) {
        if (result.success) {
            ++pageNo;
        }
        firstPageData.setValue(result);
    }

    @Override
    public void loadMore() {
        SessionApi.fetchUsers(pageNo, sessionId, this::onNextPageLoaded);
    }

    private void onNextPageLoaded(Result2<List<OrderInfo>> result) {
        if (result.success) {
            ++pageNo;
        }
        nextPageData.setValue(result);
    }

    @Override
    public LiveData<Result2<List<OrderInfo>>> getRefreshLiveData() {
        return firstPageData;
    }

    @Override
    public LiveData<Result2<List<OrderInfo>>> getLoadMoreLiveData() {
        return nextPageData;
    }
}
