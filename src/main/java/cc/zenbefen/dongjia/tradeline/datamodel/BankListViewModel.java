/*
 * ViewModel that loads a bank card list through TradeLineApi and publishes the result into a
 * CallbackLiveData, while card deletion goes straight to the caller's callback without touching
 * that state.
 */
package cc.zenbefen.dongjia.tradeline.datamodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.tradeline.repository.TradeLineApi;

import java.util.List;

public class BankListViewModel extends DisposableViewModel{
    private CallbackLiveData<Result2<List<BankCard>>> bankListResult = new CallbackLiveData<>();
    private TradeLineApi repository;

    public BankListViewModel() {
        // The repository is handed the disposables container inherited from DisposableViewModel.
        this.repository = TradeLineApi.create(disposables);
    }

    public CallbackLiveData<Result2<List<BankCard>>> getBankListResult() {
        return bankListResult;
    }

    private void onBankListLoaded(Result2<List<BankCard>> result){
        bankListResult.setValue(result);
    }

    /**
     * Always asks for page 1, and each result, success or failure, replaces the previous value in
     * bankListResult.
     */
    public void loadBankList(){
        repository.fetchRecordPage(1, result -> onBankListLoaded(result));
    }

    public void deleteBankCard(String bankId, ResultCallback<EmptyResult> callback){
        repository.deleteCard(bankId, callback);
    }
}
