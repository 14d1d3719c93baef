/*
 * View model that collects Rx subscriptions through addDisposable and disposes every one of them
 * in onCleared.
 */
package cc.zenbefen.dongjia.basenew;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DisposableViewModel extends ViewModel {

    protected CompositeDisposable disposables = new CompositeDisposable();

    public final void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public final void removeDisposable(Disposable disposable) {
        // CompositeDisposable.remove also disposes the subscription it takes out, so this ends the
        // subscription as well as forgetting it.
        disposables.remove(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Once the composite is disposed, any subscription added later is disposed at once instead
        // of being held.
        disposables.dispose();
        disposables.clear();
    }
}
