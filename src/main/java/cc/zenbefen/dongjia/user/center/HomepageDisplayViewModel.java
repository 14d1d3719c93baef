/*
 * Keeps a persisted two-state display flag and publishes it to observers. The constructor reads
 * the flag from a private preferences file, defaulting to 0, and seeds the live data with it.
 * toggleDisplayStatus flips the flag, saves it and republishes it, so the field, the stored value
 * and the live data stay in step.
 */
package cc.zenbefen.dongjia.user.center;

import android.content.Context;
import android.content.SharedPreferences;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.AppContext;

public class HomepageDisplayViewModel extends DisposableViewModel {
    private static final String KEY_DISPLAY_STATUS = "DISPLAY_STATUS";
    private static final String KEY_USER_HOMEPAGE_CONFIG = "USER_HOMEPAGE_CONFIG";
    private CallbackLiveData<Integer> statusLiveData = new CallbackLiveData<>();
    SharedPreferences preferences;
    private int displayStatus;

    public HomepageDisplayViewModel() {
        preferences = AppContext.getApplication().getSharedPreferences(KEY_USER_HOMEPAGE_CONFIG, Context.MODE_PRIVATE);
        displayStatus = preferences.getInt(KEY_DISPLAY_STATUS, 0);
        statusLiveData.setValue(displayStatus);
    }

    public CallbackLiveData<Integer> getStatusLiveData() {
        return statusLiveData;
    }

    /**
     * Swapping the live data leaves observers of the old instance without later updates, because
     * toggleDisplayStatus writes only to the current field.
     */
    public void setStatusLiveData(CallbackLiveData<Integer> statusLiveData) {
        this.statusLiveData = statusLiveData;
    }

    public void toggleDisplayStatus() {
        // Subtracting from 1 swaps 0 and 1: 0 becomes 1, and 1 becomes 0.
        displayStatus = 1 - displayStatus;
        preferences.edit().putInt(KEY_DISPLAY_STATUS, displayStatus).apply();
        statusLiveData.setValue(displayStatus);
    }
}
