/*
 * Cancels a refund through RefundRepository and posts the result to detail; it behaves like
 * RefundCancelViewModel.
 */
package cc.zenbefen.dongjia.refund.viewmodel.b;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.refund.repository.RefundRepository;

public class RefundInfoViewModel extends DisposableViewModel {

    /**
     * Receives only the cancel outcome.
     */
    public CallbackLiveData<Result2<EmptyResult>> detail = new CallbackLiveData<>();

    private final RefundRepository repository = RefundRepository.create(disposables);

    public void cancelRefund(long aid) {
        repository.cancelRefund(aid, this::onCancelResult);
    }

    private void onCancelResult(Result2<EmptyResult> result) {
        detail.setValue(result);
    }

}
