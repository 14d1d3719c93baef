/*
 * Observer of Result2 values that sends both emitted results and stream errors to the single
 * onResult method. Errors become an ErrorResult through the same mapping DataObserver uses, so
 * callers never see onError, and completion is ignored.
 */
package cc.zenbefen.dongjia.httpnew.response;

import cc.zenbefen.dongjia.httpnew.LogicException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import retrofit2.HttpException;

public abstract class ResultObserver<T> extends DisposableObserver<Result2<T>> {

    protected ResultObserver(CompositeDisposable disposable) {
        if (disposable != null) {
            disposable.add(this);
        }
    }

    /**
     * onNext goes through this public hook, so a subclass can override it to change delivery;
     * onError calls onResult directly and skips it.
     */
    public void dispatchResult(Result2<T> result) {
        onResult(result);
    }

    @Override
    public final void onComplete() {
    }

    public abstract void onResult(Result2<T> result);

    @Override
    public void onNext(Result2<T> result) {
        dispatchResult(result);
    }

    @Override
    public final void onError(Throwable e) {
        // Example: UnknownHostException gives 请检查网络 with 9999, HttpException gives 服务器正在维护 with
        // 9999, and LogicException keeps its code, message and pvid.
        int errCode = 9999;
        String errMsg = e.getMessage();
        String pvid = null;
        try {
            if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof UnknownHostException || e instanceof SSLHandshakeException) {
                errMsg = "请检查网络";
            } else if (e instanceof HttpException) {
                errMsg = "服务器正在维护";
            } else if (e instanceof LogicException) {
                errCode = ((LogicException) e).getCode();
                errMsg = e.getMessage();
                pvid = ((LogicException) e).getPvid();
            } else {
                errMsg = "未知错误";
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        ErrorInfo errorInfo = new ErrorInfo(errMsg, errCode, pvid);
        onResult(new ErrorResult<T>(errorInfo));
    }
}
