/*
 * Sends login requests through LoginApi and routes every response into dispatchResult, tagged with
 * an int login type. The types are 1 or 2 from loginWithSms, the caller's type from
 * requestSmsCode, the thirdParty value from registerWithSms, and 6 from loginByToken. On success
 * the user and login type are persisted and the register page is opened. Every result, success or
 * not, then reaches the optional ResultListener and resultLiveData.
 */
package cc.zenbefen.dongjia.login.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.account.follow.LoginLauncher;
import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.ResultListener;
import cc.zenbefen.dongjia.login.api.LoginApi;
import cc.zenbefen.dongjia.login.datamodel.LoginState;
import cc.zenbefen.dongjia.login.utils.LoginSession;
import cc.zenbefen.dongjia.login.utils.LoginTracker;

import io.reactivex.disposables.CompositeDisposable;

public class LoginViewModel extends DisposableViewModel{

    /**
     * This initializer uses the inherited disposables; the two-argument constructor replaces it
     * with an API bound to the caller's disposables.
     */
    private LoginApi repository = LoginApi.create(disposables);

    private MutableLiveData<LoginResult> resultLiveData = new MutableLiveData<>();

    private String smsCode;

    private boolean loading;

    private ResultListener<LoginResult> callback;

    public LoginViewModel() {
        super();
    }

    public LoginViewModel(CompositeDisposable disposables, ResultListener<LoginResult> callback) {
        super();
        repository = LoginApi.create(disposables);
        this.callback = callback;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public MutableLiveData<LoginResult> getResultLiveData() {
        return resultLiveData;
    }

    public void loginWithSms(int local, String incode, String code, String pwd) {
        // A non-empty password marks the result as type 2, otherwise type 1.
        boolean isFirstLogin = !TextUtils.isEmpty(pwd);
        repository.registerWithPassword(local, incode, code, pwd, result -> handleLoginResult(isFirstLogin, result));
    }

    private void handleLoginResult(boolean isFirstLogin, Result2<UserInfo> result) {
        dispatchResult(result, isFirstLogin ? 2 : 1);
    }

    public void requestSmsCode(int loginType, String phone) {
        String type;
        // Maps login type 4 to "3", 5 to "2" and 3 to "1"; any other type returns early with no
        // request and no result dispatched.
        if (loginType == 4) {
            type = "3";
        } else if (loginType == 5) {
            type = "2";
        } else if (loginType == 3) {
            type = "1";
        } else {
            type = "";
        }

        if (TextUtils.isEmpty(type)) return;
        // The phone argument is kept in smsCode and can be read back through getSmsCode.
        this.smsCode = phone;
        repository.loginThirdParty(type, phone, result -> handleCodeResult(loginType, result));
    }

    private void handleCodeResult(int loginType, Result2<UserInfo> result) {
        dispatchResult(result, loginType);
    }

    public void registerWithSms(int loginType, String token, String fromTo, String openId, int thirdParty) {
        int source;
        // Maps thirdParty 3 to source 1, 5 to 2 and 4 to 3, otherwise -1; the result is dispatched
        // with thirdParty as its type.
        if (thirdParty == 3) {
            source = 1;
        } else if (thirdParty == 5) {
            source = 2;
        } else if (thirdParty == 4) {
            source = 3;
        } else {
            source = -1;
        }
        repository.bindThirdPartyMobile(fromTo, token, source, null, openId,
                loginType, result -> handleRegisterResult(thirdParty, result));
    }

    private void handleRegisterResult(int thirdParty, Result2<UserInfo> result) {
        dispatchResult(result, thirdParty);
    }

    public void loginByToken(String token) {
        repository.loginByToken(token, result -> handleTokenResult(result));
    }

    private void handleTokenResult(Result2<UserInfo> result) {
        dispatchResult(result, 6);
    }

    private void dispatchResult(Result2<UserInfo> result, int loginType) {
        // Persisting comes before notifying, so listeners already see the stored session.
        if (result.success) {
            saveUserInfo(result, loginType);
        } else {
            ignoreResult(result, loginType);
        }
        if (callback != null) {
            callback.onResult(new LoginResult(loginType, result));
        }

        // LiveData.setValue must run on the main thread, so repository callbacks are expected
        // there; the listener and the LiveData each get their own LoginResult.
        resultLiveData.setValue(new LoginResult(loginType, result));
    }


    private void ignoreResult(Result2<UserInfo> result, int type) {
    }

    private void saveUserInfo(Result2<UserInfo> result, int type) {
        UserInfo userInfo = result.data;
        // Only SMS and password logins (types 1 and 2) record the last country code and phone,
        // taken from the returned UserInfo.
        if(type == 1 || type == 2) {
            LoginSession.saveLoginState(new LoginState(userInfo.getIncode(),
                    userInfo.getLocal(), userInfo.getCode()));
        }

        // Order: tracking report, login type, user info, then the register page, so the page opens
        // with the session already stored.
        LoginTracker.reportSuccess(type);
        LoginSession.saveLoginType(type);
        LoginSession.saveUserInfo(result.data);
        LoginLauncher.showRegisterPage();
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    /**
     * Pairs the login type used for dispatch with the raw server response.
     */
    public static class LoginResult {
        private int type;
        private Result2<UserInfo> response;

        LoginResult(int type, Result2<UserInfo> response) {
            this.type = type;
            this.response = response;
        }

        public int getType() {
            return type;
        }

        public cc.zenbefen.dongjia.httpnew.response.Result2<UserInfo> getResponse() {
            return response;
        }
    }

}
