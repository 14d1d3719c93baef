package cc.zenbefen.dongjia.http.rx;

import cc.zenbefen.dongjia.http.Bean;
import cc.zenbefen.dongjia.http.exception.NetworkException;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Transformers of the older screens' requests.
 */
public class RxSchedulers {

    /**
     * Subscribes on the io scheduler and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unwraps the envelope: code 0 passes res on, any other code fails with the server's code and msg.
     */
    public static <T> ObservableTransformer<Bean<T>, T> handleResult() {
        return upstream -> upstream.map(bean -> {
            if (bean.getCode() != 0) {
                throw new NetworkException(bean);
            }
            return bean.getRes();
        });
    }

    /**
     * Subscribes on the io scheduler.
     */
    public static <T> ObservableTransformer<T, T> io() {
        return upstream -> upstream.subscribeOn(Schedulers.io());
    }

    /**
     * Delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> mainThread() {
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread());
    }
}
