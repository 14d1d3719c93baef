/*
 * Downloads a URL with OkHttp inside an RxJava Observable and writes the body to a file, reporting
 * through DownloadCallback. download picks the app's external Downloads directory and delegates to
 * downloadToFile, which streams into a temporary file in the target directory and renames it onto
 * the destination only after a full write. Byte progress comes from a ProgressInterceptor on a
 * client built per call, and success or failure reaches the callback from the subscription.
 */
package cc.zenbefen.dongjia.lib.upload;

import android.os.Environment;

import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.lib.util.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载
 */
public class FileDownloader {

    private FileDownloader() {
    }

    public static FileDownloader create() {
        return new FileDownloader();
    }

    private String getDownloadDir(){
        File parent = FileUtils.getExternalFilesDirOfType(AppContext.getApplication(),Environment.DIRECTORY_DOWNLOADS);
        if(!parent.exists()){
            parent.mkdirs();
        }

        return parent+"";
    }
    /**
     * 下载文件至默认下载目录
     *
     * @param urlPath  下载文件的地址
     * @param callback 结果回调
     */
    public Disposable download(String urlPath,String fileName, DownloadCallback callback) {
        String dir = getDownloadDir();
        return downloadToFile(urlPath,dir,fileName, callback);
    }

    /**
     * 下载文件至指定目录
     */
    public Disposable downloadToFile(String urlPath,String dir,String fileName, DownloadCallback callback){

        //下载到本地
        File dirFile = new File(dir);
        if(!dirFile.exists()){
            dirFile.mkdirs();
        }
        // A file of the same name is replaced once the download has completed.
        File desFile = new File(dirFile,fileName);
        Request request = new Request.Builder().url(urlPath).build();

        // A new client per download lets the interceptor report to this call's callback only.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ProgressInterceptor(callback)).build();


        // execute blocks whichever thread runs this body, as set by the RxTransformers.ioToMain
        // compose step; disposing the returned Disposable stops delivery to the callback.
        return Observable.create((ObservableEmitter<Response> e) -> {
            //使用OkHttpClient执行请求
            Response response = client.newCall(request).execute();

            ResponseBody body = response.body();
            if (body == null) {
                response.close();
                e.onError(new Exception("ResponseBody is null"));
                return;
            }
            // A non-success status is reported without touching desFile.
            if (!response.isSuccessful()) {
                response.close();
                e.onError(new Exception(response.message()));
                return;
            }

            File tmpFile;
            try {
                // The temp file is created in the target directory, so the later rename stays
                // within one directory.
                tmpFile = File.createTempFile("download", ".tmp", dirFile);
            } catch (Exception ex) {
                response.close();
                e.onError(ex);
                return;
            }
            FileOutputStream fos = null;
            InputStream is = null;
            int len;
            boolean written = false;
            byte[] buffer = new byte[2048];
            try {
                is = body.byteStream();
                fos = new FileOutputStream(tmpFile);

                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                // written turns true only after the whole stream is copied and flushed; after a
                // copy error onError has already fired, so the temp file is just deleted below.
                written = true;
            } catch (Exception ex) {
                ex.printStackTrace();
                e.onError(ex);
            } finally {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
                response.close();
            }
            if (!written) {
                tmpFile.delete();
                return;
            }
            // renameTo returns false rather than throwing; the temp file is then removed and the
            // error names the destination path.
            if (!tmpFile.renameTo(desFile)) {
                tmpFile.delete();
                e.onError(new Exception("Cannot write " + desFile.getAbsolutePath()));
                return;
            }
            // onNext goes to handleResponse, which does nothing; onComplete triggers onSuccess
            // with desFile's absolute path.
            e.onNext(response);
            e.onComplete();
        }).compose(RxTransformers.ioToMain())
          .subscribe(response -> handleResponse(response), e -> onDownloadError(callback, e), () -> onDownloadSuccess(callback,desFile));
    }

    /**
     * The throwable's message, which can be null, is passed to onFailure.
     */
    private static void onDownloadError(DownloadCallback callback, Throwable e) throws Exception {
        callback.onFailure(e.getMessage());
    }

    private static void onDownloadSuccess(DownloadCallback callback,File file) throws Exception {
        callback.onSuccess(file.getAbsolutePath());
    }

    private static void handleResponse(Response response) throws Exception {
    }

    public interface DownloadCallback {
        void onProgress(long progress, long total);

        void onSuccess(String file);

        void onFailure(String message);
    }

}
