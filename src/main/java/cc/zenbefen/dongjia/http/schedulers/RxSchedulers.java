/*
 * Builds RxJava 1 Observable.Transformers for use with compose. One moves subscription work onto
 * the io scheduler; the other delivers emissions on the Android main thread. Each call returns a
 * new transformer.
 */
package cc.zenbefen.dongjia.http.schedulers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Scheduler steps for RxJava 1 chains: subscribe on io, observe on the main thread.
 */
public class RxSchedulers {

    public static <T> Observable.Transformer<T, T> subscribeOnIo() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io());
            }
        };
    }

    /**
     * Only the operators and subscriber after it in the chain run on the main thread.
     */
    public static <T> Observable.Transformer<T, T> observeOnMain() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
