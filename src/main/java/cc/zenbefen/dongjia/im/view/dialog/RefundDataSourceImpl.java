/*
 * Pages through SessionApi.fetchUsers results for the refund dialog. refresh restarts at page 1
 * and posts its result to refreshData; loadMore asks for the current page and posts to
 * loadMoreData. The counter advances only on success, so a failed request repeats the same page
 * next time.
 */
package cc.zenbefen.dongjia.im.view.dialog;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.im.manager.SessionApi;
import cc.zenbefen.dongjia.im.datamodel.OrderInfo;

import java.util.List;

public class RefundDataSourceImpl implements RefundDataSource {

    /**
     * Stays 0 until refresh runs. For example, a successful refresh moves it to 2, a failed
     * loadMore keeps it at 2, and the retry asks for page 2 again.
     */
    private int page;
    private MutableLiveData<Result2<List<OrderInfo>>> refreshData = new MutableLiveData<>();
    private MutableLiveData<Result2<List<OrderInfo>>> loadMoreData = new MutableLiveData<>();

    @Override
    public void refresh() {
        // Resets to the first page, so refresh also restarts paging for later loadMore calls.
        page = 1;

        SessionApi.fetchUsers(page, this::onRefreshed);
    }

    private void onRefreshed(Result2<List<OrderInfo>> result) {
        if (result.success) {
            page++;
        }
        // setValue is only valid on the main thread, and the result is posted whether or not the
        // request succeeded.
        refreshData.setValue(result);
    }

    @Override
    public void loadMore() {

        // Asks for the page left by the last successful request.
        SessionApi.fetchUsers(page, this::onLoadedMore);
    }

    private void onLoadedMore(Result2<List<OrderInfo>> result) {
        if (result.success) {
            page++;
        }

        loadMoreData.setValue(result);
    }

    @Override
    public LiveData<Result2<List<OrderInfo>>> getRefreshLiveData() {
        // Exposes the mutable instance typed as read-only LiveData.
        return refreshData;
    }

    @Override
    public LiveData<Result2<List<OrderInfo>>> getLoadMoreLiveData() {
        return loadMoreData;
    }

}
