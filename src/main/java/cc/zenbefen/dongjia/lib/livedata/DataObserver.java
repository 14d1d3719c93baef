/*
 * Observer base that drops null values and passes each non-null one to onDataChanged, so
 * subclasses need no null check.
 */
package cc.zenbefen.dongjia.lib.livedata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

/**
 * Observer that hands only non-null values to onDataChanged.
 */
public abstract class DataObserver<T> implements Observer<T> {

    @Override
    public void onChanged(@Nullable T t) {
        if (t != null) {
            onDataChanged(t);
        }
    }

    public abstract void onDataChanged(@NonNull T t);
}
