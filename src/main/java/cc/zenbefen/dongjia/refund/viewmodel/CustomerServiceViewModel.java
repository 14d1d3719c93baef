/*
 * Runs the customer-service intervention screen's two requests: loading the detail and cancelling
 * the intervention. Each Result2 the repository hands back is set unchanged on its own live data
 * for observers.
 */
package cc.zenbefen.dongjia.refund.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.refund.datamodel.CustomerServerDetail;
import cc.zenbefen.dongjia.refund.repository.RefundRepository;

/**
 * 客服介入详情
 */

public class CustomerServiceViewModel extends DisposableViewModel {

    public CallbackLiveData<Result2<CustomerServerDetail>> detailLiveData = new CallbackLiveData<>();
    public CallbackLiveData<Result2<EmptyResult>> serviceLiveData = new CallbackLiveData<>();

    private RefundRepository repository2 = RefundRepository.create(disposables);

    {
        // The repository is built from the inherited disposables. This block runs after the field
        // initializer above and replaces the instance that initializer created.
        repository2 = RefundRepository.create(disposables);
    }

    /**
     * 获取客服介入详情
     */
    private void onDetailLoaded(Result2<CustomerServerDetail> t) {
        detailLiveData.setValue(t);
    }

    /**
     * 获取客服介入详情
     *
     * @param refundId 退款 id
     */
    public void loadDetail(long refundId) {
        repository2.getCustomerServiceDetail(refundId, this::onDetailLoaded);
    }

    /**
     * 取消客服介入结果
     */
    private void onServiceLoaded(Result2<EmptyResult> t) {
        serviceLiveData.setValue(t);
    }

    /**
     * 取消客服介入
     *
     * @param refundId 退款 id
     */
    public void loadService(long refundId) {
        // Calls the cancel endpoint. Its outcome arrives on serviceLiveData, never on
        // detailLiveData.
        repository2.cancelCustomerService(refundId, this::onServiceLoaded);
    }
}
