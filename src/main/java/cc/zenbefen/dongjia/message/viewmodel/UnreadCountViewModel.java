/*
 * Sums two unread sources into totalUnreadCount: the chat count LiveData from ImDispatcher, and a
 * local MutableLiveData fed by the customer-service listener. A change in either source recomputes
 * the total from both current values. The listener is registered in the constructor and removed in
 * onCleared, so it lasts exactly as long as the ViewModel.
 */
package cc.zenbefen.dongjia.message.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cc.zenbefen.dongjia.im.manager.ImDispatcher;
import cc.zenbefen.dongjia.qiyukf.QiYuManager;

import com.qiyukf.unicorn.api.UnreadCountChangeListener;

/**
 * 消息 tab 的未读总数：私信未读数加客服（七鱼）未读数
 */
public class UnreadCountViewModel extends ViewModel {

    public final MediatorLiveData<Long> totalUnreadCount = new MediatorLiveData<>();

    private final LiveData<Long> chatUnreadCount;
    /**
     * Starts at 0, so the total has a defined customer-service part before the SDK first reports.
     */
    private final MutableLiveData<Long> customerServiceUnreadCount = new MutableLiveData<>(0L);

    /**
     * The customer-service SDK may report from another thread, so its count is posted.
     */
    private final UnreadCountChangeListener customerServiceListener =
            count -> customerServiceUnreadCount.postValue((long) count);

    public UnreadCountViewModel() {
        chatUnreadCount = ImDispatcher.getInstance().getUnreadCount();
        totalUnreadCount.addSource(chatUnreadCount, value -> updateTotal());
        totalUnreadCount.addSource(customerServiceUnreadCount, value -> updateTotal());
        QiYuManager.getInstance().addUnreadListener(customerServiceListener, true);
    }

    /**
     * A source that has no value yet counts as 0.
     */
    private void updateTotal() {
        Long chat = chatUnreadCount.getValue();
        Long customerService = customerServiceUnreadCount.getValue();
        // For example, 3 chat plus 2 customer service gives 5; if chat has no value yet, the total
        // is just 2.
        totalUnreadCount.setValue((chat == null ? 0L : chat) + (customerService == null ? 0L : customerService));
    }

    @Override
    protected void onCleared() {
        // Without this removal, the SDK would keep holding the listener and this ViewModel after
        // it is cleared.
        super.onCleared();
        // false removes the listener added in the constructor.
        QiYuManager.getInstance().addUnreadListener(customerServiceListener, false);
    }
}
