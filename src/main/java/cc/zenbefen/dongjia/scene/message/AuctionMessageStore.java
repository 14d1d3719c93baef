/*
 * Process-wide singleton that keeps the auction chat list and publishes copies of it through
 * LiveData. A send builds a message with the mapper, starts its 10-second timer, appends it and
 * hands the content plus its auctionId to LiveSocketManager. If the timer fires, a copy with code
 * 0 and TYPE_TERTIARY status goes through upsertMessage. Incoming updates use the same path: the
 * entry is found by messageId and then by auctionId, its timer is stopped, and a merged object is
 * stored in its place. Every list change runs while holding the list's own monitor and ends by
 * posting a new snapshot.
 */
package cc.zenbefen.dongjia.scene.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.scene.socket.LiveSocketManager;
import cc.zenbefen.dongjia.scene.utils.ZooMessageMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 联拍消息管理器
 */

public class AuctionMessageStore {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile AuctionMessageStore instance;
    private static final String PREFS_NAME = "ZooSharedPreferences";
    private static final String KEY_SHOW_VIP_TIPS = "showVIPTips";

    // 消息数量超过该值时，添加前先清空列表
    private static final int MAX_MESSAGE_COUNT = 1000;

    /**
     * The synchronized wrapper's monitor is also the lock that every compound operation below
     * holds.
     */
    private final List<AuctionMessage> messages = Collections.synchronizedList(new ArrayList<AuctionMessage>());
    /**
     * Receives only copies of the list, so observers never iterate the live list.
     */
    private final MutableLiveData<List<AuctionMessage>> messagesLiveData = new MutableLiveData<>();

    private SharedPreferences prefs;
    /**
     * In-memory copy of the persisted flag, so prefs is read only once, in the constructor.
     */
    private boolean showVipTips;

    public static AuctionMessageStore getInstance() {
        // Double-checked locking: only the first caller that sees null enters the class lock and
        // builds the instance.
        if (instance == null) {
            synchronized (AuctionMessageStore.class) {
                if (instance == null) {
                    instance = new AuctionMessageStore();
                }
            }
        }
        return instance;
    }

    private AuctionMessageStore() {
        prefs = AppContext.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to true, so the VIP tip is enabled once per install until upsertMessage stores
        // false.
        showVipTips = prefs.getBoolean(KEY_SHOW_VIP_TIPS, true);
    }

    /**
     * 设置消息列表发生变化时的观察者。
     *
     * @param owner    激活声明周期感知的回调接收者
     * @param observer 消息列表发生变化时的回调接收者
     */
    public void observeMessages(LifecycleOwner owner, Observer<List<AuctionMessage>> observer) {
        messagesLiveData.observe(owner, observer);
    }

    /**
     * 发送纯文字
     *
     * @param content 内容
     */
    public void sendText(String content) {
        // The mapper supplies the auctionId. The timeout handler and the socket send both rely on
        // it to find this message again.
        final AuctionMessage message = ZooMessageMapper.createDefaultMessage(content);

        // 发送超时后更新消息状态，此处lambda会持有message对象
        message.startCountdown(() -> markTimedOutAndResend(message));
        addMessage(message);
        LiveSocketManager.getInstance().sendLianmai(content, message.getAuctionId());
    }

    /**
     * 发送超时后，以拷贝更新该消息的状态
     *
     * @param message 原始联拍
     */
    private void markTimedOutAndResend(AuctionMessage message) {
        // Works on a copy so the list entry is replaced instead of changed in place; older posted
        // snapshots keep the unchanged object.
        AuctionMessage copy = message.copy();
        copy.setCode(0);
        copy.setStatus(AuctionMessage.TYPE_TERTIARY);
        // If the original is no longer listed, for example after removeMessageByOtherId, upsert
        // appends this copy as a new entry.
        upsertMessage(copy);
    }

    /**
     * 发送纯文字，附带额外信息
     *
     * @param extra   额外信息
     * @param content 内容
     */
    public void sendTextWithExtra(String content, String extra) {
        final AuctionMessage message = ZooMessageMapper.createNumberedMessage(content, extra);

        // Same flow as sendText; only the mapper call and the timeout handler differ.
        message.startCountdown(() -> markFailedAndResend(message));
        addMessage(message);
        LiveSocketManager.getInstance().sendLianmai(content, message.getAuctionId());
    }

    /**
     * 发送超时后，以拷贝更新该消息的状态
     *
     * @param message 原始联拍
     */
    private void markFailedAndResend(AuctionMessage message) {
        AuctionMessage copy = message.copy();
        copy.setCode(0);
        copy.setStatus(AuctionMessage.TYPE_TERTIARY);
        upsertMessage(copy);
    }

    /**
     * 发送纯文字出价
     *
     * @param id      拍卖id
     * @param content 内容
     */
    public void sendTextWithId(long id, String content) {
        final AuctionMessage message = ZooMessageMapper.createTertiaryMessage(content);

        // The offer path sends through sendOffer and sets an error text on timeout.
        message.startCountdown(() -> markNetworkErrorAndResend(message));
        addMessage(message);

        LiveSocketManager.getInstance().sendOffer(id, content, message.getAuctionId());
    }

