package cc.zenbefen.dongjia.network.rx.transformer;

import cc.zenbefen.dongjia.network.response.BeanResponse;

import rx.Observable;

/**
 * Unwraps the older envelope of a request (see ResponseTransformer): code 0 passes res on, any
 * other code fails the stream with an ApiException.
 */
public class ApiResponseMapper<T> implements Observable.Transformer<BeanResponse<T>, T> {

    @Override
    public Observable<T> call(Observable<BeanResponse<T>> observable) {
        return observable.compose(new ResponseTransformer<T>());
    }
}
