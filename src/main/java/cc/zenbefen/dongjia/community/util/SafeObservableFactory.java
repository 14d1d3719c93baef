/*
 * Turns a ThrowingSupplier into an RxJava Observable. On subscription it emits the supplied value
 * once and completes, or signals the thrown exception as an error. getInstance builds a new
 * factory on each call, and the factory holds no state.
 */
package cc.zenbefen.dongjia.community.util;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class SafeObservableFactory {

    public static SafeObservableFactory getInstance() {
        return new SafeObservableFactory();
    }

    private SafeObservableFactory() {

    }

    public <T> Observable<T> toObservable(ThrowingSupplier<T> supplier) {
        return Observable.create(e -> emitValue(supplier, e));
    }

    private static void emitValue(ThrowingSupplier supplier, ObservableEmitter e) throws Exception{
        try {
            e.onNext(supplier.emit());
            e.onComplete();
        } catch (Exception ex) {
            ex.printStackTrace();
            // When the subscriber has already disposed, tryOnError does not pass the error to the
            // global RxJava error handler.
            e.tryOnError(ex);
        }
    }
}
