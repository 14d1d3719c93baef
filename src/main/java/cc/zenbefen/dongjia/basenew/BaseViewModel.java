/*
 * Abstract view model that holds one CompositeDisposable for subclasses to add subscriptions to,
 * and disposes all of them when the model is cleared.
 */
package cc.zenbefen.dongjia.basenew;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * View model whose Rx subscriptions share its lifetime.
 */
public abstract class BaseViewModel extends ViewModel {

    protected CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.dispose();
        disposables.clear();
    }
}
