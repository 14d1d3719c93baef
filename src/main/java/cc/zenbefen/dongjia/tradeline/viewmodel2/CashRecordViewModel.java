/*
 * ViewModel that pages through three lists of Coupon records chosen by a status code (handling,
 * success or failure) using TradeLineApi. A refresh resets one shared page counter to 1 and
 * publishes into primaryRecords, while a load-more reuses the counter and publishes into
 * secondaryRecords. Each successful response advances the counter by one, whichever status it
 * belongs to.
 */
package cc.zenbefen.dongjia.tradeline.viewmodel2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.tradeline.datamodel.Coupon;
import cc.zenbefen.dongjia.tradeline.datamodel.TicketInfo;
import cc.zenbefen.dongjia.tradeline.repository.TradeLineApi;

import java.util.List;

public class CashRecordViewModel extends DisposableViewModel{
    public final static int STATUS_HANDING = 1;
    public final static int STATUS_SUCCESS = 2;
    public final static int STATUS_FAILURE = 3;

    private MutableLiveData<Result2<List<Coupon>>> primaryRecords = new MutableLiveData<>();
    private MutableLiveData<Result2<List<Coupon>>> secondaryRecords = new MutableLiveData<>();
    /**
     * One counter serves all three statuses, so switching status without a refresh continues from
     * the page reached by the previous status.
     */
    private int pageNumber;
    private TradeLineApi repository;

    public CashRecordViewModel() {
        this.repository = TradeLineApi.create(disposables);
    }

    public LiveData<Result2<List<Coupon>>> getPrimaryRecords() {
        return primaryRecords;
    }

    public LiveData<Result2<List<Coupon>>> getSecondaryRecords() {
        return secondaryRecords;
    }

    /**
     * Any status other than 1, 2 or 3 matches no branch and sends no request.
     */
    public void refresh(int status) {
        if(status == CashRecordViewModel.STATUS_SUCCESS){
            refreshSuccess();
        }else if(status == CashRecordViewModel.STATUS_HANDING){
            refreshHandling();
        }else if(status == CashRecordViewModel.STATUS_FAILURE){
            refreshFailure();
        }
    }

    public void loadMore(int status) {
        if(status == CashRecordViewModel.STATUS_SUCCESS){
            loadMoreSuccess();
        }else if(status == CashRecordViewModel.STATUS_HANDING){
            loadMoreHandling();
        }else if(status == CashRecordViewModel.STATUS_FAILURE){
            loadMoreFailure();
        }
    }

    /**
     * Passes the callback straight through, and the result is not stored in this ViewModel.
     */
    public void fetchDetail(long id, ResultCallback<TicketInfo> callback) {
        repository.getTicketInfo(id, callback);
    }

    private void refreshHandling() {
        // Reset before the request; for example, after loading pages 1 to 3 the counter is 4, and
        // refresh sends page 1 again.
        pageNumber = 1;
        repository.getHandlingRecords(pageNumber, result -> onHandlingLoaded(result));
    }

    private void onHandlingLoaded(Result2<List<Coupon>> result) {
        // Only success advances the page, so a failed page 2 leaves the counter at 2 and the next
        // loadMore retries page 2.
        if(result.success) {
            pageNumber++;
        }
        // Failed results are published too, so observers see errors as well as data;
        // MutableLiveData.setValue needs the main thread, so the callback must arrive there.
        primaryRecords.setValue(result);
    }

    /**
     * Uses the counter as left by the last successful load, for example 2 right after a successful
     * refresh.
     */
    private void loadMoreHandling() {
        repository.getHandlingRecords(pageNumber, result -> onHandlingMoreLoaded(result));
    }

    private void onHandlingMoreLoaded(Result2<List<Coupon>> result) {
        if(result.success) {
            pageNumber++;
        }
        secondaryRecords.setValue(result);
    }

    private void refreshSuccess() {
        pageNumber = 1;
        repository.getSuccessRecords(pageNumber, result -> onSuccessLoaded(result));
    }

    private void onSuccessLoaded(Result2<List<Coupon>> result) {
        if(result.success) {
            pageNumber++;
        }
        primaryRecords.setValue(result);
    }

    private void loadMoreSuccess() {
        repository.getSuccessRecords(pageNumber, result -> onSuccessMoreLoaded(result));
    }

    private void onSuccessMoreLoaded(Result2<List<Coupon>> result) {
        if(result.success) {
            pageNumber++;
        }
        secondaryRecords.setValue(result);
    }

    private void refreshFailure() {
        pageNumber = 1;
        repository.getFailureRecords(pageNumber, result -> onFailureLoaded(result));
    }

    private void onFailureLoaded(Result2<List<Coupon>> result) {
        if(result.success) {
            pageNumber++;
        }
        primaryRecords.setValue(result);
    }

    private void loadMoreFailure() {
        repository.getFailureRecords(pageNumber, result -> onFailureMoreLoaded(result));
    }

    private void onFailureMoreLoaded(Result2<List<Coupon>> result) {
        if(result.success) {
            pageNumber++;
        }
        secondaryRecords.setValue(result);
    }
}
