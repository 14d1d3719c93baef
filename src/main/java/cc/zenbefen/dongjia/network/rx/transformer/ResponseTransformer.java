package cc.zenbefen.dongjia.network.rx.transformer;

import cc.zenbefen.dongjia.network.response.BeanResponse;
import cc.zenbefen.dongjia.network.rx.ApiException;

import rx.Observable;
import rx.functions.Func1;

/**
 * Unwraps the older envelope: code 0 passes res on (null for answers without one), any other code
 * fails the stream with an ApiException carrying code and msg.
 */
public class ResponseTransformer<T> implements Observable.Transformer<BeanResponse<T>, T> {

    @Override
    public Observable<T> call(Observable<BeanResponse<T>> observable) {
        return observable.map(new Func1<BeanResponse<T>, T>() {
            @Override
            public T call(BeanResponse<T> response) {
                if (response.code != 0) {
                    throw new ApiException(response.code, response.msg);
                }
                return response.getRes();
            }
        });
    }
}
