/*
 * An OkHttp interceptor that copies every entry of ApiParams.commonHeaders() onto each outgoing
 * request and then passes the request down the chain. The header map is rebuilt for each request,
 * so a change of user or token applies from the next call.
 */
package cc.zenbefen.dongjia.djinterceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上公共请求头（设备、用户、系统信息）
 */
public class BasicParamsInterceptor implements Interceptor {

    /**
     * A header the request already carries under the same name is replaced.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : ApiParams.commonHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }
}
