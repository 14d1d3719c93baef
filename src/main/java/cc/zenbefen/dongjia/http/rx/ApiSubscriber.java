package cc.zenbefen.dongjia.http.rx;

import android.text.TextUtils;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.http.exception.NetworkException;
import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.lib.util.ToastUtils;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of the older screens' requests: onStart when subscribed, onCompleted when done; a failed
 * call shows the server's message (or the network error text) as a toast. Subclasses handle onNext.
 */
public class ApiSubscriber<T> extends DisposableObserver<T> implements rx.Observer<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        String message = e instanceof NetworkException ? e.getMessage() : null;
        if (TextUtils.isEmpty(message)) {
            message = AppConfig.getAppContext().getString(R.string.network_error);
        }
        ToastUtils.showToast(AppConfig.getAppContext(), message);
    }

    @Override
    public final void onComplete() {
        onCompleted();
    }

    public void onCompleted() {
    }
}
