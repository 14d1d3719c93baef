package cc.zenbefen.dongjia.lib.util;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * 把一段同步计算包装为 Observable，由调用方指定线程。
 */
public class ObservableWrapper {

    private static final ObservableWrapper INSTANCE = new ObservableWrapper();

    private ObservableWrapper() {
    }

    public static ObservableWrapper getInstance() {
        return INSTANCE;
    }

    /**
     * The supplier runs once per subscription; an exception it throws goes to onError. A null
     * result also ends in onError, as Observable does not carry null.
     */
    public <T> Observable<T> fromSupplier(Callable<T> supplier) {
        return Observable.fromCallable(supplier);
    }
}
