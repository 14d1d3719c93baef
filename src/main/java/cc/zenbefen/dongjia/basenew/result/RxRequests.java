/*
 * Static helpers that run Rx work on the io scheduler and deliver its outcome on the Android main
 * thread as a Result2. The outcome goes either to a ResponseCallback or into a MutableLiveData.
 * The subscribe methods take an Observable and deliver each item it emits as its own success, then
 * any error as a failure. The supply methods wrap a RequestSupplier in a Single, so only one
 * success or failure arrives. Each returns the Disposable so its owner can stop delivery.
 */
package cc.zenbefen.dongjia.basenew.result;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RxRequests {

    public static <T> Disposable subscribeResult(Observable<T> single, ResponseCallback<Result2<T>> callback) {
        // Delivering on the main thread is what lets the callback update views and the LiveData
        // variant call setValue.
        return single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> postSuccess2(callback, t), e -> postError2(callback, e));
    }

    /**
     * The raw parameter types let one helper take any T; the generic signature of the public
     * method keeps the callback and the data types matched.
     */
    private static void postSuccess2(ResponseCallback callback, Object data) throws Exception {
        callback.onResponse(Result2.success(data));
    }

    /**
     * The error consumer turns every error into a failure result, so no error escapes to RxJava's
     * global error handler as an unhandled one.
     */
    private static void postError2(ResponseCallback callback, Throwable e) throws Exception {
        callback.onResponse(Result2.failure(e));
    }

    public static <T> Disposable subscribeLiveData(Observable<T> single, MutableLiveData<Result2<T>> liveData) {
        return single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> postSuccess2(liveData, t), e -> postError2(liveData, e));
    }

    private static void postSuccess2(MutableLiveData liveData, Object data) throws Exception {
        liveData.setValue(Result2.success(data));
    }

    private static void postError2(MutableLiveData liveData, Throwable e) throws Exception {
        liveData.setValue(Result2.failure(e));
    }

    public static <T> Disposable supplyResult(final RequestSupplier<T> supplier, ResponseCallback<Result2<T>> callback) {
        // The cast picks the SingleOnSubscribe overload for the lambda, so the Single is typed as
        // Object and the raw helpers accept it.
        return Single.create((SingleOnSubscribe<Object>) emitter -> runSupplier2(supplier, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> postSuccess(callback, t), e -> postError(callback, e));
    }

    private static void runSupplier2(RequestSupplier supplier, SingleEmitter e) throws Exception {
        try {
            // RxJava turns a null returned by get into a NullPointerException error, which arrives
            // as a failure with the unknown-error message.
            e.onSuccess(supplier.get());
        } catch (Exception ex) {
            ex.printStackTrace();
            // tryOnError drops an error that arrives after disposal instead of sending it to
            // RxJava's global handler.
            e.tryOnError(ex);
        }
    }

    private static void postSuccess(ResponseCallback callback, Object data) throws Exception {
        callback.onResponse(Result2.success(data));
    }

    private static void postError(ResponseCallback callback, Throwable e) throws Exception {
        callback.onResponse(Result2.failure(e));
    }

    public static <T> Disposable supplyLiveData(final RequestSupplier<T> supplier, MutableLiveData<Result2<T>> liveData) {
        // Same pattern as supplyResult, except that the outcome is set on the LiveData.
        return Single.create((SingleOnSubscribe<Object>) emitter -> runSupplier(supplier, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> postSuccess(liveData, t), e -> postError(liveData, e));
    }

    private static void runSupplier(RequestSupplier supplier, SingleEmitter e) throws Exception {
        try {
            // A null from get likewise becomes a NullPointerException failure.
            e.onSuccess(supplier.get());
        } catch (Exception ex) {
            ex.printStackTrace();
            e.tryOnError(ex);
        }
    }

    private static void postSuccess(MutableLiveData liveData, Object data) throws Exception {
        // This runs on the main thread because of observeOn, so setValue is allowed.
        liveData.setValue(Result2.success(data));
    }

    private static void postError(MutableLiveData liveData, Throwable e) throws Exception {
        liveData.setValue(Result2.failure(e));
    }

}