    /**
     * 发送超时后，标记网络错误
     *
     * @param message 原始联拍
     */
    private void markNetworkErrorAndResend(AuctionMessage message) {
        AuctionMessage copy = message.copy();
        copy.setCode(0);
        copy.setStatus(AuctionMessage.TYPE_TERTIARY);
        // Sets a visible error text, unlike the two plain-text timeout handlers.
        copy.setInfo("网络出现错误，请重新出价");
        upsertMessage(copy);
    }

    /**
     * 发送纯文字出价，附带额外信息
     *
     * @param id      拍卖id
     * @param extra   额外信息
     * @param content 内容
     */
    public void sendTextWithIdAndExtra(long id, String content, String extra) {
        final AuctionMessage message = ZooMessageMapper.createNumberedTertiaryMessage(content, extra);

        // Same timeout handling as sendTextWithId, with the extra data passed to the mapper.
        message.startCountdown(() -> markNetworkErrorForExtraOffer(message));
        addMessage(message);
        LiveSocketManager.getInstance().sendOffer(id, content, message.getAuctionId());
    }

    /**
     * 附带额外信息的出价发送超时后，标记网络错误
     *
     * @param message 原始联拍
     */
    private void markNetworkErrorForExtraOffer(AuctionMessage message) {
        AuctionMessage copy = message.copy();
        copy.setCode(0);
        copy.setStatus(AuctionMessage.TYPE_TERTIARY);
        copy.setInfo("网络出现错误，请重新出价");
        upsertMessage(copy);
    }

    /**
     * 再次提交消息。
     *
     * @param message 老的消息，用于移除
     */
    public void replaceMessage(AuctionMessage message) {
        // Removes the newest entry with the old auctionId, then sends the same content as a new
        // message with ids freshly generated by the mapper.
        removeMessageByOtherId(message.getAuctionId());
        sendText(message.getContent());
    }

    /**
     * 再次提交消息，附带额外信息。
     *
     * @param message 老的消息，用于移除
     * @param extra   额外信息
     */
    public void replaceMessage(AuctionMessage message, String extra) {
        // Same remove-then-resend order as the overload above, with the extra data included.
        removeMessageByOtherId(message.getAuctionId());
        sendTextWithExtra(message.getContent(), extra);
    }

    /**
     * 再次提交出价。
     *
     * @param id      拍卖id
     * @param message 老的消息，用于移除
     */
    public void replaceMessageWithId(long id, AuctionMessage message) {
        // Resends as an offer for the given auction id.
        removeMessageByOtherId(message.getAuctionId());
        sendTextWithId(id, message.getContent());
    }

    /**
     * 再次提交出价，附带额外信息。
     *
     * @param id      拍卖id
     * @param message 老的消息，用于移除
     * @param extra   额外信息
     */
    public void replaceMessageWithId(long id, AuctionMessage message, String extra) {
        removeMessageByOtherId(message.getAuctionId());
        sendTextWithIdAndExtra(id, message.getContent(), extra);
    }

    /**
     * 添加全部消息
     *
     * @param msgs msgs
     */
    public void addAllMessages(List<AuctionMessage> msgs) {
        synchronized (messages) {
            // Size is checked before adding. With 1001 entries the list is cleared and then
            // refilled with msgs; with exactly 1000 it is not cleared, so the list can grow past
            // the limit. Timers of cleared entries are not disposed here.
            if(messages.size() > MAX_MESSAGE_COUNT) {
                messages.clear();
            }
            messages.addAll(msgs);
            notifyMessagesChanged();
        }
    }

    /**
     * 插入消息
     *
     * @param index index
     * @param msgs  msgs
     */
    public void insertAllMessages(int index, List<AuctionMessage> msgs) {
        synchronized (messages) {
            // index must be from 0 to size, otherwise the list throws IndexOutOfBoundsException.
            messages.addAll(index, msgs);
            notifyMessagesChanged();
        }
    }

    /**
     * 添加一条新消息
     *
     * @param message message
     */
    public void addMessage(AuctionMessage message) {
        synchronized (messages) {
            messages.add(message);
            notifyMessagesChanged();
        }
    }

    /**
     * 插入一条新消息
     *
     * @param index   index
     * @param message message
     */
    public void insertMessage(int index, AuctionMessage message) {
        synchronized (messages) {
            messages.add(index, message);
            notifyMessagesChanged();
        }
    }

    /**
     * 删除消息
     *
     * @param message message
     */
    public void removeMessage(AuctionMessage message) {
        synchronized (messages) {
            // Matches by messageId first and then by auctionId, not by object identity.
            int idx = indexOfMessage(message);
            if (idx != -1) {
                messages.remove(idx);
                notifyMessagesChanged();
            }
        }
    }

