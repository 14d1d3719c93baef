/*
 * Pages through the seller's refund list. refresh sets page to 1 and requests it; every successful
 * response advances page by one, so the next loadMore asks for the following page. Refresh and
 * load-more results go to separate live data so the view can replace or append.
 */
package cc.zenbefen.dongjia.refund.viewmodel.b;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail2;
import cc.zenbefen.dongjia.refund.repository.RefundRepository;

import java.util.List;

public class RefundListViewModel extends DisposableViewModel
{
    public static final int TYPE_LOAD_MORE = 0;
    public static final int TYPE_REFRESH = 1;

    public MutableLiveData<Result2<List<RefundDetail2>>> refreshResult = new MutableLiveData<>();
    public MutableLiveData<Result2<List<RefundDetail2>>> loadMoreResult = new MutableLiveData<>();

    private RefundRepository repository;

    /**
     * The next page to request; 0 until the first refresh, so loadMore before any refresh requests
     * page 0.
     */
    private int page;

    public RefundListViewModel()
    {
        repository = RefundRepository.create(disposables);
    }

    public void refresh(int pageSize)
    {
        page = 1;
        // Call loadMore only after this result arrives; until then page is still 1, and loadMore
        // would request page 1 again.
        repository.getSellerRefundList(page, pageSize, this::onRefreshResult);
    }

    private void onRefreshResult(Result2<List<RefundDetail2>> result)
    {
        // A failed request leaves page unchanged, so a retry asks for the same page: after a
        // successful refresh page is 2, and a failed loadMore keeps it at 2.
        if (result.success)
        {
            page++;
        }
        refreshResult.setValue(result);
    }

    public void loadMore(int pageSize)
    {
        // Uses page as left by the last successful response, for example 3 after a refresh and one
        // successful loadMore.
        repository.getSellerRefundList(page, pageSize, this::onLoadMoreResult);
    }

    private void onLoadMoreResult(Result2<List<RefundDetail2>> result)
    {
        if (result.success)
        {
            page++;
        }
        loadMoreResult.setValue(result);
    }
}
