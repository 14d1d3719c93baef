package cc.zenbefen.dongjia.http.subscriber;

import rx.Subscriber;

/**
 * RxJava 1 subscriber whose callbacks do nothing; callers override the ones they need.
 */
public class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
