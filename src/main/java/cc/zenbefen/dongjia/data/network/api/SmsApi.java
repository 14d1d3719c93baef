package cc.zenbefen.dongjia.data.network.api;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import cc.zenbefen.dongjia.http.Bean;

/**
 * Verify codes of the older screens: sending one to a phone and checking one the user typed.
 * Both answer with the whole envelope.
 */
public class SmsApi {

    /**
     * Sends a code to the phone; countryId is the dial code's id, operate what the code is for.
     */
    public static ApiCall<Bean<Void>> sendVerifyCode(String countryId, String phone, String operate) {
        Map<String, Object> params = new HashMap<>();
        params.put("incode", countryId);
        params.put("mobile", phone);
        if (operate != null) {
            params.put("operate", operate);
        }
        return ApiCall.bean("v4/settings/checkcode", params, new TypeToken<Bean<Void>>() {
        }.getType());
    }

    /**
     * Checks the code sent to the phone; a wrong or old code fails.
     */
    public static ApiCall<Bean<Void>> verifyCode(String code, String countryId, String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("checkCode", code);
        params.put("incode", countryId);
        params.put("mobile", phone);
        return ApiCall.bean("v1/settings/checkcode/verify", params, new TypeToken<Bean<Void>>() {
        }.getType());
    }
}
