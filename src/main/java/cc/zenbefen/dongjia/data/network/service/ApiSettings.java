/*
 * Builds ApiRequest objects for the settings, verification-code and device-token endpoints. Each
 * static factory sets a relative path, adds named parameters and attaches a Gson TypeToken, so the
 * response can be parsed into a Bean wrapper of the stated payload type. Void means only the
 * wrapper itself is read.
 */
package cc.zenbefen.dongjia.data.network.service;

import cc.zenbefen.dongjia.data.network.bean.ConfigurationEntity;
import cc.zenbefen.dongjia.http.Bean;
import cc.zenbefen.dongjia.http.request.ApiRequest;

import com.google.gson.reflect.TypeToken;

/**
 * 系统配置一类的.
 */

public class ApiSettings {

    /**
     * 当前配置.
     */
    public static ApiRequest<Bean<ConfigurationEntity>> fetchConfiguration(String edition) {
        // The empty anonymous TypeToken subclass keeps the full generic type
        // Bean<ConfigurationEntity> at runtime, which type erasure would otherwise drop.
        return new ApiRequest<Bean<ConfigurationEntity>>("/v2/settings/configuration")
                .param("edition", edition)
                .type(new TypeToken<Bean<ConfigurationEntity>>() {
                });
    }

    /**
     * 检测验证码是否正确.
     */
    public static ApiRequest<Bean<Void>> checkCode(String inCode, String mobile, String operate) {
        return new ApiRequest<Bean<Void>>("/v2/settings/checkcode")
                .param("incode", inCode)
                .param("mobile", mobile)
                .param("operate", operate)
                .type(new TypeToken<Bean<Void>>() {
                });
    }

    /**
     * Gives each case a lowercase operate string, read back through getOperate.
     */
    public enum CheckCode {
        BIND("bind"),// 绑定手机号码
        REGISTER("register"),// 注册手机号码
        LOGIN("login");// 登录
        private final String operate;

        CheckCode(String op) {
            operate = op;
        }

        public String getOperate() {
            return operate;
        }
    }

    /**
     * 确认验证码.
     */
    public static ApiRequest<Bean<Void>> confirmCode(String code, String inCode, String mobile) {
        // Unlike checkCode, this sends a code value along with incode and mobile, and sends no
        // operate value.
        return new ApiRequest<Bean<Void>>("/v2/settings/confirmcode")
                .param("code", code)
                .param("incode", inCode)
                .param("mobile", mobile)
                .type(new TypeToken<Bean<Void>>() {
                });
    }

    /**
     * 上传token
     */
    public static ApiRequest<Bean<Void>> requestUserToken(String deviceToken) {
        // Uploads the device token under the short parameter name dt.
        return new ApiRequest<Bean<Void>>("/v2/users/token")
                .param("dt", deviceToken)
                .type(new TypeToken<Bean<Void>>() {
                });
    }

}
