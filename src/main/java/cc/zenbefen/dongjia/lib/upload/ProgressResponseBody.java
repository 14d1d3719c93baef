/*
 * Wraps an OkHttp response body and counts bytes as they are read, posting the count and total
 * length to the download callback on the main thread. Type and length pass through from the
 * wrapped body.
 */
package cc.zenbefen.dongjia.lib.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 处理下载中的ResponseBody数据
 */
 class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final FileDownloader.DownloadCallback listener;
    private BufferedSource bufferedSource;

     ProgressResponseBody(ResponseBody responseBody, FileDownloader.DownloadCallback listener) {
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
        // Wrapped once and cached, so repeated source calls share one buffer and one counter.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long bytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytes = super.read(sink, byteCount);
                // At end of stream read returns -1, which adds nothing; reads of 2048, 2048 and -1
                // give 2048, 4096, 4096.
                bytesRead += bytes != -1 ? bytes : 0;

                //更新进度
                if (ProgressResponseBody.this.listener != null) {
                    // notifyProgress reads bytesRead when it runs, so an update may show a later
                    // count; contentLength is -1 when unknown.
                    new Handler(Looper.getMainLooper()).post(this::notifyProgress);
                }

                return bytes;
            }

            private void notifyProgress() {
                listener.onProgress(bytesRead, contentLength());
            }
        };
    }
}
