/*
 * Drives the login screens. Each action method wraps its arguments in a parameter object and
 * writes it to its own request LiveData. The constructor chains every request through
 * Transformations.switchMap to a UserRepository call, then through Transformations.map into a
 * cache method that copies the result's status into one shared StatusRepository. Every action
 * method returns without posting while that shared status reports loading, and getStatus exposes
 * the same status to the screen. Because the results are built with Transformations, a posted
 * request reaches UserRepository only while its result LiveData has an active observer.
 * ViewModelFactory supplies the UserRepository.
 */
package cc.zenbefen.dongjia.common.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.common.repository.UserRepository;
import cc.zenbefen.dongjia.core.account.AccountLoginWay;
import cc.zenbefen.dongjia.core.preferences.AppPreference;
import cc.zenbefen.dongjia.data.network.param.user.AccountLoginParam;
import cc.zenbefen.dongjia.data.network.param.user.BindParam;
import cc.zenbefen.dongjia.data.network.param.user.LoginParam;
import cc.zenbefen.dongjia.data.network.param.user.ResetPasswordParam;
import cc.zenbefen.dongjia.data.helper.StatusRepository;
import cc.zenbefen.dongjia.login.datamodel.CountryCodeBean;
import cc.zenbefen.dongjia.data.vo.Resource;
import cc.zenbefen.dongjia.data.vo.Status;
import cc.zenbefen.dongjia.model.User;

public class LoginViewModel extends ViewModel {

    /**
     * Seeded in the constructor from AppPreference and replaced only through setAccountLastLogin.
     */
    private final MutableLiveData<AppPreference.AccountLastLoginView> accountLastLogin = new MutableLiveData<>();
    private final MutableLiveData<LoginParam> loginRequest = new MutableLiveData<>();
    private final MutableLiveData<LoginParam> resendRequest = new MutableLiveData<>();
    private final MutableLiveData<LoginParam> registerRequest = new MutableLiveData<>();
    private final MutableLiveData<BindParam> bindRequest = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private final MutableLiveData<ResetPasswordParam> forgetRequest = new MutableLiveData<>();
    private final MutableLiveData<LoginParam> quickLoginRequest = new MutableLiveData<>();
    /**
     * Status holder shared by every request chain: each cache method writes into it, and each
     * action method checks isLoading on it before posting a request.
     */
    private final StatusRepository repository = new StatusRepository();
    private final MutableLiveData<CountryCodeBean> countryCode = new MutableLiveData<>();
    private final MutableLiveData<AccountLoginParam> accountLoginRequest = new MutableLiveData<>();
    private final LiveData<Resource<Boolean>> loginResult;

    public LiveData<Resource<Boolean>> getCodeResult() {
        return codeResult;
    }

    private final LiveData<Resource<Boolean>> codeResult;

    /**
     * Reuses the value last posted by loginWithPassword, read back through getLoginRequest.
     * Because it lands on resendRequest, its account and password fields go to
     * UserRepository.sendVerifyCode instead of login.
     */
    public void resendCode() {
        if (repository.isLoading()) {
            return;
        }
        LoginParam param = getLoginRequest().getValue();
        resendRequest.setValue(param);
    }

    public LiveData<AppPreference.AccountLastLoginView> getAccountLastLogin() {
        return accountLastLogin;
    }

    public void setAccountLastLogin(AppPreference.AccountLastLoginView accountLastLoginView) {
        accountLastLogin.setValue(accountLastLoginView);
    }

    public void loginWithPassword(String account, String password) {
        if (repository.isLoading()) {
            return;
        }
        // The login chain reads only the param's account and password fields and passes them to
        // UserRepository.login.
        loginRequest.setValue(new LoginParam(account, password, null, null));
    }

    public LiveData<Resource<Boolean>> getLoginResult() {
        return loginResult;
    }

    public void quickLogin(String phone, String code, String unique, String openId) {
        if (repository.isLoading()) {
            return;
        }
        // The quick-login chain hands the param's account, password, extra and code fields to
        // UserRepository.quickLogin, in that order.
        quickLoginRequest.setValue(new LoginParam(phone, code, unique, openId));
    }

    public String getSavedAccount() {
        return AppPreference.getInstance().getLastAccount();
    }

    public LiveData<Status> getStatus() {
        return repository.status;
    }

    public LiveData<CountryCodeBean> getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(CountryCodeBean countryCode) {
        this.countryCode.setValue(countryCode);
    }

    public LiveData<Resource<User>> getBindResult() {
        return bindResult;
    }

    private final LiveData<Resource<Boolean>> resetResult;
    private final LiveData<Resource<User>> quickLoginResult;

    public LiveData<Resource<User>> getQuickLoginResult() {
        return quickLoginResult;
    }

    private final LiveData<Resource<User>> bindResult;

    private final LiveData<Resource<Void>> forgetResult;

    public void register(String mobile, String password, String code, String inviteCode) {
        if (repository.isLoading()) {
            return;
        }
        // The arguments go into LoginParam in the order mobile, password, inviteCode, code. The
        // register chain then calls UserRepository.register with the param's code, account and
        // password fields, in that order.
        registerRequest.setValue(new LoginParam(mobile, password, inviteCode, code));
    }

