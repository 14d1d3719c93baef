/*
 * Drives one chat screen. It resolves a session from launch intent extras, either from the local
 * recent-contact cache by session id or through SessionManager by uid with a ten-second timeout
 * signal. It then registers a MessageSender listener whose callbacks edit the private message list
 * in place. Every edit ends in publishMessages, which refills the image list and posts a copy of
 * the messages to LiveData. The send methods forward to MessageSender with the current sessionId,
 * so they reach the intended session only after it is resolved. MessageManager status events
 * re-request, reload or wipe the state, and onCleared unregisters unless a chat screen on top
 * shares the same session or uid.
 */
package cc.zenbefen.dongjia.im.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.im.manager.FileInfoCache;
import cc.zenbefen.dongjia.im.manager.LocalMessageCache;
import cc.zenbefen.dongjia.im.manager.MessageSender;
import cc.zenbefen.dongjia.im.manager.SessionManager;
import cc.zenbefen.dongjia.im.manager.ImDispatcher;
import cc.zenbefen.dongjia.im.manager.UserInfoApi;
import cc.zenbefen.dongjia.im.manager.OrderApi;
import cc.zenbefen.dongjia.im.datamodel.ChatSession;
import cc.zenbefen.dongjia.im.datamodel.ChatUser;
import cc.zenbefen.dongjia.im.datamodel.DjLinkInfo;
import cc.zenbefen.dongjia.im.datamodel.ImageMessage;
import cc.zenbefen.dongjia.im.datamodel.ItemSummary;
import cc.zenbefen.dongjia.im.datamodel.MessageList;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.datamodel.OrderSummary;
import cc.zenbefen.dongjia.im.datamodel.CardSource;
import cc.zenbefen.dongjia.im.datamodel.RefundCard;
import cc.zenbefen.dongjia.im.util.AutoReplyHelper;
import cc.zenbefen.dongjia.im.util.MessageUtil;
import cc.zenbefen.dongjia.im.view.activity.IMMessageActivity;
import cc.zenbefen.dongjia.lib.util.ActivityStack;
import cc.zenbefen.dongjia.lib.util.DebugLog;
import cc.zenbefen.dongjia.message.MessageManager;
import cc.zenbefen.dongjia.message.StatusListener;

import cn.privafen.im.proto.ImService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 聊天模块
 */

public class IMMessageViewModel extends DisposableViewModel {

    private final String tag = "IMMessageViewModel";
    /**
     * Set from the intent in loadBySessionId or from the server reply in loadSession; init does
     * not reset it, so it keeps its previous value (0 at first) until one of those runs.
     */
    private int sessionId ;
    /**
     * Only written by loadByUid; stays 0 on the session-id path.
     */
    private long uid;

    private IMMessageActivity activity;
    /**
     * 消息列表数据
     */
    private final List<ChatMessage> messages = new ArrayList<>();
    /**
     * Image payloads of type-2 messages, cleared and refilled in place on every publishMessages.
     */
    private final List<ImageMessage> members = new ArrayList<>();

    /**
     * True from loadMoreMessages until onHistoryLoaded; while set, both reloadMessages and
     * loadMoreMessages return early.
     */
    private boolean loading = false;
    /**
     * Cleared when a history page comes back empty, after which reloadMessages and
     * loadMoreMessages do nothing until resetState sets it again.
     */
    private boolean hasMore = true;
    // 记录最新有效消息的时间
    private long latestTime = 0L;
    /**
     * Guards loadProduct: while a lookup is in flight, further uncached lookups return without
     * calling their callbacks.
     */
    private boolean requesting = false;

    /**
     * Non-null only after loadByUid, which lets onCleared know a ready callback was registered for
     * uid.
     */
    private SessionManager.SessionReadyCallback userCallback;
    /**
     * The pending ten-second timeout from loadByUid, disposed once the session arrives.
     */
    private Disposable subscription;
    private ChatUser user;

    /**
     * A copy of the session; onAdded replaces it, and onReadConfirmed reads and zeroes its unread
     * count.
     */
    private ChatSession currentSession;

