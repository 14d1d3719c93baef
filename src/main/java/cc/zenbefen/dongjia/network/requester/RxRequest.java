package cc.zenbefen.dongjia.network.requester;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * A request of the older screens as an RxJava 1 stream: transform() chains a transformer,
 * subscribe() starts it.
 */
public class RxRequest<T> {

    private final Observable<T> observable;

    public RxRequest(Observable<T> observable) {
        this.observable = observable;
    }

    public <R> RxRequest<R> transform(Observable.Transformer<? super T, ? extends R> transformer) {
        return new RxRequest<>(observable.compose(transformer));
    }

    public Subscription subscribe(Subscriber<? super T> subscriber) {
        return observable.subscribe(subscriber);
    }
}
