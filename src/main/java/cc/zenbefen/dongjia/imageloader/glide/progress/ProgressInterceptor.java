/*
 * Wraps each response body so that reading it reports progress: intercept swaps in a ProgressBody,
 * whose source() lazily builds a counting ForwardingSource around the original body's source.
 * Every read adds the bytes just read to a running total and calls the listener with the url, that
 * total and the length taken from the original body. Nothing is reported until the body is
 * actually read.
 */
package cc.zenbefen.dongjia.imageloader.glide.progress;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 图片下载的网络拦截器：换上一个边读边计数的 body，把已读字节数按 url 报给监听者。
 */
public class ProgressInterceptor implements Interceptor {

    private final ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String url = chain.request().urlString();
        return response.newBuilder()
                .body(new ProgressBody(url, response.body(), listener))
                .build();
    }

    /**
     * Type and length come straight from the wrapped body; only the byte stream is replaced.
     */
    private static class ProgressBody extends ResponseBody {

        private final String url;
        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource source;

        ProgressBody(String url, ResponseBody body, ProgressListener listener) {
            this.url = url;
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() throws IOException {
            // Cached so repeated calls share one counter; building a fresh wrapper on each call
            // would restart total at zero.
            if (source == null) {
                final long contentLength = body.contentLength();
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long total;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // At end of stream read is -1, so total stays the same, but the listener
                        // is still called once more with it.
                        total += read != -1 ? read : 0;
                        listener.onProgress(url, total, contentLength);
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