    /**
     * Always posted a fresh ArrayList, so observers never hold the list this class keeps mutating.
     */
    public final MutableLiveData<List<ChatMessage>> messagesLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> titleLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> hasMoreLiveData = new MutableLiveData<>();
    public final MutableLiveData<ChatUser> userLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<ImageMessage>> membersLiveData = new MutableLiveData<>();
    /**
     * Newest message not sent by the current user; posted null by resetState.
     */
    public final MutableLiveData<ChatMessage> lastMessageLiveData = new MutableLiveData<>();
    public final MutableLiveData<ChatUser> currentUserLiveData = new MutableLiveData<>();

    /**
     * 临时对象，用于加载会话超时时回传，提醒UI接口回调实际没有执行
     */
    public final MutableLiveData<Object> refreshLiveData = new MutableLiveData<>();

    /**
     * MessageSender and SessionManager are shared singletons, while the two API objects are built
     * with the inherited disposables container.
     */
    private MessageSender sessionRepository = MessageSender.getInstance();
    private SessionManager userRepository = SessionManager.getInstance();
    private UserInfoApi chatInfoLoader = UserInfoApi.create(disposables);
    private OrderApi orderRepository = OrderApi.create(disposables);

    /**
     * Registered for one sessionId in loadSession; every callback edits messages and then
     * republishes, except onReadConfirmed, which only flags the entry.
     */
    private MessageSender.MessageListener sessionListener = new MessageSender.MessageListener() {
        @Override
        public void onMessageAdded(ChatSession session, ChatMessage message) {
            // A message that findMessageIndex already finds is not appended again, but the list is
            // still republished and currentSession is still replaced.
            currentSession = session.copy();
            int index = MessageUtil.findMessageIndex(message, messages);
            if (index < 0) {
                markTimeSeparator(message);
                messages.add(message);
                // Moves the loading placeholder so it sits after the newest incoming message.
                if(shouldShowLoading()) {
                    updateLoadingItem();
                }
            }
            publishMessages();

            // Own messages never update lastMessageLiveData.
            if (!message.isSelf()) {
                lastMessageLiveData.postValue(message);
            }
        }

        @Override
        public void onMessageUpdated(ChatMessage message) {
            int index = MessageUtil.findMessageIndex(message, messages);
            if (index >= 0) {
                // The replacement keeps the time-label flag already chosen for the old entry, so
                // separators do not shift on update, and an unknown message is treated as new with
                // a fresh time check.
                message.setShowTime(messages.get(index).isShowTime());
                messages.set(index, message);

            } else {
                markTimeSeparator(message);
                messages.add(message);
            }
            publishMessages();
        }

        @Override
        public void onAck(String localId, boolean success, String messageId) {
            int index = MessageUtil.indexOfMessageId(localId, messages);
            if (index < 0) {
                return;
            }
            ChatMessage old = messages.get(index);
            // A message already at status 1 is left untouched, so a later ack cannot change it;
            // otherwise a copy gets status 1 plus the server id, or status 2 on failure.
            if (old.getStatus() == 1) {
                return;
            }
            ChatMessage msg = old.copy();
            msg.setStatus(success ? 1 : 2);
            if (success) {
                msg.setMessageId(messageId);
            }
            messages.set(index, msg);
            publishMessages();
        }

        @Override
        public void onSendFailed(String localId) {
            int index = MessageUtil.indexOfLocalId(localId, messages);
            if (index < 0) {
                return;
            }
            ChatMessage old = messages.get(index);
            // The entry is replaced by a copy with status 3 rather than changed in place.
            ChatMessage msg = old.copy();
            msg.setStatus(3);
            messages.set(index, msg);
            publishMessages();
        }

        @Override
        public void onHistoryLoaded(List<ChatMessage> history) {
            // Clearing loading first lets the loadMoreMessages call below proceed.
            loading = false;
            if (history.isEmpty()) {
                hasMore = false;
                hasMoreLiveData.postValue(false);
            } else {
                hasMoreLiveData.postValue(hasMore);
                markTimeSeparators(history);
                messages.addAll(0, history);
                // Pages chain until at least 20 messages are held or a page is empty; e.g. 8
                // messages, then 15 older, gives 23 and stops. Each request anchors on
                // messages.get(0), the oldest one just prepended.
                if (messages.size() < 20) {
                    loadMoreMessages();
                }
                lastMessageLiveData.postValue(findLatestIncoming());
                if(shouldShowLoading()) {
                    updateLoadingItem();
                }
                publishMessages();
            }
        }

        @Override
        public void onReadUpTo(String messageId) {
            // Republishes only when markSelfMessagesUpTo reports that something changed.
            if (MessageUtil.markSelfMessagesUpTo(messageId, messages)) {
                publishMessages();
            }
        }

        @Override
        public void onMessageRemoved(ChatMessage message) {
            messages.remove(message);
            publishMessages();
        }

        @Override
        public void onReadConfirmed(String localId) {
            int index = MessageUtil.indexOfLocalId(localId, messages);
            if (index >= 0) {
                messages.get(index).setReadConfirm(true);
            }
            // The old unread count is taken before zeroing and subtracted from the ImDispatcher
            // total only when SessionManager does not report this session as active.
            long unreadCount = currentSession.getUnreadCount();
            currentSession.setUnreadCount(0L);
            if (!SessionManager.getInstance().isSessionActive(sessionId)) {
                ImDispatcher.getInstance().subtractUnread(unreadCount);
            }
        }

        @Override
        public void onTipMessage(int account, String tip) {
            // Tip messages are appended with no time-separator check.
            ChatMessage msg = MessageUtil.createTipMessage(tip);
            messages.add(msg);
            publishMessages();
        }
    };

