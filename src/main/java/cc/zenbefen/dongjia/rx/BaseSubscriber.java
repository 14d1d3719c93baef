package cc.zenbefen.dongjia.rx;

import rx.Subscriber;

/**
 * Subscriber that only needs onNext: completion is ignored and an error is printed.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
