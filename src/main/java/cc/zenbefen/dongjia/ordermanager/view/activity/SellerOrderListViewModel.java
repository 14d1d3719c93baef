/*
 * Loads the seller's order list one page at a time from OrderRepository and publishes each
 * response through LiveData. pageIndex and currentStatus are shared state: loadOrdersByStatus
 * resets paging and records the tab's status, and later loadMoreOrders calls continue from the
 * page it leaves. For statuses 0, 2 and 3 it may also fetch a recommended topic for the first
 * order in status 3 to 6, and status 4 additionally loads a banner list.
 */
package cc.zenbefen.dongjia.ordermanager.view.activity;

import android.text.TextUtils;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.ordermanager.datamodel.BannerList;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.TopicInfo;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;

import com.tencent.mmkv.MMKV;

import java.util.List;

public class SellerOrderListViewModel extends DisposableViewModel {
    public final CallbackLiveData<Result2<List<ListOrderDetail>>> orderListResult = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<List<ListOrderDetail>>> refundListResult = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<BannerList>> summaryResult = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<List<TopicInfo>>> recommendResult = new CallbackLiveData<>();

    private static final int FIRST_PAGE = 1;
    private static final int ACTION_RECOMMEND = 9;

    /**
     * Next page to request; after a successful first load it is 2.
     */
    private int pageIndex = FIRST_PAGE;
    private int currentStatus = 0;

    private final OrderRepository repository;
    private TopicInfo recommendGroup;

    public SellerOrderListViewModel() {
        repository = OrderRepository.create(disposables);
    }

    /**
     * Starts a fresh list for a status: paging resets to page 1 and the result goes to
     * orderListResult. Status 4 also calls loadRecommendGroups, whose result arrives separately in
     * summaryResult.
     */
    public void loadOrdersByStatus(int status) {
        currentStatus = status;
        pageIndex = 1;
        repository.getOrderList(1, FIRST_PAGE, status, result -> {
            onOrdersLoaded(result);
        });
        if (status == 4) {
            loadRecommendGroups();
        }
    }

    private void onOrdersLoaded(Result2<List<ListOrderDetail>> result) {
        // pageIndex only advances on success, so after a failure loadMoreOrders asks for the same
        // page again.
        if (result.success) {
            pageIndex++;
        }
        orderListResult.setValue(result);
        // Example: status 2, a non-empty page, and a close time over a day old (or never stored,
        // read as 0) leads to fetchRecommendGroup.
        if (isRecommendTab() && CollectionUtils.isNotEmpty(result.data) && isCloseTimeExpired()) {
            fetchRecommendGroup(result.data);
        }
    }

    public void loadMoreOrders(int status) {
        // Uses the passed status rather than currentStatus, and posts to refundListResult, not
        // orderListResult.
        repository.getOrderList(1, pageIndex, status, this::onMoreOrdersLoaded);
    }

    private void onMoreOrdersLoaded(Result2<List<ListOrderDetail>> result) {
        if (result.success) {
            pageIndex++;
        }
        refundListResult.setValue(result);
    }

    private void fetchRecommendGroup(List<ListOrderDetail> orders) {
        String orderId = null;
        // Picks the first order whose status is between 3 and 6 inclusive; if none qualifies,
        // nothing is requested. Of the topics returned, only the first is kept as recommendGroup.
        for (ListOrderDetail order : orders) {
            if ((order.getOrder().getStatus() >= 3) && order.getOrder().getStatus() <= 6) {
                orderId = order.getOrder().getId();
                break;
            }
        }
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        repository.getCommunicateHubList(orderId, new ResultCallback<List<TopicInfo>>() {
            @Override
            public void callback(Result2<List<TopicInfo>> result) {
                if (result.success && EmptyUtils.isNotEmpty(result.data)) {
                    recommendGroup = result.data.get(0);
                    recommendResult.setValue(result);
                }
            }
        });
    }

    private boolean isCloseTimeExpired() {
        long closeTime = MMKV.defaultMMKV().getLong("orderRecommendGroupCloseTime", 0);
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; it fits in an int before being compared
        // with the long difference.
        return System.currentTimeMillis() - closeTime > 24 * 60 * 60 * 1000;
    }

    public void loadRecommendGroups() {
        repository.getHomeBannerList(ACTION_RECOMMEND, this::onRecommendLoaded);
    }

    private void onRecommendLoaded(Result2<BannerList> result) {
        summaryResult.setValue(result);
    }

    private boolean isRecommendTab() {
        return currentStatus == 0 || currentStatus == 2 || currentStatus == 3;
    }

    public TopicInfo getRecommendGroup() {
        return recommendGroup;
    }

    public void setRecommendGroup(TopicInfo recommendGroup) {
        this.recommendGroup = recommendGroup;
    }

    public CallbackLiveData<Result2<List<TopicInfo>>> getRecommendResult() {
        return recommendResult;
    }
}
