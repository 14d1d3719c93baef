/*
 * Thin view model that forwards a set-password request, with the caller's callback, to a LoginApi
 * bound to its own disposables.
 */
package cc.zenbefen.dongjia.login.viewmodel.password;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.login.api.LoginApi;

public class SetPasswordViewModel extends DisposableViewModel {

    private final LoginApi repository;


    public SetPasswordViewModel() {
        repository = LoginApi.create(disposables);
    }

    public void setPassword(int type, String phone,
                              String fromTo,
                              String password,
                              ResultCallback<EmptyResult> callback) {
        // Password and fromTo swap places relative to this method's parameter order.
        repository.resetPassword(type, phone, password, fromTo, callback);
    }

}
