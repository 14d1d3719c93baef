/*
 * Replaces each response body with a ProgressResponseBody bound to the download callback, so
 * progress is reported while the body is read.
 */
package cc.zenbefen.dongjia.lib.upload;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 处理下载中的ResponseBody数据
 */
 class ProgressInterceptor implements Interceptor {

    private FileDownloader.DownloadCallback listener;


    ProgressInterceptor(FileDownloader.DownloadCallback listener){
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), listener))
                .build();
    }
}