    /**
     * Builds each result chain once. switchMap drops the LiveData of an earlier call when a newer
     * request arrives, and map then routes every emission through a cache method. setValue always
     * notifies, so posting an equal param again still triggers a fresh repository call.
     */
    public LoginViewModel(UserRepository api) {
        AppPreference.AccountLastLoginView lastLoginView = AppPreference.getInstance().getAccountLastLoginView();
        // setValue may only be called on the main thread, so this constructor must run there.
        accountLastLogin.setValue(lastLoginView);
        loginResult = Transformations.map(
                Transformations.switchMap(loginRequest, input -> api.login(input.account, input.password)),
                this::cacheLoginResult);
        codeResult =
                Transformations.map(Transformations.switchMap(resendRequest, param -> api.sendVerifyCode(param.account, param.password)),
                        this::cacheCodeResult);

        resetResult = Transformations.map(Transformations.switchMap(registerRequest, param -> api.register(param.code,
                param.account,
                param.password
        )), this::cacheRegisterResult);

        quickLoginResult = Transformations.map(Transformations.switchMap(quickLoginRequest, param -> api.quickLogin(param.account,
                param.password,
                param.extra,
                param.code
        )), this::cacheQuickLoginResult);
        bindResult = Transformations.map(Transformations.switchMap(bindRequest, param -> api.bindAccount(param)), this::cacheBindResult);
        forgetResult = Transformations.map(
                Transformations.switchMap(forgetRequest, forgetRequest -> api.resetPassword(forgetRequest)),
                this::cacheResetResult
        );
        accountLoginResult = Transformations.map(
                Transformations.switchMap(accountLoginRequest, api::loginWithAccount),
                this::cacheAccountLoginResult);
        // The NullCountryCode placeholder makes getCountryCode hold a non-null value before the
        // user picks a country.
        countryCode.setValue(new CountryCodeBean.NullCountryCode());
    }

    /**
     * All cache methods do the same thing: they record the resource's status in the shared
     * repository and return the resource unchanged, so observers see exactly what UserRepository
     * emitted. The raw Resource type lets one signature serve the Boolean, Void and User chains.
     */
    Resource cacheResetResult(Resource resource) {
        repository.setStatus(resource.status);
        return resource;
    }

    Resource cacheRegisterResult(Resource resource) {
        repository.setStatus(resource.status);
        return resource;
    }

    Resource cacheCodeResult(Resource resource) {
        repository.setStatus(resource.status);
        return resource;
    }

    Resource cacheQuickLoginResult(Resource resource) {
        repository.setStatus(resource.status);
        return resource;
    }

    public LiveData<Resource<Boolean>> getRegisterResult() {
        // resetResult is the chain fed by registerRequest and UserRepository.register. The
        // password-reset result is exposed by getResetResult instead.
        return resetResult;
    }

    Resource cacheBindResult(Resource resource) {
        repository.setStatus(resource.status);
        return resource;
    }

    Resource cacheLoginResult(Resource resource) {
        repository.setStatus(resource.status);
        return resource;
    }

    Resource cacheAccountLoginResult(Resource resource) {
        repository.setStatus(resource.status);
        return resource;
    }

    public LiveData<LoginParam> getLoginRequest() {
        return loginRequest;
    }

    public LiveData<LoginParam> getRegisterRequest() {
        return registerRequest;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String message) {
        // Messages that StringUtils.isEmpty reports as empty are dropped, so the previous message
        // stays in errorMessage.
        if (cc.zenbefen.dongjia.base.util.StringUtils.isEmpty(message)) {
            return;
        }
        errorMessage.setValue(message);
    }

    public void bindAccount(String unique, String phone,
                            String code, String password,
                            String nickName,
                            String avatar,
                            String openId) {
        if (repository.isLoading()) {
            return;
        }
        // BindParam takes nickName before code and password, which differs from this method's
        // parameter order.
        bindRequest.setValue(new BindParam(unique, phone, nickName, code, password, avatar, openId));
    }

    public void resetPassword(String phone, String code, String password, String repassword) {
        if (repository.isLoading()) {
            return;
        }
        // repassword is passed third and password last. The whole ResetPasswordParam goes
        // unchanged to UserRepository.resetPassword.
        forgetRequest.setValue(new ResetPasswordParam(phone, "", repassword, code, password));
    }

    public LiveData<Resource<Void>> getResetResult() {
        return forgetResult;
    }

    public LiveData<Resource<User>> getAccountLoginResult() {
        return accountLoginResult;
    }

    private final LiveData<Resource<User>> accountLoginResult;

    public void loginWithThirdParty(AccountLoginWay loginWay, String param) {
        if (repository.isLoading()) {
            return;
        }
        // Only loginWay.value is stored, not the enum. The param is passed whole to
        // UserRepository.loginWithAccount through the method reference.
        accountLoginRequest.setValue(new AccountLoginParam(loginWay.value, param));
    }

    /**
     * create ignores modelClass and always builds a LoginViewModel from the stored UserRepository,
     * so the unchecked cast holds only when the provider asks for LoginViewModel.
     */
    public static class ViewModelFactory implements ViewModelProvider.Factory {

        private UserRepository api;

        public ViewModelFactory(UserRepository api) {
            this.api = api;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new LoginViewModel(api);
        }
    }

}
