/*
 * Activity-scoped holder that exposes follow and share requests as read-only LiveData, plus a
 * FlagInfo set through setData. The mutable ends are private, so values can be set only from
 * inside this class.
 */
package cc.zenbefen.dongjia.scene.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cc.zenbefen.dongjia.scene.datamodel.FlagInfo;

/**
 * 直播页（Activity 范围）共享的状态：当前主播的关注状态，以及页面外发起的"关注"和"分享"请求。
 */
public class ItemStateViewModel extends ViewModel {

    private final MutableLiveData<Boolean> enabledLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> visibleLiveData = new MutableLiveData<>();
    private FlagInfo data;

    /**
     * 有值即请求切换关注
     */
    public LiveData<Boolean> getEnabledLiveData() {
        return enabledLiveData;
    }

    /**
     * 有值即请求打开分享
     */
    public LiveData<Boolean> getVisibleLiveData() {
        return visibleLiveData;
    }

    public void setData(FlagInfo data) {
        this.data = data;
    }
}
