package cc.zenbefen.dongjia.basenew;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Application-scoped view model whose Rx subscriptions share its lifetime.
 */
public abstract class BaseViewModel extends AndroidViewModel {

    protected CompositeDisposable disposables = new CompositeDisposable();

    public BaseViewModel(Application app) {
        super(app);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing here ends pending subscriptions when the model is cleared, so their callbacks
        // cannot reach a dead screen.
        disposables.dispose();
        disposables.clear();
    }
}
