package cc.zenbefen.dongjia.djinterceptor;

import android.os.Build;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.lib.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口与长链接共用的请求头（与 H5 的 token 桥接口 getDeviceHeaders 同名同值）
 */
public class ApiParams {

    /**
     * Built fresh on every call, so it follows the current user and device token. Missing values
     * are sent as "", because OkHttp refuses null header values.
     */
    public static Map<String, String> commonHeaders() {
        UserInfo userInfo = UserSession.INSTANCE.getUserInfo();
        Map<String, String> headers = new HashMap<>();
        headers.put("Device-Id", valueOf(AppConfig.legacyInfo));
        headers.put("Device-Num", valueOf(AppConfig.legacyExtra));
        headers.put("TOKEN", valueOf(userInfo.getToken()));
        headers.put("Client", "");
        headers.put("Platform", "ANDROID");
        headers.put("System-Version", valueOf(Build.VERSION.RELEASE));
        headers.put("Uid", String.valueOf(userInfo.getUid()));
        headers.put("Device-Token", valueOf(AppConfig.deviceToken));
        return headers;
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }
}
