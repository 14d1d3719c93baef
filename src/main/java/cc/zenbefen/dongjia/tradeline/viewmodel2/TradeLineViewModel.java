/*
 * ViewModel with four request methods on TradeLineApi, each publishing its Result2 into its own
 * CallbackLiveData. Only loadInfo keeps extra state: on success it caches the returned data in
 * info for later synchronous reads through getInfo.
 */
package cc.zenbefen.dongjia.tradeline.viewmodel2;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.tradeline.datamodel.GmVerifyResult;
import cc.zenbefen.dongjia.tradeline.datamodel.IdCardVerifyResult;
import cc.zenbefen.dongjia.tradeline.repository.TradeLineApi;

import java.util.HashMap;

public class TradeLineViewModel extends DisposableViewModel{
    private CallbackLiveData<Result2<IdCardVerifyResult>> infoResult = new CallbackLiveData<>();
    /**
     * Holds the data from the last successful loadInfo; it is null until the first success, and a
     * later failure keeps the older value.
     */
    private IdCardVerifyResult info;
    private CallbackLiveData<Result2<GmVerifyResult>> detailResult = new CallbackLiveData<>();
    private CallbackLiveData<Result2<GmVerifyResult>> detailByNoResult = new CallbackLiveData<>();
    private CallbackLiveData<Result2<HashMap>> transferResult = new CallbackLiveData<>();

    private boolean loaded = false;
    /**
     * Field initializers run after the superclass constructor, so whatever that constructor has
     * set in disposables is what gets passed here.
     */
    private TradeLineApi repository = TradeLineApi.create(disposables);

    public void loadInfo(){
        repository.fetchSummary(new ResultCallback<IdCardVerifyResult>() {
            @Override
            public void callback(Result2<IdCardVerifyResult> result) {
                // The cache is updated before observers are notified, so an observer can read
                // getInfo inside its callback.
                if(result.success){
                    info = result.data;
                }
                // Published on failure as well, so observers can tell errors from data through
                // result.success.
                infoResult.setValue(result);
            }
        });
    }

    public void loadDetail(long activityId){
        repository.fetchSellerBank(activityId, new ResultCallback<GmVerifyResult>() {
            @Override
            public void callback(Result2<GmVerifyResult> result) {
                detailResult.setValue(result);
            }
        });
    }

    public void loadDetailByNo(String orderNo){
        repository.fetchBankByMsgCode(orderNo, new ResultCallback<GmVerifyResult>() {
            @Override
            public void callback(Result2<GmVerifyResult> result) {
                detailByNoResult.setValue(result);
            }
        });
    }

    /**
     * Forwards the amount, bank id and code unchanged, and the untyped HashMap result goes only to
     * transferResult.
     */
    public void submitTransfer(long money, int bankId, String code){
        repository.submitTransfer(money, bankId, code, new ResultCallback<HashMap>() {
            @Override
            public void callback(Result2<HashMap> result) {
                transferResult.setValue(result);
            }
        });
    }

    public CallbackLiveData<Result2<IdCardVerifyResult>> getInfoResult() {
        return infoResult;
    }

    public IdCardVerifyResult getInfo() {
        return info;
    }

    public CallbackLiveData<Result2<GmVerifyResult>> getDetailResult() {
        return detailResult;
    }

    public CallbackLiveData<Result2<GmVerifyResult>> getDetailByNoResult() {
        return detailByNoResult;
    }

    public CallbackLiveData<Result2<HashMap>> getTransferResult() {
        return transferResult;
    }
}
