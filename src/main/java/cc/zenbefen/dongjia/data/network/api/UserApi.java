package cc.zenbefen.dongjia.data.network.api;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import cc.zenbefen.dongjia.data.network.bean.user.BindUserBean;
import cc.zenbefen.dongjia.data.network.bean.user.UserInfoBean;
import cc.zenbefen.dongjia.http.Bean;

/**
 * The signed-in user's account of the older screens: profile, phone binding and phone change.
 */
public class UserApi {

    /**
     * The profile of uid; a null uid means the signed-in user.
     */
    public static ApiCall<UserInfoBean> getUserInfo(String uid) {
        Map<String, Object> params = new HashMap<>();
        if (uid != null) {
            params.put("uid", uid);
        }
        return ApiCall.res("v4/user/center/simple", params, new TypeToken<Bean<UserInfoBean>>() {
        }.getType());
    }

    /**
     * Binds the phone (checked with the code sent to it) and sets the password.
     */
    public static ApiCall<Bean<BindUserBean>> bindPhone(String phone, String code, String countryId, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("checkCode", code);
        params.put("incode", countryId);
        params.put("password", password);
        return ApiCall.bean("v1/user/bindphone", params, new TypeToken<Bean<BindUserBean>>() {
        }.getType());
    }

    /**
     * Moves the account to a new phone, checked with the code sent to it.
     */
    public static ApiCall<Bean<Void>> changePhone(String password, String countryId, String phone, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("password", password);
        params.put("incode", countryId);
        params.put("mobile", phone);
        params.put("checkCode", code);
        return ApiCall.bean("v4/user/update/mobile", params, new TypeToken<Bean<Void>>() {
        }.getType());
    }
}
