/*
 * Loads the buyer's orders page by page for one status, and for status 4 also loads a banner. Each
 * kind of result lands in its own CallbackLiveData. pageIndex holds the next page to ask for:
 * refresh resets it, and every successful load moves it forward, so loadMore only works as
 * intended after a refresh.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.data.network.api.PayApi;
import cc.zenbefen.dongjia.data.network.bean.homepage.StandardBanner;
import cc.zenbefen.dongjia.httpnew.response.ErrorInfo;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Pages of the buyer's orders in one status (pages start at 1; a refresh starts again), and the
 * banners of the finished-orders tab (status 4).
 */
public class OrderListViewModel extends DisposableViewModel {

    private static final int FIRST_PAGE = 1;
    private static final int BANNER_KEY = 9;

    public final CallbackLiveData<Result2<List<ListOrderDetail>>> refreshResult = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<List<ListOrderDetail>>> loadMoreResult = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<StandardBanner>> bannerResult = new CallbackLiveData<>();

    /**
     * Field initializers run after the superclass constructor, so disposables already exists here
     * and the repository's requests are tied to it.
     */
    private final OrderRepository repository = OrderRepository.create(disposables);
    private int pageIndex = FIRST_PAGE;

    public void refresh(int status) {
        pageIndex = FIRST_PAGE;
        // The leading 1 is passed as it is to every list request. For example, refresh(2) asks for
        // page 1; on success pageIndex becomes 2, and the next loadMore(2) asks for page 2.
        repository.getOrderList(1, FIRST_PAGE, status, result -> {
            if (result.success) {
                pageIndex++;
            }
            refreshResult.setValue(result);
        });
        if (status == 4) {
            loadBanners();
        }
    }

    public void loadMore(int status) {
        repository.getOrderList(1, pageIndex, status, result -> {
            // A failed page leaves pageIndex unchanged, so calling loadMore again retries the same
            // page.
            if (result.success) {
                pageIndex++;
            }
            loadMoreResult.setValue(result);
        });
    }

    private void loadBanners() {
        Map<String, Object> params = new HashMap<>();
        params.put("bannerQueryKey", BANNER_KEY);
        // The fetch runs on the io scheduler, and its result is delivered on the Android main
        // thread. An error becomes a failed Result2 carrying the throwable's message and code -1,
        // so observers handle a single type.
        disposables.add(PayApi.getBanners(params)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(banner -> bannerResult.setValue(new Result2<>(true, banner, null, null)),
                        throwable -> bannerResult.setValue(new Result2<>(false, null, new ErrorInfo(throwable.getMessage(), -1, null), null))));
    }
}
