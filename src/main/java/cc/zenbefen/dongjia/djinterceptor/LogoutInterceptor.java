package cc.zenbefen.dongjia.djinterceptor;

import cc.zenbefen.dongjia.account.UserInfoStore;
import cc.zenbefen.dongjia.account.follow.LoginLauncher;
import cc.zenbefen.dongjia.lib.util.AppContext;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 登出拦截：接口返回被踢下线或账号被封（code 4000–4999）时，记下类型和提示，
 * 并通知重新登录（portal 10000），登录页再据此弹出提醒
 */
public class LogoutInterceptor implements Interceptor {

    /**
     * Only JSON bodies are read. The body is buffered and handed on unchanged, so the converters
     * still see it.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        MediaType contentType = body.contentType();
        if (contentType == null || !"json".equalsIgnoreCase(contentType.subtype())) {
            return response;
        }
        String json = body.string();
        checkKickOut(json);
        return response.newBuilder()
                .body(ResponseBody.create(contentType, json))
                .build();
    }

    private void checkKickOut(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            if (!element.isJsonObject()) {
                return;
            }
            JsonObject envelope = element.getAsJsonObject();
            if (!envelope.has("code") || envelope.get("code").isJsonNull()) {
                return;
            }
            int code = envelope.get("code").getAsInt();
            if (code >= 4000 && code < 5000) {
                String msg = envelope.has("msg") && !envelope.get("msg").isJsonNull()
                        ? envelope.get("msg").getAsString() : null;
                UserInfoStore store = UserInfoStore.from(AppContext.getApplication());
                store.setKickOutType(code);
                store.setKickOutMsg(msg);
                // 10000 with KEY_TO_LOGIN: log out and open the login page
                LoginLauncher.showLoginPageForced();
            }
        } catch (Exception e) {
            // A body that is not the envelope is none of this interceptor's business.
        }
    }
}
