/*
 * Runs two seller refund actions: confirming a refund and rejecting one with images and a reason.
 * Each public call goes to a RefundRepository built with the inherited disposables, and the
 * repository's callback writes the result into that action's own live data, so observers can tell
 * which request finished.
 */
package cc.zenbefen.dongjia.refund.viewmodel.b;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.refund.repository.RefundRepository;

import java.util.List;

public class RefundActionViewModel extends DisposableViewModel {

    /**
     * Carries the result of confirmRefund only; nothing here loads a detail record.
     */
    public CallbackLiveData<Result2<EmptyResult>> detail = new CallbackLiveData<>();

    public CallbackLiveData<Result2<EmptyResult>> submitResult = new CallbackLiveData<>();

    /**
     * The field initializer runs after DisposableViewModel's constructor, so it sees disposables
     * as the superclass left it.
     */
    private final RefundRepository repository = RefundRepository.create(disposables);

    public void confirmRefund(long aid) {
        repository.confirmRefund(aid, this::onConfirmResult);
    }

    private void onConfirmResult(Result2<EmptyResult> result) {
        detail.setValue(result);
    }

    /**
     * Calls rejectRefund; its result goes to submitResult, not detail.
     */
    public void submit(long refundId, List<String> imageList, String reason){
        repository.rejectRefund(refundId, imageList, reason, this::onSubmitResult);
    }

    private void onSubmitResult(Result2<EmptyResult> result) {
        submitResult.setValue(result);
    }
}
