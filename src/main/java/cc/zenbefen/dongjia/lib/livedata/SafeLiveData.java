package cc.zenbefen.dongjia.lib.livedata;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * MutableLiveData that may be set from any thread: off the main thread the value is posted.
 */
public class SafeLiveData<T> extends MutableLiveData<T> {

    @Override
    public void setValue(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.setValue(value);
        } else {
            super.postValue(value);
        }
    }
}
