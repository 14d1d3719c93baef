/*
 * Thin view model that forwards password-reset requests to a LoginApi bound to its own
 * disposables. resetPassword passes the caller's callback straight through, while requestCode
 * calls skipFill and ignores the result.
 */
package cc.zenbefen.dongjia.login.viewmodel.password;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.login.api.LoginApi;

public class ResetPasswordViewModel extends DisposableViewModel {

    private final LoginApi repository;


    public ResetPasswordViewModel() {
        repository = LoginApi.create(disposables);
    }

    public void resetPassword(String phone,
                              String fromTo,
                              String verifCode,
                              ResultCallback<EmptyResult> callback) {
        // Arguments are passed as fromTo, phone, verifCode, which is not the order of this
        // method's parameters.
        repository.updateProfile(fromTo, phone, verifCode, callback);
    }

    public void requestCode() {
        repository.skipFill(ResetPasswordViewModel::onRequestCodeResult);
    }

    private static void onRequestCodeResult(Result2 result) {
    }
}
