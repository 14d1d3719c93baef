package cc.zenbefen.dongjia.http.subscriber;

import android.text.TextUtils;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.http.exception.NetworkException;
import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.lib.util.ToastUtils;

import rx.Subscriber;

/**
 * Subscriber of the older screens' Rx 1 streams: a failure shows the server's message (or the
 * network error text) as a toast. Subclasses handle onNext.
 */
public class ApiSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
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
    public void onNext(T t) {
    }
}
