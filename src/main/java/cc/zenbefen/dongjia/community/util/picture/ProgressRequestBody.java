/*
 * Wraps an OkHttp RequestBody so each chunk it writes passes through a counting sink. That sink
 * reports upload progress as a percentage to a ProgressListener, while length and media type come
 * straight from the wrapped body.
 */
package cc.zenbefen.dongjia.community.util.picture;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    private final RequestBody body;
    private final ProgressListener listener;

    ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink bufferedSink = Okio.buffer(new ProgressSink(sink));
        body.writeTo(bufferedSink);
        // Flushing pushes bytes still held in the Okio buffer through ProgressSink, so the last
        // chunk is counted and reaches the real sink.
        bufferedSink.flush();
    }

    public interface ProgressListener {
        void onProgress(float progress);
    }

    protected final class ProgressSink extends ForwardingSink {

        private int bytesWritten = 0;

        ProgressSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten = (int) (bytesWritten + byteCount);
            if (null != listener) {
                // The percentage is the running byte total over contentLength, times 100: 512 of
                // 2048 bytes gives 0.25 and reports 25.
                float progress = (float) bytesWritten / contentLength();
                listener.onProgress(progress * 100);
            }
        }
    }
}
