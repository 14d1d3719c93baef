/*
 * Runs seller refund actions, each sending one RefundRepository request and posting its result to
 * its own live data: confirmRefund to detail, firstAction (allowRefund with an amount) to
 * firstActionResult, secondAction (rejectRefund) to secondActionResult, thirdAction
 * (disallowRefund) to thirdActionResult. Separate live data let the screen tell which action
 * finished.
 */
package cc.zenbefen.dongjia.refund.viewmodel.b;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.refund.repository.RefundRepository;

import java.util.List;

public class SellerRefundViewModel extends DisposableViewModel {

    /**
     * Carries the confirmRefund result, not a loaded detail.
     */
    public CallbackLiveData<Result2<EmptyResult>> detail = new CallbackLiveData<>();

    public CallbackLiveData<Result2<EmptyResult>> firstActionResult = new CallbackLiveData<>();

    public CallbackLiveData<Result2<EmptyResult>> secondActionResult = new CallbackLiveData<>();

    public CallbackLiveData<Result2<EmptyResult>> thirdActionResult = new CallbackLiveData<>();

    /**
     * Built in a field initializer, after DisposableViewModel's constructor has run.
     */
    private final RefundRepository repository = RefundRepository.create(disposables);

    public void confirmRefund(long aid) {
        repository.confirmRefund(aid, this::onConfirmResult);
    }

    private void onConfirmResult(Result2<EmptyResult> result) {
        detail.setValue(result);
    }

    /**
     * Passes the amount through unchanged to allowRefund; no range check is made here.
     */
    public void firstAction(long refundId, long amount) {
        repository.allowRefund(refundId, amount, this::onFirstActionResult);
    }

    private void onFirstActionResult(Result2<EmptyResult> result){
        firstActionResult.setValue(result);
    }

    /**
     * Uses rejectRefund, the same call as RefundActionViewModel.submit.
     */
    public void secondAction(long refundId, List<String> imageList, String reason) {
        repository.rejectRefund(refundId, imageList, reason, this::onSecondActionResult);
    }

    private void onSecondActionResult(Result2<EmptyResult> result){
        secondActionResult.setValue(result);
    }

    /**
     * Uses disallowRefund, a different repository call from secondAction, though both take the
     * same images and reason.
     */
    public void thirdAction(long refundId, List<String> imageList, String reason) {
        repository.disallowRefund(refundId, imageList, reason, this::onThirdActionResult);
    }

    private void onThirdActionResult(Result2<EmptyResult> result){
        thirdActionResult.setValue(result);
    }
}
