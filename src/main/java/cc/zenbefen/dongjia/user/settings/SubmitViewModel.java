package cc.zenbefen.dongjia.user.settings;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.user.api.UserService;
import cc.zenbefen.dongjia.user.datamodel.PurchaseLimit;

public class SubmitViewModel extends RequestViewModel {

    private UserService repository = UserService.create(disposables);

    /**
     * The caller's callback receives the PurchaseLimit result directly; no LiveData is involved.
     */
    public void submit(ResultCallback<PurchaseLimit> callback){
        repository.getCurrentUserInfo(callback);
    }
}
