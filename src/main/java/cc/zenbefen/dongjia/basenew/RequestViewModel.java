/*
 * Base view model that starts Retrofit calls and Rx requests and turns each outcome into a
 * Result2, which it passes to a callback or sets on a MutableLiveData. Retrofit calls are
 * registered with a RequestTracker and Rx subscriptions go into a CompositeDisposable, so
 * onCleared can stop both kinds of request together and results no longer reach a view model that
 * has been cleared.
 */
package cc.zenbefen.dongjia.basenew;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import cc.zenbefen.dongjia.basenew.result.LiveDataCallback;
import cc.zenbefen.dongjia.basenew.result.RequestSupplier;
import cc.zenbefen.dongjia.basenew.result.RequestTracker;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.basenew.result.ResponseCallback;
import cc.zenbefen.dongjia.basenew.result.ResultCallback;
import cc.zenbefen.dongjia.basenew.result.RxRequests;

import retrofit2.Call;

public abstract class RequestViewModel extends ViewModel {

    protected CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds the Retrofit calls so they can be cancelled in bulk; once cancelAll has run, any call
     * tracked later is cancelled straight away.
     */
    private RequestTracker callTracker = new RequestTracker();

    protected final <T> void enqueueCall(Call<T> call, ResponseCallback<Result2<T>> callback) {
        // The call is tracked before it is enqueued, so a call started after onCleared is
        // cancelled instead of left running.
        callTracker.track(call);
        call.enqueue(new ResultCallback<T>(callback));
    }

    protected final <T> void enqueueCall(Call<T> call, MutableLiveData<Result2<T>> liveData) {
        callTracker.track(call);
        call.enqueue(new LiveDataCallback<>(liveData));
    }


    protected final <T> void observeSingle(Observable<T> single, ResponseCallback<Result2<T>> callback) {
        // RxRequests subscribes on the io scheduler and delivers on the main thread, so the
        // callback can touch views.
        Disposable disposable = RxRequests.subscribeResult(single, callback);
        disposables.add(disposable);
    }

    protected final <T> void observeSingleLiveData(Observable<T> single, MutableLiveData<Result2<T>> liveData) {
        Disposable disposable = RxRequests.subscribeLiveData(single, liveData);
        disposables.add(disposable);
    }

    protected final <T> void observeSupplier(RequestSupplier<T> supplier, ResponseCallback<Result2<T>> callback) {
        // The supplier's get runs on an io thread, so it may block.
        Disposable disposable = RxRequests.supplyResult(supplier, callback);
        disposables.add(disposable);
    }

    protected final <T> void observeSupplierLiveData(RequestSupplier<T> supplier, MutableLiveData<Result2<T>> liveData) {
        Disposable disposable = RxRequests.supplyLiveData(supplier, liveData);
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        callTracker.cancelAll();
        // clear disposes every held subscription but, unlike dispose, leaves the composite usable.
        disposables.clear();
    }
}
