package cc.zenbefen.dongjia.network.rx.transformer;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.network.rx.ApiException;

import rx.Observable;

/**
 * Hands on a successful result's data; a failed result ends the stream with an ApiException.
 */
public class RxResultTransformer<T> implements Observable.Transformer<Result2<T>, T> {

    @Override
    public Observable<T> call(Observable<Result2<T>> observable) {
        return observable.flatMap(result -> result.success
                ? Observable.just(result.data)
                : Observable.<T>error(new ApiException(result.error == null ? -1 : result.error.code,
                result.error == null ? null : result.error.message)));
    }
}
