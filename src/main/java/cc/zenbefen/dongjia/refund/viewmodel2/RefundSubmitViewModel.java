/*
 * Loads an order's detail and submits a refund application. Each result is wrapped in a small
 * holder object and posted to its own live data. The submit call forwards its arguments to the
 * repository unchanged, and the response carries a Long inside its Result2.
 */
package cc.zenbefen.dongjia.refund.viewmodel2;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.refund.datamodel.RefundOrderDetail;
import cc.zenbefen.dongjia.refund.repository.RefundRepository;

import java.util.List;

public class RefundSubmitViewModel extends DisposableViewModel {

    public CallbackLiveData<OrderDetailResult> orderDetail = new CallbackLiveData<>();
    public CallbackLiveData<RefundIdResult> submitResult = new CallbackLiveData<>();

    private final RefundRepository repository;

    {
        repository = RefundRepository.create(disposables);
    }

    public void loadOrderDetail(String orderNo) {
        repository.getOrderDetail(orderNo, this::onOrderDetailLoaded);
    }

    private void onOrderDetailLoaded(Result2<RefundOrderDetail> response) {
        OrderDetailResult result = new OrderDetailResult();
        // A new holder is created for each response, so each delivery is a distinct object even
        // when two responses carry equal data.
        result.result = response;
        orderDetail.setValue(result);
    }

    public void submitRefund(long orderItemNo,
                             String orderNo,
                             long refundType,
                             List<String> refundImages,
                             String refundDesc,
                             int refundOrigin) {
        // No validation happens here: an empty refundImages list or a null refundDesc is passed on
        // as-is.
        repository.applyRefund(orderItemNo,
                orderNo,
                refundType,
                refundImages,
                refundDesc,
                refundOrigin,
                this::onSubmitted);
    }

    private void onSubmitted(Result2<Long> response) {
        RefundIdResult result = new RefundIdResult();
        result.result = response;
        submitResult.setValue(result);
    }


    /**
     * The holders expose result as a public mutable field, which observers read to inspect the
     * Result2.
     */
    public static class OrderDetailResult {
        public Result2<RefundOrderDetail> result;
    }

    public static class RefundIdResult {
        public Result2<Long> result;
    }
}
