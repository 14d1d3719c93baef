package cc.zenbefen.dongjia.data.helper;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.data.vo.Status;

/**
 * The load state a view model shares with its screen; a new request waits while it is LOADING.
 */
public class StatusRepository {

    public final MutableLiveData<Status> status = new MutableLiveData<>();

    public void setStatus(Status value) {
        status.setValue(value);
    }

    public boolean isLoading() {
        return status.getValue() == Status.LOADING;
    }
}
