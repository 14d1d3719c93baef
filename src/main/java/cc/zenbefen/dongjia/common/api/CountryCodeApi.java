/*
 * Serves the older sign-in screens through one shared instance. loadCountryCodes and the private
 * call helper follow the same steps: a new LiveData is set to LOADING and a LoginApi is built over
 * a fresh CompositeDisposable. The response callback then sets SUCCESS or ERROR and disposes that
 * container. Each UserRepository method is one LoginApi request sent with the default incode, and
 * its result goes through a mapper. Any user that comes back is saved through LoginSession and
 * converted to User.
 */
package cc.zenbefen.dongjia.common.api;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.common.repository.UserRepository;
import cc.zenbefen.dongjia.core.account.AccountLoginWay;
import cc.zenbefen.dongjia.core.preferences.AppPreference;
import cc.zenbefen.dongjia.data.network.param.user.AccountLoginParam;
import cc.zenbefen.dongjia.data.network.param.user.BindParam;
import cc.zenbefen.dongjia.data.network.param.user.ResetPasswordParam;
import cc.zenbefen.dongjia.data.vo.Resource;
import cc.zenbefen.dongjia.data.vo.Status;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.login.api.LoginApi;
import cc.zenbefen.dongjia.login.datamodel.CountryCodeBean;
import cc.zenbefen.dongjia.login.utils.LoginSession;
import cc.zenbefen.dongjia.model.User;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * The country (dial code) list of the older sign-in screens, loaded through LoginApi; it also
 * answers the older login screen's account calls (UserRepository) through LoginApi.
 */
public class CountryCodeApi implements UserRepository {

    private static final CountryCodeApi INSTANCE = new CountryCodeApi();

    public static CountryCodeApi getInstance() {
        return INSTANCE;
    }

    /**
     * LOADING first, then SUCCESS with the list or ERROR with the server's message.
     */
    public LiveData<Resource<List<CountryCodeBean>>> loadCountryCodes() {
        final MutableLiveData<Resource<List<CountryCodeBean>>> result = new MutableLiveData<>();
        // LiveData.setValue must run on the main thread, so this method must be called there.
        // Observers see LOADING before the request goes out.
        result.setValue(new Resource<>(Status.LOADING, null, null, 0));
        // There is one container per call, so disposing it after the answer ends only this
        // request's subscriptions.
        final CompositeDisposable disposables = new CompositeDisposable();
        LoginApi.create(disposables).fetchCountryCodes(response -> {
            if (response.success) {
                result.setValue(new Resource<>(Status.SUCCESS, response.data, null, 0));
            } else {
                // On failure, response.error supplies both the message and the code; the other
                // states here use code 0.
                result.setValue(new Resource<>(Status.ERROR, null, response.error.message, response.error.code));
            }
            disposables.dispose();
        });
        return result;
    }

    /**
     * The older login screen always signs in with the default country (its id is the incode).
     */
    private static int defaultIncode() {
        return (int) new CountryCodeBean.NullCountryCode().getId();
    }

    /**
     * Each account method below passes its endpoint to call as this lambda.
     */
    private interface Request<T> {
        void send(LoginApi api, ResultCallback<T> callback);
    }

    /**
     * Turns the server's data into the value the screen receives; it runs only on success.
     */
    private interface Mapper<T, R> {
        R map(T data);
    }

    /**
     * LOADING, then the request's result mapped by mapper (SUCCESS) or the server's error.
     */
    private static <T, R> LiveData<Resource<R>> call(Request<T> request, final Mapper<T, R> mapper) {
        final MutableLiveData<Resource<R>> result = new MutableLiveData<>();
        result.setValue(new Resource<>(Status.LOADING, null, null, 0));
        final CompositeDisposable disposables = new CompositeDisposable();
        request.send(LoginApi.create(disposables), (Result2<T> response) -> {
            if (response.success) {
                // A mapper that returns null, as resetPassword's does, still gives SUCCESS, with
                // null data.
                result.setValue(new Resource<>(Status.SUCCESS, mapper.map(response.data), null, 0));
            } else {
                result.setValue(new Resource<>(Status.ERROR, null, response.error.message, response.error.code));
            }
            disposables.dispose();
        });
        return result;
    }

    /**
     * Stores the signed-in user and hands it on as the older User model.
     */
    private static User signedIn(UserInfo info) {
        // The user is stored inside the response callback, whether or not anyone observes the
        // LiveData.
        LoginSession.saveUserInfo(info);
        // Converts by a JSON round trip: fields are matched by their JSON names. Only names User
        // shares with UserInfo are copied; the rest keep User's defaults.
        return new Gson().fromJson(new Gson().toJson(info), User.class);
    }

    @Override
    public LiveData<Resource<Boolean>> login(String account, String password) {
        // Password sign-in goes through registerWithPassword with a null code. Success maps to
        // true when the converted user is non-null.
        return call((api, callback) -> api.registerWithPassword(defaultIncode(), account, null, password, callback),
                (UserInfo info) -> signedIn(info) != null);
    }

    @Override
    public LiveData<Resource<Boolean>> sendVerifyCode(String account, String password) {
        // The password argument is not used. The lambda's types are written out so the result type
        // resolves to EmptyResult, and an empty success becomes TRUE.
        return call((LoginApi api, ResultCallback<EmptyResult> callback) -> api.sendCheckCode(defaultIncode(), account, null, callback),
                empty -> Boolean.TRUE);
    }

    @Override
    public LiveData<Resource<Boolean>> register(String code, String account, String password) {
        // Same endpoint as login, this time with the SMS code.
        return call((api, callback) -> api.registerWithPassword(defaultIncode(), account, code, password, callback),
                (UserInfo info) -> signedIn(info) != null);
    }

    @Override
    public LiveData<Resource<User>> quickLogin(String account, String code, String unique, String openId) {
        // Sends the code in place of a password; unique and openId are not passed on.
        return call((api, callback) -> api.registerWithPassword(defaultIncode(), account, code, null, callback),
                CountryCodeApi::signedIn);
    }

    @Override
    public LiveData<Resource<User>> bindAccount(BindParam param) {
        // The platform is the third-party way last used to sign in (0 when none was).
        AccountLoginWay way = AppPreference.getInstance().getSmartLoginWay();
        // For example, a stored value of "2" gives platform 2 and an empty value gives 0. A
        // non-numeric value makes parseInt throw before any request is sent or any LiveData is
        // returned.
        int platformType = way.value.isEmpty() ? 0 : Integer.parseInt(way.value);
        return call((api, callback) -> api.bindThirdPartyMobile(param.code, param.phone, platformType,
                param.password, param.nickName, defaultIncode(), callback), CountryCodeApi::signedIn);
    }

    @Override
    public LiveData<Resource<Void>> resetPassword(ResetPasswordParam param) {
        // Success carries no data, so the mapper yields null.
        return call((LoginApi api, ResultCallback<EmptyResult> callback) -> api.resetPassword(defaultIncode(), param.mobile,
                param.password, param.code, callback), empty -> null);
    }

    @Override
    public LiveData<Resource<User>> loginWithAccount(AccountLoginParam param) {
        // The way and its parameter are sent unchanged, with no incode.
        return call((api, callback) -> api.loginThirdParty(param.way, param.param, callback), CountryCodeApi::signedIn);
    }
}
