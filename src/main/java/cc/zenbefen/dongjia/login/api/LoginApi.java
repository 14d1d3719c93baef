/*
 * Wraps the LoginService endpoints for login, registration, check codes, profile, password, mobile
 * and third-party account calls. Each public method builds a request map with MapBuilder and calls
 * the matching service method. It then hands the returned Observable to a BaseApi subscribe
 * helper, along with the expected result type and the caller's ResultCallback. subscribe3 takes a
 * plain class, while subscribe2 takes a TypeToken so that generic List results keep their element
 * type. The CompositeDisposable given at creation goes to BaseApi's constructor.
 */
package cc.zenbefen.dongjia.login.api;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.util.MapBuilder;
import cc.zenbefen.dongjia.login.api.service.LoginService;
import cc.zenbefen.dongjia.login.datamodel.CountryCodeBean;
import cc.zenbefen.dongjia.login.datamodel.ThirdBindBean;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginApi extends BaseApi {

    private LoginService service;

    protected LoginApi(CompositeDisposable disposables) {
        super(disposables);
        // Built once per LoginApi by BaseApi's create2, so every method of this instance shares
        // one service object.
        service = create2(LoginService.class);
    }

    /**
     * Each call makes a new LoginApi and therefore a new service object. Callers usually keep one
     * per view model.
     */
    public static LoginApi create(CompositeDisposable disposables) {
        return new LoginApi(disposables);
    }

    /**
     * Posts to v4/user/login, not a separate register path. It sends the country code as incode,
     * along with mobile, checkCode and password, and parses a UserInfo.
     */
    public void registerWithPassword(int incode, String mobile, String checkCode, String password, ResultCallback<UserInfo> userInfoResultCallback) {
        Map params = MapBuilder.create()
                .put("incode", incode)
                .put("mobile", mobile)
                .put("checkCode", checkCode)
                .put("password", password)
                .build();
        subscribe3(service.login(params), UserInfo.class, userInfoResultCallback);
    }

    /**
     * The operation argument is sent under the key operate, so callers must pass the value the
     * checkcode endpoint expects for that key.
     */
    public void sendCheckCode(int incode, String mobile, String operation, ResultCallback<EmptyResult> resultCallback) {
        Map params = MapBuilder.create()
                .put("incode", incode)
                .put("mobile", mobile)
                .put("operate", operation)
                .build();
        subscribe3(service.checkCode(params), EmptyResult.class, resultCallback);
    }

    /**
     * The nickname goes out under the key username. Avatar and gender are passed through as
     * strings unchanged.
     */
    public void updateProfile(String nickName, String avatar, String gender, ResultCallback<EmptyResult> emptyResultResultCallback) {
        Map params = MapBuilder.create()
                .put("username", nickName)
                .put("avatar", avatar)
                .put("gender", gender)
                .build();
        subscribe3(service.updateProfile(params), EmptyResult.class, emptyResultResultCallback);
    }

    /**
     * The argument names differ from the wire keys: icode is sent as incode and code as checkCode.
     */
    public void resetPassword(int icode, String mobile, String password, String code, ResultCallback<EmptyResult> resultCallback) {
        subscribe3(service.updatePassword(MapBuilder.create()
                        .put("incode", icode)
                        .put("mobile", mobile)
                        .put("password", password)
                        .put("checkCode", code).build()), EmptyResult.class
                , resultCallback);
    }

    /**
     * The nickname argument is sent under the key data, next to a fixed os value of android.
     * platformType is a String here.
     */
    public void loginThirdParty(String platformType, String nickname, ResultCallback<UserInfo> resultCallback) {
        subscribe3(service.oauthLogin(MapBuilder.create()
                .put("os", "android")
                .put("platformType", platformType)
                .put("data", nickname)
                .build()), UserInfo.class, resultCallback);
    }

    /**
     * Unlike loginThirdParty, platformType is an int here. The nickname again travels under data,
     * with mobile, password, check code and country code, and a UserInfo comes back.
     */
    public void bindThirdPartyMobile(String checkCode, String mobile, int platformType, String password, String nickName, int incode, ResultCallback<UserInfo> userInfoResultCallback) {
        subscribe3(service.oauthAuthWithMobile(MapBuilder.create()
                .put("checkCode", checkCode)
                .put("mobile", mobile)
                .put("platformType", platformType)
                .put("password", password)
                .put("data", nickName)
                .put("incode", incode)
                .build()), UserInfo.class, userInfoResultCallback);
    }

    public void skipFill(ResultCallback<EmptyResult> emptyResultResultCallback) {
        // A bare Object serializes to an empty JSON body.
        subscribe3(service.skipFill(new Object()), EmptyResult.class, emptyResultResultCallback);
    }

    /**
     * Trades a loginToken for a UserInfo through the gateway login endpoint.
     */
    public void loginByToken(String loginToken, ResultCallback<UserInfo> emptyResultResultCallback) {
        subscribe3(service.gatewayLogin(MapBuilder.create()
                .put("loginToken", loginToken)
                .build()), UserInfo.class, emptyResultResultCallback);
    }

    public void fetchCountryCodes(ResultCallback<List<CountryCodeBean>> codeBeanResultCallback) {
        // Sent as an empty form. The anonymous TypeToken subclass keeps the List element type at
        // runtime for parsing.
        subscribe2(service.countryCodes(new HashMap<>()), new TypeToken<List<CountryCodeBean>>() {}, codeBeanResultCallback);
    }

    public void updateMobile(String password, String icode, String mobile, String checkCode, ResultCallback<EmptyResult> emptyResultResultCallback) {
        subscribe3(service.updateMobile(MapBuilder.create()
                .put("password", password)
                .put("incode", icode)
                .put("mobile", mobile)
                .put("checkCode", checkCode)
                .build()), EmptyResult.class, emptyResultResultCallback);
    }

    public void fetchThirdBindList(long id, ResultCallback<List<ThirdBindBean>> resultCallback) {
        // Posts an empty map and parses the reply as a List of ThirdBindBean.
        subscribe2(service.oauthList(MapBuilder.create().build()), new TypeToken<List<ThirdBindBean>>() {}, resultCallback);
    }

    /**
     * These are form fields. The id becomes a decimal string under uid (for example 42 gives
     * "42"), and the access token goes under data.
     */
    public void bindThirdParty(String accessToken, int type, long id, ResultCallback<EmptyResult> emptyResultResultCallback) {
        subscribe3(service.bindOauth(MapBuilder.create()
                .put("data", accessToken)
                .put("type", type)
                .put("uid", String.valueOf(id))
                .build()), EmptyResult.class, emptyResultResultCallback);
    }

    public void mergeThirdParty(String accessToken, int type, long id, ResultCallback<EmptyResult> emptyResultResultCallback) {
        // Uses the same three fields as bindThirdParty, but posts them to the merge endpoint.
        subscribe3(service.mergeOauth(MapBuilder.create()
                .put("data", accessToken)
                .put("type", type)
                .put("uid", String.valueOf(id))
                .build()), EmptyResult.class, emptyResultResultCallback);
    }

    public void logout(ResultCallback<EmptyResult> resultCallback) {
        // An empty map with initial capacity 1 serves as the JSON body.
        subscribe3(service.logout(new HashMap(1)), EmptyResult.class, resultCallback);
    }
}
