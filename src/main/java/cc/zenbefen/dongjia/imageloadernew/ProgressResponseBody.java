/*
 * Wraps an OkHttp response body so that reading its stream reports how much of the body has
 * arrived. The wrapped body supplies the content type and length. source builds a single buffered
 * stream over a counting ForwardingSource, and each read through it passes the current percentage
 * to the listener.
 */
package cc.zenbefen.dongjia.imageloadernew;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            // Built once and cached, so the running byte count keeps growing across source() calls
            // instead of starting again at zero.
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // Percent of the declared length, for example 2500 of 10000 bytes gives 25; an
                // unknown length, which OkHttp reports as -1, or a length of 0 gives 0.
                long ratio = responseBody.contentLength() > 0 ? totalBytesRead * 100 / responseBody.contentLength() : 0;
                if (listener != null) {
                    listener.onProgress((int) ratio);
                }
                return bytesRead;
            }
        };
    }
}
