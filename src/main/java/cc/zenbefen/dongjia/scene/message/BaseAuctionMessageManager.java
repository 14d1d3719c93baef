/*
 * Abstract base for one scene's message lists, driven by a LiveSocketManager2 host. It keeps three
 * pieces of shared state: the displayed messages, published as LiveData snapshots;
 * countdownMessages, which holds locally sent messages awaiting confirmation and is never
 * published; and a counter guarded by lock and published through remainingLiveData. Sends only
 * register the message in countdownMessages and pass it to the host. confirmMessage then stops the
 * matching countdown and swaps the server copy into the displayed list. Subclasses implement
 * loadMessages to ask the host for a history page; requestMessages clears the list first so the
 * request starts from the beginning.
 */
package cc.zenbefen.dongjia.scene.message;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import cc.zenbefen.dongjia.scene.socket.LiveSocketManager2;
import cc.zenbefen.dongjia.scene.utils.ZooMessageMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 联拍消息管理器。
 */

public abstract class BaseAuctionMessageManager {

    private static final String TAG = "BaseAuctionMessageManag";

    /**
     * CopyOnWriteArrayList makes plain iteration safe without a lock. The synchronized wrapper's
     * monitor still guards compound steps such as find-then-remove.
     */
    protected final List<AuctionMessage> messages = Collections.synchronizedList(
            new CopyOnWriteArrayList<AuctionMessage>());
    protected final MutableLiveData<List<AuctionMessage>> messagesLiveData = new MutableLiveData<>();
    /**
     * Messages sent locally and waiting for the server. Entries are added by the send methods and
     * removed only through removeCountdownAt.
     */
    protected final List<AuctionMessage> countdownMessages = Collections.synchronizedList(
            new CopyOnWriteArrayList<AuctionMessage>());

    protected MutableLiveData<Long> remainingLiveData = new MutableLiveData<>();
    /**
     * Changed only while holding lock. volatile lets initRemaining check it for 0 without taking
     * the lock first.
     */
    private volatile long remaining;
    private volatile boolean loading;

    /**
     * Guards remaining only; the two lists use their own monitors.
     */
    private Object lock;

    private LiveSocketManager2 sceneHost;

    public BaseAuctionMessageManager(LiveSocketManager2 sceneHost) {
        lock = new Object();
        remaining = 0;
        loading = false;
        this.sceneHost = sceneHost;
    }

    public LiveSocketManager2 getSceneHost() {
        return sceneHost;
    }

    public boolean getLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * 设置拍卖初始份数。
     *
     * @param remaining 份数
     */
    public void initRemaining(long remaining) {
        // Double-checked so that only the first call after a reset takes effect. For example,
        // initRemaining(5) sets 5, and a later initRemaining(8) is ignored until resetMessages
        // sets the value back to 0.
        if (this.remaining == 0) {
            synchronized (lock) {
                if (this.remaining == 0) {
                    this.remaining = remaining;
                    remainingLiveData.postValue(remaining);
                }
            }
        }
    }

    /**
     * 减少剩余份数。
     *
     * @param delta 减去份数
     */
    public void decreaseRemaining(int delta) {
        synchronized (lock) {
            // There is no lower bound: remaining 1 minus delta 3 gives -2, and -2 is posted.
            remaining -= delta;
            remainingLiveData.postValue(remaining);
        }
    }

