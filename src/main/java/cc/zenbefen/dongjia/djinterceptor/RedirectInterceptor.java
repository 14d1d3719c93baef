package cc.zenbefen.dongjia.djinterceptor;

import android.content.Context;
import android.util.Log;

import cc.zenbefen.dongjia.lib.config.ServerUrls;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 调试环境下的接口重定向：在切换环境之前创建的接口（仍指向 Retrofit 的缺省地址）改发到当前环境的接口服务
 */
public class RedirectInterceptor implements Interceptor {
    private static final String TAG = "RedirectInterceptor";

    /**
     * The Retrofit placeholder base that RetrofitClientUtil starts with before initialisation.
     */
    private static final String DEFAULT_API_HOST = "api.service.example";

    private final Context context;

    public RedirectInterceptor(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Scheme, host and port are taken from ServerUrls.apiServerUrl; path and query stay as they
     * were. Requests to any other host pass unchanged.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl target = ServerUrls.apiServerUrl == null ? null : HttpUrl.parse(ServerUrls.apiServerUrl);
        HttpUrl url = request.url();
        if (target == null || !DEFAULT_API_HOST.equals(url.host())) {
            return chain.proceed(request);
        }
        HttpUrl redirected = url.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        Log.d(TAG, context.getPackageName() + " redirect " + url + " -> " + redirected);
        return chain.proceed(request.newBuilder().url(redirected).build());
    }
}
