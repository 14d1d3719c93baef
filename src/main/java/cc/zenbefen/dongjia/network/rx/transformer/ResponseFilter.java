package cc.zenbefen.dongjia.network.rx.transformer;

import rx.Observable;

/**
 * Runs the request off the main thread and hands the answer to the screen on the main thread
 * (see RxMainThreadTransformer).
 */
public class ResponseFilter<T> implements Observable.Transformer<T, T> {

    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable.compose(new RxMainThreadTransformer<T>());
    }
}
