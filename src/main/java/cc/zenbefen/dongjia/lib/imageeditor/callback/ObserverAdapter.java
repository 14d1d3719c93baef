/*
 * Adapts an RxJava Observer so subclasses override only handleValue and handleError. onNext and
 * onError forward to those two methods, while completion and the Disposable are ignored and cannot
 * be overridden.
 */
package cc.zenbefen.dongjia.lib.imageeditor.callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ObserverAdapter<T> implements Observer<T> {

    @Override
    public final void onNext(T t) {
        this.handleValue(t);
    }

    @Override
    public final void onError(Throwable throwable) {
        this.handleError(throwable);
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }


    public void handleValue(T value) {
    }

    public void handleError(Throwable error) {
    }
}
