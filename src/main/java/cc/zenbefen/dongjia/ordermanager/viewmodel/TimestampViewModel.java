/*
 * Holds two timestamps as observable values, so observers of either one are notified when it is
 * set through the matching setter, with the long boxed into the Long value.
 */
package cc.zenbefen.dongjia.ordermanager.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

public class TimestampViewModel extends DisposableViewModel {

    private CallbackLiveData<Long> firstTime = new CallbackLiveData<>();
    private CallbackLiveData<Long> secondTime = new CallbackLiveData<>();

    public CallbackLiveData<Long> getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(long time) {
        firstTime.setValue(time);
    }

    public CallbackLiveData<Long> getSecondTime() {
        return secondTime;
    }

    public void setSecondTime(long time) {
        secondTime.setValue(time);
    }
}
