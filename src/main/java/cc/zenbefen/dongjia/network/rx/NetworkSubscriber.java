package cc.zenbefen.dongjia.network.rx;

import android.content.Context;

import cc.zenbefen.dongjia.http.exception.NetworkException;

/**
 * Subscriber of the older screens whose failures go to onNetworkError; the error toast shows
 * unless the subclass answers false from shouldShowError.
 */
public class NetworkSubscriber<T> extends ApiSubscriber<T> {

    public NetworkSubscriber(Context context) {
        super(context);
    }

    @Override
    public void onError(Throwable e) {
        onNetworkError(NetworkException.from(e));
    }

    protected void onNetworkError(NetworkException e) {
        if (shouldShowError()) {
            super.onError(e);
        }
    }

    protected boolean shouldShowError() {
        return true;
    }
}
