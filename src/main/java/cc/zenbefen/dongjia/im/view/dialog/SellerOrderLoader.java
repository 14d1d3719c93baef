/*
 * Implements RefundDataSource by paging OrderInfo lists through SessionApi.fetchUsersByRole, with
 * no session id involved. refresh restarts at page 1 and loadMore asks for the current page. A
 * successful reply moves pageNo on by one, and a failure keeps it for a retry. Replies are
 * published with setValue on separate refresh and load-more LiveData, so they must arrive on the
 * main thread.
 */
package cc.zenbefen.dongjia.im.view.dialog;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.im.manager.SessionApi;
import cc.zenbefen.dongjia.im.datamodel.OrderInfo;

import java.util.List;

public class SellerOrderLoader implements RefundDataSource {

    // 下拉刷新和上拉加载都是用同一个请求
    private MutableLiveData<Result2<List<OrderInfo>>> firstPageData = new MutableLiveData<>();
    private MutableLiveData<Result2<List<OrderInfo>>> nextPageData = new MutableLiveData<>();
    /**
     * It is 0 until refresh runs, so loadMore before refresh would ask for page 0.
     */
    private int pageNo;


    @Override
    public void refresh() {
        pageNo = 1;
        SessionApi.fetchUsersByRole(pageNo, this::onFirstPageLoaded);
    }

    private void onFirstPageLoaded(Result2<List<OrderInfo>> result) {
        if (result.success) {
            ++pageNo;
        }
        firstPageData.setValue(result);
    }

    @Override
    public void loadMore() {
        SessionApi.fetchUsersByRole(pageNo, this::onNextPageLoaded);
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
