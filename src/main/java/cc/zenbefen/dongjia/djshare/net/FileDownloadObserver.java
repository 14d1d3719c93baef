/*
 * Observer that expects the emitted value to be an okhttp ResponseBody and copies it into fileName
 * under the app's downloads directory. It reports through deliver: a successful Result2 holding
 * the file path, or an ErrorResult with code -1 and the message. The constructor registers it with
 * the given CompositeDisposable, so disposing that container disposes it too.
 */
package cc.zenbefen.dongjia.djshare.net;

import android.os.Environment;

import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.httpnew.response.ErrorInfo;
import cc.zenbefen.dongjia.httpnew.response.ErrorResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.AppContext;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

public abstract class FileDownloadObserver extends DisposableObserver<Object> {
    private String fileName;

    protected FileDownloadObserver(CompositeDisposable compositeDisposable, String fileName) {
        this.fileName = fileName;
        // A null container is allowed; the observer is then not tracked.
        if (compositeDisposable != null){
            compositeDisposable.add(this);
        }
    }

    @Override
    public void onNext(Object value) {
        saveResponse((ResponseBody) value);
    }

    @Override
    public void onComplete() {
    }

    public void saveResponse(ResponseBody responseBody) {
        File path = new File(getDownloadDir());
        boolean flag = path.exists();
        // mkdirs runs only when the directory is missing; if it fails, deliver gets 文件创建失败 and
        // nothing is written.
        if (!flag && !path.mkdirs()) {
            deliver(new ErrorResult(new ErrorInfo("文件创建失败", -1, null)));
            return;
        }
        File file = new File(path, fileName);
        // A file with the same name is overwritten. The output stream is closed even on failure,
        // and any exception becomes an error result.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            InputStream inputStream = responseBody.byteStream();
            int len;
            byte[] buffer = new byte[2048];
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
            deliver(new Result2<>(true, file.toString(), null,null));
        } catch (Exception e) {
            e.printStackTrace();
            deliver(new ErrorResult(new ErrorInfo(e.getMessage(), -1, null)));
        }
    }

    @Override
    public void onError(Throwable e) {
        deliver(new ErrorResult(new ErrorInfo(e.getMessage(), -1, null)));
    }

    public abstract void deliver(final Result2<String> result);

    /**
     * Creates the directory if it is missing but ignores the mkdirs result, which saveResponse
     * checks again.
     */
    private String getDownloadDir() {
        File file = FileUtils.getExternalFilesDirOfType(AppContext.getApplication(), Environment.DIRECTORY_DOWNLOADS);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file + "";
    }
}
