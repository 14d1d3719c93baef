/*
 * Wraps an OkHttp RequestBody so every chunk written passes through ImageUploadSink, which sends
 * the percentage of bytes sent to an ImageUploader.UploadListener; only its onProgress is called
 * from here.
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

public class ImageUploadRequestBody extends RequestBody {

    private final RequestBody body;
    private final ImageUploader.UploadListener listener;

    ImageUploadRequestBody(RequestBody body, ImageUploader.UploadListener listener) {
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
        BufferedSink bufferedSink = Okio.buffer(new ImageUploadSink(sink));
        body.writeTo(bufferedSink);
        // Flushing the Okio buffer sends its remaining bytes through ImageUploadSink, so the final
        // chunk is counted.
        bufferedSink.flush();
    }

    protected final class ImageUploadSink extends ForwardingSink {

        private int bytesWritten = 0;

        ImageUploadSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten = (int) (bytesWritten + byteCount);
            // With a null listener, reporting is skipped and the bytes still pass through.
            if (null != listener) {
                // The running byte total over the wrapped body's length, scaled to 0 to 100: 300
                // of 1200 bytes reports 25.
                float progress = (float) bytesWritten / contentLength();
                listener.onProgress(progress * 100);
            }
        }
    }
}
