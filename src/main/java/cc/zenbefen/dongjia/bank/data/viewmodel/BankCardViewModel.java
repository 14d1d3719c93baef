/*
 * Loads the bound cards through a TradeLineApi built on this view model's disposables and posts
 * each result, success or failure, unchanged to bankCardList.
 */
package cc.zenbefen.dongjia.bank.data.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.tradeline.datamodel.BankCard;
import cc.zenbefen.dongjia.tradeline.repository.TradeLineApi;

import java.util.List;

/**
 * The user's bound bank cards. The list result is held here; a deletion reports only to its
 * caller's callback.
 */
public class BankCardViewModel extends DisposableViewModel {
    private CallbackLiveData<Result2<List<BankCard>>> bankCardList = new CallbackLiveData<>();
    private TradeLineApi repository;

    public BankCardViewModel() {
        this.repository = TradeLineApi.create(disposables);
    }

    public CallbackLiveData<Result2<List<BankCard>>> getBankCardList() {
        return bankCardList;
    }

    public void loadBankCards() {
        // Only page 1 is ever requested, so the list holds just what that first page returns.
        repository.fetchRecordPage(1, result -> bankCardList.setValue(result));
    }

    /**
     * bankCardList is not touched here, so a deleted card stays listed until loadBankCards runs
     * again.
     */
    public void deleteBankCard(String bankCardId, ResultCallback<EmptyResult> callback) {
        repository.deleteCard(bankCardId, callback);
    }
}
