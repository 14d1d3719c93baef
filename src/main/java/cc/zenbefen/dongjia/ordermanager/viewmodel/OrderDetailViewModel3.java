/*
 * Builds the content of the page shown after an order's payment. loadOrder fetches the payment
 * status: when it carries step info, the page lists the status, its step and its channels;
 * otherwise separate requests load the isRelateNft check, banner, recommendations, shop topic and
 * summary link. Each of those requests stores its piece in a field and fires changeSignal, and the
 * view then rebuilds with buildDisplayList. Both branches can end in a pop-up lookup posted to
 * paymentResult, while orderResult carries the first response.
 */
package cc.zenbefen.dongjia.ordermanager.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.ordermanager.datamodel.ActionLink;
import cc.zenbefen.dongjia.ordermanager.datamodel.BannerList;
import cc.zenbefen.dongjia.ordermanager.datamodel.FreeOrderPopup;
import cc.zenbefen.dongjia.ordermanager.datamodel.NftBean;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderStatusInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.ProductInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.TopicInfo;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;
import cc.zenbefen.dongjia.paycenter.api.PayApi;
import cc.zenbefen.dongjia.paycenter.datamodel.BalanceInfoBean;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailViewModel3 extends DisposableViewModel {

    private final OrderRepository orderRepository;
    public final CallbackLiveData<Result2<OrderStatusInfo>> orderResult = new CallbackLiveData<>();
    /**
     * Carries no data; a fresh Object each time gives observers a new value, telling them to
     * rebuild from buildDisplayList.
     */
    public final CallbackLiveData<Object> changeSignal = new CallbackLiveData<>();
    public final CallbackLiveData<Object> refreshSignal = new CallbackLiveData<>();

    public static final int MAX_NOTE_LENGTH = 120;
    public static final int MAX_AMOUNT_LIMIT = 1080;
    public final MutableLiveData<Result2<FreeOrderPopup>> paymentResult = new MutableLiveData<>();
    private List<Object> displayItems = new ArrayList<>();
    private List<ProductInfo> recommendItems = new ArrayList<>();
    private TopicInfo shopInfo;
    /**
     * Set from outside. When not empty, it enables loadShopInfo and takes priority over the money
     * order number in loadOrderDetails.
     */
    public String orderId = "";
    private BannerList banner;
    private final PayApi payRepository;
    private ActionLink summary;
    private NftBean paySuccess;

    public OrderDetailViewModel3() {
        orderRepository = OrderRepository.create(disposables);
        payRepository = PayApi.newInstance(disposables);
    }

    /**
     * Counts displayItems plus one for a banner with entries; paySuccess, shopInfo and
     * recommendations are left out. Example: 3 display items and a non-empty banner give 4.
     */
    public int countItems() {
        int items = 0;
        if (displayItems != null) {
            items += displayItems.size();
        }
        if (banner != null && EmptyUtils.isNotEmpty(banner.getBanners())) {
            items++;
        }
        return items;
    }

    /**
     * The order is display items, paySuccess, banner, shop topic, then a header string followed by
     * the recommended products. Example: 2 display items, a non-empty banner and 3 recommendations
     * give 2 + 1 + 1 + 3 = 7 entries.
     */
    public List<Object> buildDisplayList() {
        List<Object> result = new ArrayList<>();
        if (displayItems != null) {
            result.addAll(displayItems);
        }
        if (paySuccess != null) {
            result.add(paySuccess);
        }
        if (banner != null && EmptyUtils.isNotEmpty(banner.getBanners())) {
            result.add(banner);
        }
        if (shopInfo != null) {
            result.add(shopInfo);
        }
        if (EmptyUtils.isNotEmpty(recommendItems)) {
            result.add("为你推荐");
            result.addAll(recommendItems);
        }
        return result;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public void loadOrder(final String orderNo) {
        orderRepository.getPayResult(orderNo, (result -> onOrderLoaded(orderNo, result)));
    }

    /**
     * Clearing first makes a reload replace the previous entries rather than append to them.
     * orderResult is set even when the request fails.
     */
    private void onOrderLoaded(String orderNo, Result2<OrderStatusInfo> result) {
        if (result.success) {
            displayItems.clear();
            displayItems.add(result.data);
            if (hasOrderData(result.data)) {
                displayItems.add(
                        result.data.getStepInfo());
                if(result.data.getStepInfo().getChannels()!=null){
                    displayItems.addAll(result.data.getStepInfo().getChannels());
                }

                changeSignal.setValue(new Object());
                // With step info, pay details are requested only once the step reports paid.
                if (result.data.getStepInfo().isPaid()) {
                    loadOrderDetails(orderNo);
                }
            } else {
                // Without step info, the sections load independently. recommendItems is cleared
                // first because its callback appends.
                loadOrderStatus(orderNo);
                loadBanner();
                recommendItems.clear();
                loadRecommendations(false, orderNo);
                loadShopInfo();
                loadSummary();
                loadOrderDetails(orderNo);
            }
        }
        orderResult.setValue(result);
    }

    private void loadOrderStatus(final String orderNo) {
        orderRepository.isRelateNft(orderNo, result -> onPaymentChecked(result));
    }

    private void onPaymentChecked(Result2 result) {
        // A successful response is not enough; its data must also be true for the marker to be
        // added.
        if (result.success && (boolean) result.data) {
            paySuccess = new NftBean();
            changeSignal.setValue(new Object());
        }
    }

    private void loadShopInfo() {
        // Skips the request when orderId is empty, and keeps only the first topic returned.
        if (EmptyUtils.isEmpty3(orderId)) return;
        orderRepository.getCommunicateHubList(orderId, new ResultCallback<List<TopicInfo>>() {
            @Override
            public void callback(Result2<List<TopicInfo>> result) {
                if (result.success && EmptyUtils.isNotEmpty(result.data)) {
                    shopInfo = result.data.get(0);
                    changeSignal.setValue(new Object());
                }
            }
        });
    }

    public void loadBanner() {
        orderRepository.getHomeBannerList(11, new ResultCallback<BannerList>() {
            @Override
            public void callback(Result2<BannerList> result) {
                if (result.success) {
                    banner = result.data;
                    changeSignal.setValue(new Object());
                }
            }
        });
    }

    public void loadRecommendations(boolean isStep, final String orderNo) {
        // The model id is a prefix joined to the order number. For example, order "A1" gives
        // "paysucc_A1", or "steppaysuccA1" when isStep is true.
        String modelId = isStep ? "steppaysucc" : "paysucc_";
        orderRepository.getRecommendPaySuccess(modelId + orderNo, orderNo, new ResultCallback<List<ProductInfo>>() {
            @Override
            public void callback(Result2<List<ProductInfo>> result) {
                if (result.success) {
                    recommendItems.addAll(result.data);
                    changeSignal.setValue(new Object());
                }
            }
        });
    }

    private void loadSummary() {
        orderRepository.getNewcomersPaySuccess(new ResultCallback<ActionLink>() {
            @Override
            public void callback(Result2<ActionLink> result) {
                if (result.success) {
                    summary = result.data;
                    changeSignal.setValue(new Object());
                }
            }
        });

    }

    public boolean hasOrderData(OrderStatusInfo info) {
        return info.getStepInfo() != null;
    }

    public ActionLink getSummary() {
        return summary;
    }

    /**
     * orderId wins when set. Otherwise the money order number is turned into an order id through
     * the balance lookup, and with neither, nothing is requested.
     */
    private void loadOrderDetails(String monerOrderNo) {
        if (EmptyUtils.isNotEmpty(orderId)) {
            loadPayResult(orderId);
        } else if (EmptyUtils.isNotEmpty(monerOrderNo)) {
            loadBalance(monerOrderNo);
        }
    }

    private void loadBalance(String moneyOrderNo) {
        payRepository.fetchBalanceInfo(moneyOrderNo, (result -> onBalanceLoaded(result)));
    }

    private void onBalanceLoaded(Result2 result) {
        if (result.success) {
            BalanceInfoBean balanceInfoBean = (BalanceInfoBean) result.data;
            // Stops here when the balance info has no order id.
            if (EmptyUtils.isNotEmpty(balanceInfoBean.getOrderId())) {
                loadPayResult(balanceInfoBean.getOrderId());
            }
        }
    }

    private void loadPayResult(final String orderId) {
        orderRepository.getFreeOrderPopup(orderId, (result -> publishResult(result)));
    }

    /**
     * Failed results are posted too, so observers of paymentResult must check success themselves.
     */
    private void publishResult(Result2 result) {
        paymentResult.setValue(result);
    }

}
