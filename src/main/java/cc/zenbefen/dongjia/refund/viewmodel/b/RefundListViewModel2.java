/*
 * Pages through seller refund search results for an order ID and filter. refresh stores the order
 * ID, sets page to 1 and requests it; each successful response advances page by one, and loadMore
 * reuses the stored order ID with the current page. Results go to separate refresh and load-more
 * live data.
 */
package cc.zenbefen.dongjia.refund.viewmodel.b;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetailV2;
import cc.zenbefen.dongjia.refund.repository.RefundRepository;

import java.util.List;

public class RefundListViewModel2 extends DisposableViewModel {
    public static final int TYPE_LOAD_MORE = 0;
    public static final int TYPE_REFRESH = 1;

    public MutableLiveData<Result2<List<RefundDetailV2>>> refreshResult = new MutableLiveData<>();
    public MutableLiveData<Result2<List<RefundDetailV2>>> loadMoreResult = new MutableLiveData<>();

    private RefundRepository repository;

    /**
     * Set only by refresh; loadMore reads it, so until the first refresh it is 0.
     */
    private long orderId;
    private int page;

    public RefundListViewModel2() {
        repository = RefundRepository.create(disposables);
    }

    /**
     * The filter is not stored, so each loadMore must be passed the same filter to continue this
     * result set.
     */
    public void refresh(long orderId, int pageSize, String filter) {
        page = 1;
        this.orderId = orderId;
        repository.searchSellerRefunds(filter, orderId, page, pageSize, this::onRefreshResult);
    }

    private void onRefreshResult(Result2<List<RefundDetailV2>> result) {
        // Page advances only on success; after a failure the next loadMore requests the same page
        // again.
        if (result.success) {
            page++;
        }
        refreshResult.setValue(result);
    }

    /**
     * With a successful refresh page is 2 here, so the first call requests page 2 for the stored
     * order ID.
     */
    public void loadMore(int pageSize, String filter) {
        repository.searchSellerRefunds(filter, orderId, page, pageSize, this::onLoadMoreResult);
    }

    private void onLoadMoreResult(Result2<List<RefundDetailV2>> result) {
        if (result.success) {
            page++;
        }
        loadMoreResult.setValue(result);
    }
}
