/*
 * MutableLiveData with observe helpers that wrap the given observer, so null values never reach
 * it. Plain observe still delivers nulls.
 */
package cc.zenbefen.dongjia.lib.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * MutableLiveData whose observers can be handed only the non-null values.
 */
public class CallbackLiveData<T> extends MutableLiveData<T> {

    public CallbackLiveData() {
        super();
    }

    public CallbackLiveData(T value) {
        super(value);
    }

    /**
     * The observer gets only non-null values.
     */
    public void observeNonNull(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        // The wrapper is registered, not the given observer, so removeObserver called with the
        // given observer does not remove it.
        observe(owner, value -> {
            if (value != null) {
                observer.onChanged(value);
            }
        });
    }

    /**
     * Same as observeNonNull, as are observeEvent and subscribe.
     */
    public void observeData(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        observeNonNull(owner, observer);
    }

    public void observeEvent(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        observeNonNull(owner, observer);
    }

    public void subscribe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        observeNonNull(owner, observer);
    }
}