    /**
     * Kept in a final field so onCleared can remove the exact instance it added; a fresh
     * this::handleEvent would be a different object.
     */
    private final StatusListener messageListener = this::handleEvent;

    /**
     * Used only by onCleared to tell this screen apart from the activity on top of the stack.
     */
    public void setActivity(IMMessageActivity activity) {
        this.activity = activity;
    }

    private void handleEvent(int headCode,int code,String message,Throwable throwable){
        // Head code 2 re-requests the session by uid when none is loaded yet (loadByUid's callback
        // picks up the reply), or otherwise reloads messages; code 4 wipes the state; other codes
        // are ignored.
        if(headCode==2){
            if(currentSession==null){
                userRepository.requestSession(uid);
            } else {
                reloadMessages();
            }
        }else if(headCode == 4){
            resetState();
        }
    }

    /**
     * Card built from intent extras; reloadMessages shows it in the list until sendPendingCard
     * sends it.
     */
    private ChatMessage pendingCard;
    /**
     * Copy of the locally cached messages taken in reloadMessages.
     */
    private MessageList snapshot;
    /**
     * A current user whose type is -1 is fetched from the server before being published; otherwise
     * it is published at once.
     */
    public IMMessageViewModel() {
        MessageManager.getInstance().addStatusListener(messageListener);
        cachedUser = ChatUser.ofCurrentUser();
        if(cachedUser.getType() == -1){
            loadCurrentUser();
        } else {
            currentUserLiveData.setValue(cachedUser);
        }
    }
    /**
     * The old placeholder is removed before the last incoming index is computed, so the index is
     * not shifted by it; e.g. [incoming, self, self] puts the new entry at index 1.
     */
    private void updateLoadingItem(){
        int loadingIndex = findLoadingIndex();
        if(loadingIndex >= 0){
            messages.remove(loadingIndex);
        }
        int lastIndex = findLastContentIndex();
        messages.add(lastIndex + 1,ChatMessage.newMessage());
    }

    private int findLoadingIndex(){
        for(int i = messages.size() - 1; i >= 0;i--){
            ChatMessage message = messages.get(i);
            // Type 9996 marks the loading placeholder; the search runs from the end.
            if(message.getMessageType() == 9996){
                return i;
            }
        }
        return -1;
    }

    private int findLastContentIndex(){
        for(int i = messages.size() - 1; i >= 0;i--){
            // Returns the index of the newest message not sent by the current user, or -1.
            if(!messages.get(i).isSelf()) {
                return i;
            }
        }
        return -1;
    }

    private boolean shouldShowLoading(){
        // Requires the cached user type 2, AutoReplyHelper enabled and at least one incoming
        // message in the list.
        boolean isTypeB = cachedUser.getType() == 2;
        boolean isFastReplyEnabled = AutoReplyHelper.getInstance().isEnabled();
        return isTypeB && isFastReplyEnabled && findLastContentIndex() >= 0;
    }

