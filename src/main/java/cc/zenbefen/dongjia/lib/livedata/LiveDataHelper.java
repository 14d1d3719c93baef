package cc.zenbefen.dongjia.lib.livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import cc.zenbefen.dongjia.data.vo.Resource;
import cc.zenbefen.dongjia.data.vo.Status;

/**
 * Observers for one request's result.
 */
public class LiveDataHelper {

    public interface Callback<T> {
        void onChanged(T value);
    }

    /**
     * Hands every value of data to callback, and stops observing data once a Resource arrives that
     * is no longer LOADING, so one request reports its result once.
     */
    public static <T> Observer<T> wrap(final LiveData<T> data, final Callback<T> callback) {
        return new Observer<T>() {
            @Override
            public void onChanged(T value) {
                if (value instanceof Resource && ((Resource) value).status != Status.LOADING) {
                    data.removeObserver(this);
                }
                callback.onChanged(value);
            }
        };
    }
}
