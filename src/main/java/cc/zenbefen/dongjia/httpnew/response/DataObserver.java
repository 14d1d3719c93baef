/*
 * Deprecated observer that splits a stream into onSuccess for each value and onFailure for any
 * error, converting the throwable into ErrorInfo. Registering in the given CompositeDisposable
 * lets its owner cancel it, and completion is ignored.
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

/**
 * 用户只需要关心onSuccess()和onFailure()两个方法，其它方法不必关心
 */
@Deprecated
public abstract class DataObserver<T> extends DisposableObserver<T> {

    protected DataObserver(CompositeDisposable disposable) {
        if (disposable != null) {
            disposable.add(this);
        }
    }

    @Override
    public final void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public final void onError(Throwable e) {
        // The code starts as 9999 with no pvid, and only a LogicException replaces code and pvid.
        // Example: SocketTimeoutException gives ErrorInfo(请检查网络, 9999, null); LogicException(5,
        // busy, p) gives (busy, 5, p); anything else, including a plain IOException, gives 未知错误.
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
        onFailure(errorInfo);
    }

    @Override
    public final void onComplete() {
    }

    // 数据访问成功
    public abstract void onSuccess(T data);

    public abstract void onFailure(ErrorInfo error);

}