    /**
     * Expects a non-empty page. The first message always shows its time, and a later one shows it
     * when it is more than five minutes after the last labelled message, not the one before it;
     * e.g. minutes 0, 3, 6, 9 label 0 and 6.
     */
    private void markTimeSeparators(List<ChatMessage> history) {
        history.get(0).setShowTime(true);
        long oldTime = history.get(0).getTime();
        for (int i = 1;i < history.size();i++) {
            ChatMessage message = history.get(i);
            long time = message.getTime();
            if (time - oldTime > TimeUnit.MINUTES.toMillis(5)) {
                // latestTime only moves forward, and the first message of a page never advances
                // it.
                if (time > latestTime) {
                    latestTime = time;
                }
                message.setShowTime(true);
                oldTime = time;
            } else {
                message.setShowTime(false);
            }
        }
    }

    public void init(Intent intent) {
        DebugLog.debug(tag, "init");
        // A null intent leaves every field as it was.
        if (intent == null) return;

        currentSession = null;
        // resetState clears pendingCard, so the card must be parsed after it and before loading,
        // where reloadMessages places it.
        resetState();
        handleCardType(intent);
        // A session id takes precedence over a uid; with neither extra, nothing is loaded.
        if(intent.hasExtra("sessionId")){
            loadBySessionId(intent);
        } else if(intent.hasExtra("uid")){
            loadByUid(intent);
        }
    }

    private void handleCardType(Intent intent){
        // Card types other than 1, 2, 3 and 19 leave pendingCard null.
        if(intent.hasExtra("cardType")){
            int cardType = intent.getIntExtra("cardType",-1);
            if(cardType == 1){
                parseItemCard(intent);
            } else if(cardType == 2){
                parseOrderCard(intent);
            } else if(cardType == 3){
                parseRefundCard(intent);
            }else if(cardType == 19){
                parseFeaturedItemCard(intent);
            }
        }
    }

    /*
    根据uid加载会话，10秒内没有返回时通过refreshLiveData通知界面
     */
    private void loadByUid(Intent intent) {
        uid = intent.getLongExtra("uid", -1);
        userCallback = this::onSessionLoaded;
        // The ready callback is registered before the request so an early reply is not missed.
        userRepository.registerReadyCallback(uid, userCallback);
        userRepository.requestSession(uid);
        // Removes any earlier timer from the container before starting a new one.
        if (subscription != null) {
            removeDisposable(subscription);
            subscription = null;
        }

        // Runs on the main thread because onTimeout uses setValue; errors go to ignoreError.
        subscription = Observable.timer(10, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe(this::onTimeout, IMMessageViewModel::ignoreError);
        addDisposable(subscription);
    }

    private void onSessionLoaded(ImService.SessionRes session) {
        // Loads by the server's session id rather than the intent, then publishes the peer and
        // cancels the timeout so refreshLiveData stays silent.
        currentSession = ChatSession.fromSessionRes(session);
        loadSession(session.getSessionId());
        user = ChatUser.fromImUser(session.getUser());
        userLiveData.postValue(user);
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            removeDisposable(subscription);
        }
    }

    private void onTimeout(Long l) throws Exception {
        // A new Object each time, so every timeout counts as a change.
        refreshLiveData.setValue(new Object());
    }

    private void loadBySessionId(Intent intent) {
        // Defaults to -1 when the extra is missing.
        sessionId = intent.getIntExtra("sessionId", -1);
        ChatSession session = LocalMessageCache.getInstance().findRecentContact(sessionId);
        // A cached contact loads with no network call; otherwise loadByUid reads uid from the same
        // intent, -1 if absent.
        if (session != null) {
            currentSession = session.copy();
            user = currentSession.getUser();
            loadSession(sessionId);
            userLiveData.postValue(user);
        } else {
            loadByUid(intent);
        }
    }


