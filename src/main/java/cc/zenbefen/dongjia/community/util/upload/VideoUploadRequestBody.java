/*
 * Wraps an OkHttp RequestBody so the bytes it writes pass through VideoUploadSink. That sink
 * counts them and reports the sent percentage to a VideoProgressListener, while length and media
 * type come from the wrapped body.
 */
package cc.zenbefen.dongjia.community.util.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class VideoUploadRequestBody extends RequestBody {
    private final RequestBody body;
    private final VideoProgressListener listener;

    VideoUploadRequestBody(RequestBody body, VideoProgressListener listener) {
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
        BufferedSink bufferedSink = Okio.buffer(new VideoUploadSink(sink));
        body.writeTo(bufferedSink);
        // Without this flush, bytes left in the Okio buffer would not pass through VideoUploadSink
        // or reach the real sink.
        bufferedSink.flush();
    }

    /************ 回调借口 **************/
    public interface VideoProgressListener {
        void onProgress(float progress);
    }

    /************ 具体实现 **************/
    protected final class VideoUploadSink extends ForwardingSink {

        private int bytesWritten = 0;

        VideoUploadSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten = (int) (bytesWritten + byteCount);
            // Without a listener the sink only forwards bytes.
            if (null != listener) {
                // For a body of 4000 bytes, a running total of 1000 gives 0.25 and reports 25.
                float precent = (float) bytesWritten / contentLength();
                listener.onProgress(precent * 100);
            }
        }
    }

}
