package cc.zenbefen.dongjia.lib.livedata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

/**
 * Observer that skips null values; subclasses receive only non-null ones in onValue.
 */
public abstract class NonNullObserver<T> implements Observer<T> {

    @Override
    public void onChanged(@Nullable T t) {
        if (t == null) {
            return;
        }
        onValue(t);
        onNonNullChanged(t);
    }

    public void onValue(@NonNull T value) {
    }

    /**
     * Same delivery as onValue, for observers written against this name.
     */
    public void onNonNullChanged(@NonNull T value) {
    }
}