    private void parseRefundCard(Intent intent){
        // Missing numeric extras become -1 and missing strings null.
        RefundCard card = new RefundCard();
        card.setCover(intent.getStringExtra("cover"));
        card.setTitle(intent.getStringExtra("title"));
        card.setRefundId(intent.getLongExtra("refundId",-1));
        card.setUnitPrice(intent.getLongExtra("unitPrice",-1));
        card.setTotalPrice(intent.getLongExtra("totalPrice",-1));
        card.setCount(intent.getIntExtra("count",-1));
        card.setRefundStatus(intent.getStringExtra("refundStatus"));
        pendingCard = sessionRepository.buildRefundCard(card);
    }

    private void parseOrderCard(Intent intent){
        OrderSummary summary = new OrderSummary();
        summary.setOrderId(intent.getStringExtra("orderId"));
        summary.setCover(intent.getStringExtra("cover"));
        summary.setTitle(intent.getStringExtra("title"));
        summary.setCount(intent.getIntExtra("count",-1));
        summary.setUnitPrice(intent.getLongExtra("unitPrice",-1));
        summary.setOrderStatus(intent.getStringExtra("orderStatus"));
        summary.setRefundStatus(intent.getStringExtra("refundStatus"));
        summary.setSkuTitle(intent.getStringExtra("skuTitle"));
        pendingCard = sessionRepository.buildOrderCard(summary);
    }


    /**
     * Same fields as parseFeaturedItemCard; only the MessageSender builder differs.
     */
    private void parseItemCard(Intent intent) {
        ItemSummary item = new ItemSummary();
        item.setCover(intent.getStringExtra("cover"));
        item.setTitle(intent.getStringExtra("title"));
        item.setItemId(intent.getLongExtra("itemId", -1));
        item.setUnitPrice(intent.getLongExtra("unitPrice", -1));
        pendingCard = sessionRepository.buildItemCard(item);
    }

    private void parseFeaturedItemCard(Intent intent) {
        ItemSummary item = new ItemSummary();
        item.setCover(intent.getStringExtra("cover"));
        item.setTitle(intent.getStringExtra("title"));
        item.setItemId(intent.getLongExtra("itemId", -1));
        item.setUnitPrice(intent.getLongExtra("unitPrice", -1));
        pendingCard = sessionRepository.buildFeaturedItemCard(item);
    }

    public void sendText(String text) {
        // On the uid path these use the old sessionId until onSessionLoaded sets the new one.
        sessionRepository.sendText(sessionId, text);
    }

    public void sendImage(String url, int width, int height) {
        sessionRepository.sendImage(sessionId, url, width, height);
    }

    public void sendGoods(String image, String link, int width, int height,
            long timestamp, long itemId) {
        sessionRepository.sendGoods(sessionId, image, link, width, height, timestamp, itemId);
    }

    public void sendVoice(String link, long duration) {
        // The long duration is narrowed to int by the cast.
        sessionRepository.sendVoice(sessionId, link, (int)duration);
    }

    public void markAllRead() {
        sessionRepository.markRead(sessionId);
    }

    public void sendOrder(CardSource orderDetail){
        sessionRepository.sendOrder(sessionId, OrderSummary.fromOrderDetail(orderDetail));
    }

    public void sendRefund(CardSource source){
        sessionRepository.sendRefund(sessionId,RefundCard.fromCardSource(source));
    }

    public void sendItem(ItemSummary item) {
        sessionRepository.sendItem(sessionId, item);
    }

    public void sendCustom(int type, int category, String title, String content, String extra) {
        sessionRepository.sendCustom(sessionId, type, category, title, content, extra);
    }

    public void sendPendingCard(){
        if(pendingCard!=null) {
            // The preview is taken out of the list before being sent as a real message.
            messages.remove(pendingCard);
            publishMessages();
            int type = pendingCard.getMessageType();
            // Preview types 9999, 9998, 9997 and 10000 become 10, 11, 12 and 19; any other type is
            // sent unchanged.
            if (type == 9999) {
                pendingCard.setMessageType(10);
            } else if (type == 9998) {
                pendingCard.setMessageType(11);
            } else if (type == 9997) {
                pendingCard.setMessageType(12);
            } else if(type == 10000){
                pendingCard.setMessageType(19);
            }
            // The copy gets a fresh seq, and nulling pendingCard afterwards makes a second call a
            // no-op.
            pendingCard = pendingCard.copy();
            pendingCard.setSeq(MessageSender.generateSeq());
            sessionRepository.saveAndDispatch(sessionId,pendingCard);
            pendingCard = null;
        }
    }