    public void increaseRemaining(int delta) {
        synchronized (lock) {
            remaining += delta;
            remainingLiveData.postValue(remaining);
        }
    }
    public LiveData<Long> getRemainingLiveData() {
        return remainingLiveData;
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
     * 发送纯文字联拍
     *
     * @param content 内容
     */
    public void sendText(String content) {
        final AuctionMessage message = ZooMessageMapper.createDefaultMessage(content);

        // Only the pending list gets the message; the displayed list is left for the host's
        // callback path to update.
        synchronized (countdownMessages) {
            countdownMessages.add(message);
        }
        // The message object itself goes to the host together with its auctionId, so the
        // confirmation can be matched back to it.
        sceneHost.sendJoinWithCallback(content,message.getAuctionId(),message);
    }

    /**
     * 发送纯文字出价
     *
     * @param id      拍卖id
     * @param content 内容
     */
    public void sendTextWithId(long id, String content) {
        final AuctionMessage message = ZooMessageMapper.createTertiaryMessage(content);

        synchronized (countdownMessages) {
            countdownMessages.add(message);
        }
        // Offer variant of sendText, with the same pending-list registration.
        sceneHost.sendOfferWithCallback(id,content,message.getAuctionId(),message);
    }

    /**
     * 再次提交消息。
     *
     * @param message 老的消息，用于移除
     */
    public void replaceMessage(AuctionMessage message) {
        // Removes the newest displayed entry with the old auctionId before sending a fresh
        // message.
        removeMessageByOtherId(message.getAuctionId());
        sendText(message.getContent());
    }

    /**
     * 再次提交消息。
     *
     * @param id      拍卖id
     * @param message 老的消息，用于移除
     */
    public void replaceMessageWithId(long id, AuctionMessage message) {
        // Offer variant of replaceMessage.
        removeMessageByOtherId(message.getAuctionId());
        sendTextWithId(id, message.getContent());
    }

    /**
     * 添加全部消息
     *
     * @param msgs msgs
     */
    public void addMessages(List<AuctionMessage> msgs) {
        Log.d(TAG, "auction#addAll: size" + msgs.size());
        synchronized (messages) {
            // No size cap; the whole batch is appended and a single snapshot is posted.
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
    public void insertMessages(int index, List<AuctionMessage> msgs) {
        Log.d(TAG, "auction#addAll: size" + msgs.size());
        synchronized (messages) {
            // index must be from 0 to size, otherwise the list throws IndexOutOfBoundsException.
            messages.addAll(index, msgs);
            notifyMessagesChanged();
        }
    }

    /**
     * 删除消息
     *
     * @param id id
     */
    public void removeMessageById(long id) {
        synchronized (messages) {
            int idx = indexOfMessageIdReverse(id);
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
            // Uses the unguarded reverse search, so an id of 0 matches a message whose auctionId
            // is unset.
            int idx = indexOfOtherIdReverse(id);
            if (idx != -1) {
                messages.remove(idx);
                notifyMessagesChanged();
            }
        }
    }

    public void cancelCountdownById(long id) {
        synchronized (countdownMessages) {
            // Looks up by auctionId from the front; ids of 0 or less never match, and a miss does
            // nothing.
            int idx = indexOfOtherId(countdownMessages, id);
            if (idx >= 0) {
                removeCountdownAt(idx);
            }
            return;
        }
    }

    /**
     * 取消倒计时
     *
     * @param id   消息id
     */
    public void cancelCountdownByIdAlt(long id) {
        synchronized (countdownMessages) {
            // Same as cancelCountdownById, but matches messageId.
            int idx = indexOfMessageId(countdownMessages, id);
            if (idx >= 0) {
                removeCountdownAt(idx);
            }
        }
    }

    /**
     * 取消一条准备中的消息倒计时，如果失败则不会移除倒计时
     *
     * @param message 要删除的倒计时，可以是刚创建的新对象。
     * @return 倒计时存在并且移除成功则返回原来的倒计时对象，否则返回空
     */
    public AuctionMessage cancelCountdown(AuctionMessage message) {
        synchronized (countdownMessages) {
            // A freshly built object that carries only the auctionId still finds the pending
            // original through the second lookup.
            int idx = indexOfEither(countdownMessages, message.getMessageId(), message.getAuctionId());
            if (idx >= 0) {
                return removeCountdownAt(idx);
            } else {
                Log.d(TAG, "cancelCountdown: " + countdownMessages.size());
            }
        }
        return null;
    }

    private AuctionMessage removeCountdownAt(int index) {
        // Stops any timer on the pending original. AuctionMessage does not override equals, so
        // remove(Object) deletes this exact instance.
        AuctionMessage origin = countdownMessages.get(index);
        origin.disposeTimer();
        countdownMessages.remove(origin);
        return origin;
    }

    /**
     * 根据消息id找到一条消息索引
     *
     * @param id id
     * @return int int
     */
    public int indexOfMessageId(List<AuctionMessage> list, long id) {
        for (int i = 0; i < list.size(); i++) {
            AuctionMessage message = list.get(i);
            // The id check sits inside the loop, so ids of 0 or less return -1 after a full scan.
            if (id > 0 && message.getMessageId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 根据otherId找到一条消息索引
     *
     * @param id otherId
     * @return int int
     */
    public int indexOfOtherId(List<AuctionMessage> list, long id) {
        for (int i = 0; i < list.size(); i++) {
            AuctionMessage message = list.get(i);
            if (id > 0 && message.getAuctionId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 先按消息id、再按otherId查找消息索引
     *
     * @param messages messages
     * @param id       id
     * @param otherId  otherId
     * @return int int
     */
    public int indexOfEither(List<AuctionMessage> messages, long id, long otherId) {
        // With id 0 and otherId 42, the messageId lookup returns -1 and the result is the first
        // entry whose auctionId is 42.
        int byMessageId = indexOfMessageId(messages, id);
        if (byMessageId >= 0) {
            return byMessageId;
        }
        return indexOfOtherId(messages, otherId);
    }

    /**
     * 请求消息列表
     */
    public void requestMessages() {
        Log.d(TAG, "auction#requestMessages: ");
        // Clearing first means the subclass sees an empty list and asks for history from id 0.
        resetMessages();
        loadMessages();
    }

    public abstract void loadMessages();

    /**
     * 清理消息列表
     */
    public void resetMessages() {
        synchronized (lock) {
            // Resetting to 0 lets the next initRemaining set the counter again. The pending
            // countdown list is left as it is.
            remaining = 0;
        }
        synchronized (messages) {
            for (AuctionMessage c : messages) {
                // Stops any timer on displayed messages before they are dropped.
                c.disposeTimer();
            }
            messages.clear();
            notifyMessagesChanged();
        }
    }

    /**
     * 查找一条消息索引
     *
     * @param id id
     * @return int int
     */
    public int indexOfMessageIdReverse(long id) {
        synchronized (messages) {
            // Ids of 0 or less never match. The scan runs from the end, so the newest duplicate is
            // found.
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
    public int indexOfOtherIdReverse(long id) {
        synchronized (messages) {
            // Matches any auctionId, 0 included.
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

    protected void notifyMessagesChanged() {
        synchronized (messages) {
            // Posts a copy so observers never share the live list; under repeated posts only the
            // last value reaches the main thread.
            messagesLiveData.postValue(new ArrayList<AuctionMessage>(messages));
        }
    }

    public void requestById(long id) {
        // Adds a locally built message whose content is the id as text; the host is not contacted.
        addMessages(Arrays.asList(ZooMessageMapper.createTertiaryMessage(id + "")));
    }

    public void requestByText(String content) {
        addMessages(Arrays.asList(ZooMessageMapper.createDefaultMessage(content)));
    }

    // region 拍品详情页（NewAuctionViewModel）使用的消息列表操作

    private volatile boolean hasMore;

    /**
     * 历史消息接在列表后面，列表已有的同一消息先移除
     */
    public void setMessages(List<AuctionMessage> msgs) {
        synchronized (messages) {
            // Removes one existing entry per incoming messageId before appending. Ids of 0 or less
            // are never found, so those entries can end up listed twice.
            for (AuctionMessage m : msgs) {
                int idx = indexOfMessageIdReverse(m.getMessageId());
                if (idx >= 0) {
                    messages.remove(idx);
                }
            }
            messages.addAll(msgs);
            notifyMessagesChanged();
        }
    }

    public void addMessages(int index, List<AuctionMessage> msgs) {
        insertMessages(index, msgs);
    }

    /**
     * 历史消息是否还有下一页
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * 新到 count 条消息，计数随之增加
     */
    public void updateCount(int count) {
        // Adds count to the same counter that initRemaining and the decrease/increase methods use.
        increaseRemaining(count);
    }

    /**
     * 服务端给出的消息总数
     */
    public void updateTotalCount(int total) {
        synchronized (lock) {
            // Overwrites the counter even when it is not 0, unlike initRemaining.
            remaining = total;
            remainingLiveData.postValue(remaining);
        }
    }

    public boolean hasPendingCountdown() {
        return !countdownMessages.isEmpty();
    }

    /**
     * 取消所有等待服务端确认的倒计时
     */
    public void cancelCountdown() {
        synchronized (countdownMessages) {
            // Takes the head until the list is empty, stopping each timer on the way.
            while (!countdownMessages.isEmpty()) {
                removeCountdownAt(0);
            }
        }
    }

    /**
     * 服务端确认了本地发出的消息：停止它的倒计时，用服务端的消息替换本地那条，返回本地那条
     */
    public AuctionMessage confirmMessage(AuctionMessage remote) {
        // Stops the pending countdown first, before taking the messages lock. Only the newest
        // displayed entry the mapper calls the same message is replaced with remote. The displayed
        // entry is returned when no countdown matched; null is returned when neither list matched.
        AuctionMessage local = cancelCountdown(remote);
        synchronized (messages) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (ZooMessageMapper.isSameMessage(messages.get(i), remote)) {
                    if (local == null) {
                        local = messages.get(i);
                    }
                    messages.set(i, remote);
                    notifyMessagesChanged();
                    break;
                }
            }
        }
        return local;
    }

    /**
     * 发送超时：按本地发送时间找到那条消息，标记为发送失败
     */
    public void markSendFailed(long localId) {
        synchronized (messages) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                // localId is the stored sendTime; only the newest match is changed.
                if (messages.get(i).getLocalId() == localId) {
                    AuctionMessage failed = messages.get(i).copy();
                    // code -1 makes isNormal() false, and status 2 equals TYPE_SECONDARY.
                    failed.setCode(-1);
                    failed.setStatus(2);
                    messages.set(i, failed);
                    notifyMessagesChanged();
                    break;
                }
            }
        }
    }

    /**
     * 消息被撤回（评论被删）
     */
    public void revertMessage(long messageId) {
        // Deleting by messageId goes through the reverse search, so an id of 0 or less removes
        // nothing.
        removeMessageById(messageId);
    }

    /**
     * 出价被判无效：保留这条消息，改为无效状态并附上说明
     */
    public void revertMessage(long messageId, String text) {
        synchronized (messages) {
            int idx = indexOfMessageIdReverse(messageId);
            if (idx >= 0) {
                AuctionMessage invalid = messages.get(idx).copy();
                invalid.setInfo(text == null ? "" : text);
                // 5 is STATE_FAILED, so isTerminal() now returns true for this message.
                invalid.setState(5);
                messages.set(idx, invalid);
                notifyMessagesChanged();
            }
        }
    }

    // endregion

    // region 出价记录页（AuctionOfferFragment）使用

    public void subscribe(LifecycleOwner owner, Observer<List<AuctionMessage>> observer) {
        observeMessages(owner, observer);
    }

    /**
     * 出价总数
     */
    public LiveData<Long> getLiveData() {
        return remainingLiveData;
    }

    public void refresh() {
        // requestMessages resets again, so an empty snapshot is posted twice before loading
        // starts.
        resetMessages();
        requestMessages();
    }

    public void loadMore() {
        // Does not reset, so subclasses continue from the last listed messageId.
        loadMessages();
    }

    // endregion
}