    /**
     * 删除消息
     *
     * @param id id
     */
    public void removeMessageById(long id) {
        synchronized (messages) {
            int idx = indexOfMessageId(id);
            if (idx != -1) {
                messages.remove(idx);
                notifyMessagesChanged();
            }
        }
    }

    /**
     * 删除消息
     *
     * @param id id
     */
    public void removeMessageByOtherId(long id) {
        synchronized (messages) {
            // indexOfOtherId has no guard against zero, so an id of 0 removes the newest message
            // whose auctionId is unset.
            int idx = indexOfOtherId(id);
            if (idx != -1) {
                messages.remove(idx);
                notifyMessagesChanged();
            }
        }
    }

    /**
     * 查找一条消息索引
     *
     * @param id id
     * @return int int
     */
    public int indexOfMessageId(long id) {
        synchronized (messages) {
            // Ids of 0 or less are never matched. The search runs from the end, so the newest
            // duplicate wins.
            if (id > 0) {
                for (int i = messages.size() - 1; i >= 0; i--) {
                    if (messages.get(i).getMessageId() == id) {
                        return i;
                    }
                }
            }
            return -1;
        }
    }

    /**
     * 查找一条消息索引
     *
     * @param id otherId
     * @return int int
     */
    public int indexOfOtherId(long id) {
        synchronized (messages) {
            // Unlike the messageId search, this one matches any value, 0 included.
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i).getAuctionId() == id) {
                    return i;
                }
            }
            return -1;
        }
    }

    public boolean isMessagesEmpty() {
        synchronized (messages) {
            return messages.isEmpty();
        }
    }

    /**
     * 填充或者插入消息
     *
     * @param message 新消息
     */
    public void upsertMessage(AuctionMessage message) {
        synchronized (messages) {
            // Both a server update and a local timeout copy resolve to the same entry here,
            // through messageId or auctionId.
            int idx = indexOfMessage(message);
            if (idx == -1) {
                messages.add(message);
            } else {
                // 取消原来的倒计时
                messages.get(idx).disposeTimer();

                // The merged object, not the incoming one, replaces the entry.
                AuctionMessage merged = ZooMessageMapper.mergeMessage(messages.get(idx), message);
                // Vip弹框提示
                if (showVipTips && !TextUtils.isEmpty(merged.getUsername())) {
                    // Only the first merged message that has a username while the flag is true is
                    // enabled. The flag is then written as false to prefs and to memory, so this
                    // happens once until prefs are cleared.
                    merged.setEnabled(true);
                    prefs.edit().putBoolean(KEY_SHOW_VIP_TIPS, false).apply();
                    showVipTips = false;
                }

                messages.set(idx, merged);
            }
            // Posts in both branches, whether the message was appended or merged.
            notifyMessagesChanged();
        }
    }

    /**
     * 以第一条消息的id发起请求
     */
    public void requestCountdownForFirst() {
        long first;
        synchronized (messages) {
            // Reads under the lock, then makes the socket call after the lock is released. An
            // empty list sends 0.
            first = messages.isEmpty() ? 0 : messages.get(0).getMessageId();
        }
        LiveSocketManager.getInstance().reqLiveSession(first);
    }

    /**
     * 清理消息列表
     */
    public void clearAll() {
        synchronized (messages) {
            for (AuctionMessage c : messages) {
                // Stops each pending timer before clearing, so no timeout handler can later re-add
                // a copy through upsertMessage.
                c.disposeTimer();
            }
            messages.clear();
            notifyMessagesChanged();
        }
    }

    /**
     * 查找消息索引
     *
     * @param message message
     * @return int int
     */
    public int indexOfMessage(AuctionMessage message) {
        synchronized (messages) {
            int idx = indexOfMessageId(message.getMessageId());
            if (idx == -1 && message.getAuctionId() != 0) {
                // Falls back to auction id when the message id is 0 or less or isn't found. An
                // auction id of 0 is treated as unset and is not matched.
                idx = indexOfOtherId(message.getAuctionId());
            }
            return idx;
        }
    }

    /**
     * 更新提示文本
     *
     * @param id   消息id
     * @param text 文本
     */
    public void updateMessageText(long id, String text) {
        synchronized (messages) {
            int index = indexOfMessageId(id);
            if (index >= 0) {
                // Replaces the entry with a copy. A null text becomes empty, and code 0 makes
                // isNormal() false. An unknown id changes nothing and posts nothing.
                AuctionMessage message = messages.get(index).copy();
                message.setInfo(text == null ? "" : text);
                message.setCode(0);
                messages.set(index, message);
                notifyMessagesChanged();
            }
        }
    }

    /**
     * 发送变更的消息
     */
    private void notifyMessagesChanged() {
        synchronized (messages) {
            // postValue hands the value to the main thread. Several posts made before it runs
            // deliver only the last one, and the new ArrayList keeps later edits out of what
            // observers see.
            messagesLiveData.postValue(new ArrayList<AuctionMessage>(messages));
        }
    }

}