    public void sendFile(String fileUrl, String fileSize, String fileType, int status) {
        sessionRepository.sendFile(sessionId, fileUrl, fileSize, fileType,status);
    }

    public void sendAudio(String url, int duration){
        sessionRepository.sendAudio(sessionId,url,duration);
    }
    public void sendMessage(ChatMessage item) {
        // A copy is stamped with the current time, so the displayed item is not changed.
        ChatMessage copy = item.copy();
        copy.setTime(System.currentTimeMillis());
        sessionRepository.sendMessage(sessionId, copy);
    }

    public void deleteMessage(ChatMessage message) {
        // Forwards the message's server id to confirmRead.
        sessionRepository.confirmRead(sessionId, message.getMessageId());
    }

    // NOTE:输入框不为空时把草稿交给setDraft
    public void searchMessages(String filter) {
        // Does nothing when no user is logged in; an empty filter calls clearUnread instead of
        // storing a draft.
        if(!UserSession.INSTANCE.isLoggedIn()) return;
        if(TextUtils.isEmpty(filter)) {
            sessionRepository.clearUnread(sessionId);
        }else {
            sessionRepository.setDraft(sessionId,filter);
        }
    }

    public void publishMembers() {
        // Posts the members list itself, which publishMessages clears and refills in place.
        membersLiveData.postValue(members);
    }

    public int indexOfMember(ImageMessage item) {
        return members.indexOf(item);
    }

    public int indexOfMessage(ChatMessage item) {
        return messages.indexOf(item);
    }

    // 撤回消息
    public void withdrawMessage(ChatMessage chatMessage){
        // Forwards the message to revokeMessage for the current session.
        sessionRepository.revokeMessage(sessionId,chatMessage);
    }

    // 重新发送消息
    public void resendMessage(ChatMessage chatMessage){
       // Forwards the message to onMessageDeleted for the current session.
       sessionRepository.onMessageDeleted(sessionId,chatMessage);
    }
    private void markTimeSeparator(ChatMessage message) {
        // Status 2 messages never show a time and leave latestTime unchanged.
        if(message.getStatus() == 2) {
            message.setShowTime(false);
            return;
        }
        long time = message.getTime();
        // Labels only when more than five minutes after latestTime, then advances it; e.g.
        // latestTime at minute 100 gives no label at minute 104 and a label at 106.
        if (time - latestTime > TimeUnit.MINUTES.toMillis(5)) {
            latestTime = time;
            message.setShowTime(true);
        } else {
            message.setShowTime(false);
        }
    }

    public ChatUser getUser() {
        return user;
    }

    /**
     * Type -1 triggers a server fetch, and type 2 enables the loading placeholder.
     */
    private ChatUser cachedUser;

    private void loadCurrentUser(){
        chatInfoLoader.fetchCurrentUser(this::onUserLoaded);
    }

    private void onUserLoaded(Result2<UserInfo> result) {
        // On success the official flag and role type are copied onto the stored UserInfo before
        // cachedUser is rebuilt; a failure leaves cachedUser as it was and posts nothing.
        if(result.success) {
            UserInfo userInfo = UserSession.INSTANCE.getUserInfo();
            userInfo.setOfficial(result.data.isOfficial());
            userInfo.setRoleType(result.data.getRoleType());
            UserSession.INSTANCE.setUserInfo(userInfo);
            cachedUser = ChatUser.ofCurrentUser();
            currentUserLiveData.setValue(cachedUser);
        }
    }

    private void loadSession(int sessionId) {
        this.sessionId = sessionId;
        // The listener is added before reloadMessages so the reload's replies reach it.
        sessionRepository.addListener(sessionId, sessionListener);
        reloadMessages();
        String draft = sessionRepository.getDraft(sessionId);
        if(!TextUtils.isEmpty(draft)){
            // Posts the saved draft, or an empty string when there is none.
            titleLiveData.postValue(draft);
        } else {
            titleLiveData.postValue("");
        }
    }

