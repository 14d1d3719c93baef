package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

/**
 * Buyer order screens' shared state: the recommended group the buyer closed or joined (group id).
 */
public class BuyerOrderViewModel extends DisposableViewModel {

    private final CallbackLiveData<Long> groupClosed = new CallbackLiveData<>();
    private final CallbackLiveData<Long> groupJoined = new CallbackLiveData<>();

    public CallbackLiveData<Long> getGroupClosed() {
        return groupClosed;
    }

    public CallbackLiveData<Long> getGroupJoined() {
        return groupJoined;
    }

    public void closeGroup(long groupId) {
        groupClosed.setValue(groupId);
    }
}
