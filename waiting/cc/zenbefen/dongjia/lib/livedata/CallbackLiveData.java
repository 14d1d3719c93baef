package cc.zenbefen.dongjia.lib.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * MutableLiveData whose observers can be handed values only when they are non-null.
 */
public class CallbackLiveData<T> extends MutableLiveData<T> {

    public CallbackLiveData() {
        super();
    }

    public CallbackLiveData(T value) {
        super(value);
    }

    public void observeNonNull(@NonNull LifecycleOwner owner, @NonNull NonNullObserver<T> observer) {
        observe(owner, observer);
    }

    public void observeData(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        observe(owner, observer);
    }
}