    private void reloadMessages() {
        // Skipped while a page is loading or once history is exhausted.
        if (loading || !hasMore) return;
        messages.clear();
        publishMessages();
        // The pending card goes in first, so the cached messages prepended below end up ahead of
        // it.
        if(pendingCard != null){
            markTimeSeparator(pendingCard);
            messages.add(pendingCard);
            publishMessages();
        }
        LocalMessageCache cache = LocalMessageCache.getInstance();
        snapshot = cache.getSession(sessionId) == null
                ? null : cache.getSession(sessionId).copy();
        if (snapshot != null) {
            // The cache entry is cleared once copied, then MessageSender is asked to reload the
            // session.
            cache.clearSession(sessionId);
            messages.addAll(0, snapshot.getAllMessages());
            publishMessages();
        }
        sessionRepository.reloadSession(sessionId);
    }

    public void loadMoreMessages() {
        if (loading || !hasMore) return;
        // Anchors on the oldest message's id; an empty list or null first entry sends nothing.
        if (messages.isEmpty()) return;
        ChatMessage first = messages.get(0);
        if (first == null) return;
        String messageId = first.getMessageId();
        loading = true;
        sessionRepository.loadHistory(sessionId, messageId);
    }

    private void publishMessages() {
        members.clear();
        for (ChatMessage message : messages) {
            // Null entries are skipped when collecting images but still posted in the message
            // copy.
            if (message == null) {
                continue;
            }
            if (message.getMessageType() == 2) {
                members.add(message.getImageMessage());
            }
        }
        messagesLiveData.postValue(new ArrayList<>(messages));
    }

    /**
     * Newest message not sent by the current user, or null when there is none.
     */
    private ChatMessage findLatestIncoming() {
        for(int i = messages.size() - 1; i >= 0;i--){
            ChatMessage message = messages.get(i);
            if(!message.isSelf()){
                return message;
            }
        }
        return null;
    }

    private void resetState() {
        // Does not touch currentSession, sessionId, uid or registered listeners.
        messages.clear();
        messagesLiveData.postValue(new ArrayList<>(messages));
        members.clear();
        membersLiveData.postValue(new ArrayList<>(members));
        hasMoreLiveData.postValue(true);
        loading = false;
        hasMore = true;
        latestTime = 0L;
        pendingCard = null;
        lastMessageLiveData.postValue(null);
    }

    public void loadProduct(String url, ResultCallback<DjLinkInfo> callback){
        FileInfoCache cache = FileInfoCache.getInstance();
        // A cache hit answers at once with a successful Result2 and no request.
        if (cache.containsKey(url)) {
            DjLinkInfo info = cache.getFileInfo(url);
            callback.callback(new Result2<>(true, info, null, null));
            return;
        }

        if (requesting) {
            return;
        }
        requesting = true;
        orderRepository.fetchByUrl(url, result -> onProductLoaded(cache,url,callback,result));
    }

    private void onProductLoaded(FileInfoCache cache,String url,
            ResultCallback<DjLinkInfo> callback,
            Result2<DjLinkInfo> result){
        // requesting is cleared on success and failure alike, only successful data is cached, and
        // the callback always receives the raw result.
        requesting = false;
        if(result.success){
            cache.putFileInfo(url,result.data);
        }
        callback.callback(result);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        DebugLog.debug(tag, "onCleared");
        int existingSessionId = -1;
        long existingUid = -1;
        if (activity != null) {
            Activity top = ActivityStack.getInstance().getTopActivity();
            if (top instanceof IMMessageActivity && top != activity) {
                IMMessageViewModel viewModel = ((IMMessageActivity) top).getViewModel();
                if (viewModel != null) {
                    existingSessionId = viewModel.sessionId;
                    existingUid = viewModel.uid;
                }
            }
        }
        if (sessionId != existingSessionId) {
            sessionRepository.removeListener(sessionId);
        } else {
            DebugLog.debug(tag, "duplicated sessionId:" + sessionId);
        }
        if (userCallback != null) {
            if (existingUid != uid) {
                userRepository.unregisterReadyCallback(uid);
            } else {
                DebugLog.debug(tag, "duplicated uid:" + uid);
            }
        }
        MessageManager.getInstance().removeStatusListener(messageListener);
    }

    /**
     * Swallows timer errors.
     */
    private static void ignoreError(Throwable throwable) throws Exception {

    }
}
