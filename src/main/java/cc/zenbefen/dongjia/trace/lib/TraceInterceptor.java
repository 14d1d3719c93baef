/*
 * Intercepts each OkHttp call and builds a text transcript of the request and the response in a
 * StringBuilder, then hands it to TraceManager as one TraceRecord. The record starts at level 0,
 * and later checks only raise it. A call taking 2000 ms or more gives level 1. A non-200 status or
 * a JSON body whose code is not 0 gives level 2. A body that fails to parse as JSON, or a call
 * that throws, gives level 3. If the call throws, the partial transcript is dispatched and the
 * exception is rethrown. Otherwise the full transcript is dispatched once and the same response
 * object is returned.
 */
package cc.zenbefen.dongjia.trace.lib;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日记拦截器，将request及response打印成日志(序列化)
 */
public class TraceInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        // Each later setLevel overwrites the earlier one. For example, a 2500 ms call with status
        // 200 and JSON code 0 ends at level 1, while the same call with status 500 ends at level
        // 2.
        TraceRecord log = new TraceRecord(0);

        StringBuilder sb = new StringBuilder();
        Request request = chain.request();
        RequestBody requestBody = request.body();
        Headers headers = request.headers();
        sb.append("<-- HTTP Start -->").append("\n");
        sb.append("Request-Url:").append(request.url()).append("\n");
        sb.append("Request-Method:").append(request.method()).append("\n");
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                sb.append(headers.name(i)).append(": ").append(headers.value(i)).append("\n");
            }
        }
        if (requestBody != null) {
            MediaType mediaType = requestBody.contentType();
            sb.append("Content-Type:").append(mediaType).append("\n");
            sb.append("Request-Content-Length:").append(requestBody.contentLength()).append("\n");
            Buffer requestBuffer = new Buffer();
            // writeTo copies the body into this local Buffer, and readString below drains only
            // that copy.
            requestBody.writeTo(requestBuffer);
            // UTF-8 is the fallback; mediaType.charset returns it unless the Content-Type names a
            // charset of its own.
            Charset charset = StandardCharsets.UTF_8;
            if (mediaType != null) {
                charset = mediaType.charset(charset);
            }
            if (charset != null) {
                sb.append("Request-Body:").append(requestBuffer.readString(charset)).append("\n");
            } else {
                sb.append("Request-Body: is null").append("\n");
            }
        }
        // Timing starts after the request part of the transcript is built, so only chain.proceed
        // is measured.
        long startTime = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            sb.append("Response-Fail:").append(e).append("\n");

            log.setLevel(3);

            ErrorInfo failInfo = new ErrorInfo();
            failInfo.setErrorRecord(sb.toString());
            log.setLogStack(failInfo);
            TraceManager.getInstance().dispatchRecord(log);

            // Rethrown after dispatch so the caller still sees the failure; the code after the try
            // is skipped, so this is the only record for the call.
            throw e;
        }

        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime);

        // A call at 2000 ms or more gives level 1, which the status and body checks below may
        // still replace with 2 or 3.
        if (tookMs >= 2000) {
            log.setLevel(1);
        }

        sb.append("Response-Took:").append(tookMs).append("ms").append("\n");
        if (response != null) {
            final int code = response.code();
            // Any status other than exactly 200, including other 2xx codes such as 204, marks the
            // record as level 2.
            if (code != 200) {
                log.setLevel(2);
            }

            sb.append("Response-Code:").append(code).append("\n");
            if (response.message().isEmpty()) {
                sb.append("Response-Message:is Empty").append("\n");
            } else {
                sb.append("Response-Message:").append(response.message()).append("\n");
            }
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                sb.append("Response-Body: is null").append("\n");
            } else {
                long contentLength = responseBody.contentLength();
                sb.append("Response-Content-Length:").append(contentLength).append("\n");
                // A length of -1 means unknown, for example a chunked body. It is not 0, so the
                // body is still read; only an explicit 0 skips it.
                if (contentLength != 0) {
                    BufferedSource source = responseBody.source();
                    // request(Long.MAX_VALUE) buffers the whole body, and the clone below reads a
                    // copy, so the original buffer stays unread and the caller can still consume
                    // the response body.
                    source.request(Long.MAX_VALUE);
                    Buffer buffer = source.buffer();
                    MediaType mediaType = responseBody.contentType();
                    sb.append("Content-Type:").append(mediaType).append("\n");
                    Charset charset = StandardCharsets.UTF_8;
                    if (mediaType != null) {
                        charset = mediaType.charset(charset);
                    }
                    if (charset != null) {
                        String result = buffer.clone().readString(charset);
                        try {
                            // optInt gives -1 when the object has no code field, so a body like
                            // {"msg":"ok"} also gives level 2; only code 0 leaves the level
                            // unchanged.
                            final int resultCode = new JSONObject(result).optInt("code", -1);
                            if (resultCode != 0) {
                                log.setLevel(2);
                            }
                        } catch (JSONException e) {
                            // A body that is not a JSON object, such as an HTML error page, ends
                            // here at level 3, and the parse message is written before the raw
                            // body text.
                            e.printStackTrace();
                            log.setLevel(3);
                            sb.append("Response-Body-JSONException: ").append(e.getMessage()).append("\n");
                        }
                        sb.append("Response-Body: ").append(result).append("\n");
                    } else {
                        sb.append("Content-Type: charset is null").append("\n");
                    }
                } else {
                    sb.append("Response-Content-Length: is 0").append("\n");
                }
            }
        }
        sb.append("<-- HTTP End -->").append("\n");

        // The finished transcript is carried as the ErrorInfo record text even when the call
        // succeeded.
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setErrorRecord(sb.toString());
        log.setLogStack(errorInfo);

        TraceManager.getInstance().dispatchRecord(log);

        return response;
    }
}
