/*
 * Reads per-request timeouts from three marker headers and applies each positive one to the chain
 * for this call only. It then strips the markers before the request goes on. Each header is parsed
 * on its own, so a request can override just one timeout and keep the client's other two.
 */
package cc.zenbefen.dongjia.djinterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 按接口设置超时：接口在 @Headers 中声明 CONNECT_TIMEOUT、READ_TIMEOUT、WRITE_TIMEOUT（毫秒），
 * 这些头只用于本地，不发给服务端
 */
public class TimeoutInterceptor implements Interceptor {
    public static final String CONNECT_TIMEOUT = "CONNECT_TIMEOUT";
    public static final String READ_TIMEOUT = "READ_TIMEOUT";
    public static final String WRITE_TIMEOUT = "WRITE_TIMEOUT";

    /**
     * A missing or unparsable header keeps the client's own timeout.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int connectTimeout = readMillis(request, CONNECT_TIMEOUT);
        int readTimeout = readMillis(request, READ_TIMEOUT);
        int writeTimeout = readMillis(request, WRITE_TIMEOUT);

        // A value of 0 or below, such as "-1", is ignored as well, so only positive values
        // override. For example, "5000" gives a 5-second timeout.
        if (connectTimeout > 0) {
            chain = chain.withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }
        if (readTimeout > 0) {
            chain = chain.withReadTimeout(readTimeout, TimeUnit.MILLISECONDS);
        }
        if (writeTimeout > 0) {
            chain = chain.withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        }

        // The markers are removed only after readMillis has read them from the original request;
        // removing them first would leave nothing to parse.
        Request stripped = request.newBuilder()
                .removeHeader(CONNECT_TIMEOUT)
                .removeHeader(READ_TIMEOUT)
                .removeHeader(WRITE_TIMEOUT)
                .build();
        return chain.proceed(stripped);
    }

    private static int readMillis(Request request, String name) {
        String value = request.header(name);
        if (value == null) {
            return 0;
        }
        try {
            // trim() lets " 3000 " parse as 3000. A value beyond int range throws
            // NumberFormatException and falls back to 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
