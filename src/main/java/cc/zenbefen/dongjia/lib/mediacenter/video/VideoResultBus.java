/*
 * Holds one process-wide LiveData channel for passing a finished video result Intent from the
 * editor screen to observers that registered with addObserver.
 */
package cc.zenbefen.dongjia.lib.mediacenter.video;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class VideoResultBus {

    private static volatile VideoResultBus instance;
    private MutableLiveData<Intent> intentLiveData;

    private VideoResultBus() {
        intentLiveData = new MutableLiveData<>();
    }

    public static VideoResultBus getInstance() {
        if (null == instance) {
            synchronized (VideoResultBus.class) {
                if (null == instance) {
                    instance = new VideoResultBus();
                }
            }
        }
        return instance;
    }

    public void addObserver(Observer<Intent> observer) {
        intentLiveData.observeForever(observer);
    }

    public void removeObserver(Observer<Intent> observer) {
        intentLiveData.removeObserver(observer);
    }

    /**
     * setValue must run on the main thread; clearing to null right after lets current observers
     * get the intent, while an observer added later sees null, not a stale result.
     */
    public void publish(Intent intent) {
        intentLiveData.setValue(intent);
        intentLiveData.setValue(null);
    }

}
