package cc.zenbefen.dongjia.lib.livedata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

/**
 * Observer that drops null values. Observers override onChanged to take every value, or one of
 * the hooks below to take the non-null ones; each non-null value goes to every hook.
 */
public abstract class LiveDataObserver<T> implements Observer<T> {

    @Override
    public void onChanged(@Nullable T t) {
        if (t == null) {
            return;
        }
        onNonNullChanged(t);
        onChangedNonNull(t);
        onValueChanged(t);
        onDataChanged(t);
        onData(t);
        onResult(t);
        onReceive(t);
        onValue(t);
    }

    public void onNonNullChanged(@NonNull T t) {
    }

    public void onChangedNonNull(@NonNull T t) {
    }

    public void onValueChanged(@NonNull T t) {
    }

    public void onDataChanged(@NonNull T t) {
    }

    public void onData(@NonNull T t) {
    }

    public void onResult(@NonNull T t) {
    }

    public void onReceive(@NonNull T t) {
    }

    public void onValue(@NonNull T t) {
    }
}
