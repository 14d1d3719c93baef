/*
 * Owns the life of private messages on the client. Outgoing messages get a UUID seq and are cached
 * and shown before transmit uploads any local image, video cover, video or audio file and sends
 * the frame; the seq then waits in two pending maps until ImDispatcher delivers the send reply to
 * onSendAck, which confirms the message or replaces it with a failed copy. Incoming history, read,
 * revoke, tip and new-message frames reach onFrame and are passed to the single listener
 * registered for their session id. Sessions seen in new messages are kept in memory until reset.
 */
package cc.zenbefen.dongjia.im.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import cc.zenbefen.dongjia.im.datamodel.AudioContent;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.datamodel.ChatSession;
import cc.zenbefen.dongjia.im.datamodel.ImageMessage;
import cc.zenbefen.dongjia.im.datamodel.ItemSummary;
import cc.zenbefen.dongjia.im.datamodel.OrderSummary;
import cc.zenbefen.dongjia.im.datamodel.RefundCard;
import cc.zenbefen.dongjia.im.datamodel.VideoContent;
import cc.zenbefen.dongjia.im.proto.ImFrame;
import cc.zenbefen.dongjia.im.util.InterceptorRegistry;
import cc.zenbefen.dongjia.im.util.MessageUtil;
import cc.zenbefen.dongjia.lib.upload.MediaUploader;

import cn.privafen.im.proto.ImMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 私信消息的发送和接收。
 * <p> 1. 发送: 先存本地缓存并回调界面(状态 0)，需要上传的媒体先上传，再经长连接发出，服务端回执后状态变为 1，失败为 2
 * <p> 2. 接收: 新消息、历史消息、已读、撤回和提示，按会话回调给打开的聊天页
 * <p> 所有回调都在主线程。
 */
public class MessageSender {

    private static volatile MessageSender instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by session id; only one chat page per session can listen at a time.
     */
    private final SparseArray<MessageListener> listeners = new SparseArray<>();
    /**
     * Sessions taken from new-message frames, keyed by getSessionStatus(); read replies zero their
     * unread counts.
     */
    private final Map<Integer, ChatSession> sessions = new HashMap<>();
    /**
     * Messages sent and not yet acknowledged, by seq, with their session id.
     */
    private final Map<String, Integer> pendingSessions = new HashMap<>();
    /**
     * Holds the same seqs as pendingSessions, with the message object so a failed reply can
     * rebuild the failed copy; the two maps are always put, removed and cleared together.
     */
    private final Map<String, ChatMessage> pendingMessages = new HashMap<>();

    private MessageSender() {
    }

    public static MessageSender getInstance() {
        if (instance == null) {
            synchronized (MessageSender.class) {
                if (instance == null) {
                    instance = new MessageSender();
                }
            }
        }
        return instance;
    }

    /**
     * 本地消息序列号，服务端回执时带回
     */
    public static String generateSeq() {
        // The seq is the key for the pending maps and for cache entries until the server assigns a
        // message id.
        return UUID.randomUUID().toString();
    }

    /**
     * One listener per session; a later one for the same session replaces the earlier.
     */
    public void addListener(int sessionId, MessageListener listener) {
        listeners.put(sessionId, listener);
    }

    public void removeListener(int sessionId) {
        listeners.remove(sessionId);
    }

    void rememberSession(ChatSession session) {
        // Keyed by getSessionStatus(), the same number that sessionOf and onNewMessage treat as
        // the session id.
        sessions.put(session.getSessionStatus(), session.copy());
    }

    /**
     * Looks the session up in memory, then in LocalMessageCache's recent contacts, and otherwise
     * builds a bare private session with only the id set; the caller receives copy() of whichever
     * one was found.
     */
    private ChatSession sessionOf(int sessionId) {
        ChatSession session = sessions.get(sessionId);
        if (session == null) {
            session = LocalMessageCache.getInstance().findRecentContact(sessionId);
        }
        if (session == null) {
            session = new ChatSession();
            session.setSessionStatus(sessionId);
            session.setSessionType(ChatSession.TYPE_PRIVATE);
        }
        return session.copy();
    }

    // region 草稿

    public String getDraft(int sessionId) {
        // Drafts live in LocalMessageCache under the session id, so reset does not clear them.
        return LocalMessageCache.getInstance().getSessionTargetName(sessionId);
    }

    public void setDraft(int sessionId, String draft) {
        LocalMessageCache.getInstance().setSessionTarget(sessionId, draft);
    }

    /**
     * 输入框为空时离开聊天页: 清掉草稿
     */
    public void clearUnread(int sessionId) {
        LocalMessageCache.getInstance().clearSessionTarget(sessionId);
    }

    // endregion

    // region 预览卡片 (进入聊天页时带入，点击发送后才真正发出)

    public ChatMessage buildItemCard(ItemSummary item) {
        // Card builders only create the message with a fresh seq; nothing is cached, shown or sent
        // here.
        return MessageUtil.createProductShareMessage(generateSeq(), item);
    }

    public ChatMessage buildFeaturedItemCard(ItemSummary item) {
        return MessageUtil.createAuctionShareMessage(generateSeq(), item);
    }

    public ChatMessage buildOrderCard(OrderSummary order) {
        return MessageUtil.createOrderShareMessage(generateSeq(), order);
    }

    public ChatMessage buildRefundCard(RefundCard card) {
        return MessageUtil.createRefundShareMessage(generateSeq(), card);
    }

    // endregion

    // region 发送

    public void sendText(int sessionId, String text) {
        saveAndDispatch(sessionId, MessageUtil.createTextMessage(generateSeq(), text));
    }

    public void sendImage(int sessionId, String localPath, int width, int height) {
        saveAndDispatch(sessionId, MessageUtil.createImageMessage(generateSeq(), localPath, width, height));
    }

    /**
     * 发送视频: coverPath 为封面, videoPath 为视频文件
     */
    public void sendGoods(int sessionId, String coverPath, String videoPath, int width, int height,
                          long size, long duration) {
        saveAndDispatch(sessionId, MessageUtil.createVideoMessage(generateSeq(), videoPath, coverPath, size,
                (int) duration, width, height));
    }

    public void sendVoice(int sessionId, String localPath, int duration) {
        saveAndDispatch(sessionId, MessageUtil.createVoiceMessage(generateSeq(), localPath, duration));
    }

    /**
     * 发送抖屏
     */
    public void markRead(int sessionId) {
        saveAndDispatch(sessionId, MessageUtil.createShakeMessage(generateSeq()));
    }

    /**
     * 点选自动回复里的问题: 问题文字连同它的序号发出，服务端按序号回复答案
     */
    public void sendAudio(int sessionId, String question, int index) {
        saveAndDispatch(sessionId, MessageUtil.createNoticeMessage(generateSeq(), question, index));
    }

    public void sendItem(int sessionId, ItemSummary item) {
        saveAndDispatch(sessionId, MessageUtil.createProductMessage(generateSeq(), item));
    }

    public void sendOrder(int sessionId, OrderSummary order) {
        saveAndDispatch(sessionId, MessageUtil.createOrderMessage(generateSeq(), order));
    }

    public void sendRefund(int sessionId, RefundCard card) {
        saveAndDispatch(sessionId, MessageUtil.createRefundMessage(generateSeq(), card));
    }

    /**
     * 活动卡片: type 为卡片类型, addrType/addr 为跳转
     */
    public void sendCustom(int sessionId, int type, int addrType, String addr, String title, String cover) {
        saveAndDispatch(sessionId, MessageUtil.createCardMessage(generateSeq(), type, addrType, addr, title, cover));
    }

    /**
     * 优惠券卡片
     */
    public void sendFile(int sessionId, String title, String desc, String couponId, int source) {
        saveAndDispatch(sessionId, MessageUtil.createCouponMessage(generateSeq(), desc, couponId, title, source));
    }

    /**
     * 新消息: 存入本地缓存、回调界面，再发出
     */
    public void saveAndDispatch(int sessionId, ChatMessage message) {
        // Order matters: the message is cached and shown before transmit, so a failure inside
        // transmit can replace that entry and report it by seq through onAck.
        message.setStatus(0);
        LocalMessageCache.getInstance().addMessage(sessionId, message);
        MessageListener listener = listeners.get(sessionId);
        if (listener != null) {
            listener.onMessageAdded(sessionOf(sessionId), message);
        }
        transmit(sessionId, message);
    }

    /**
     * 重新发送失败的消息
     */
    public void sendMessage(int sessionId, ChatMessage message) {
        // A resend keeps the original seq: the stale cache entry is removed by seq and re-added,
        // and the listener gets onMessageUpdated instead of a second onMessageAdded.
        message.setStatus(0);
        LocalMessageCache cache = LocalMessageCache.getInstance();
        cache.removeMessageByKey(sessionId, message.getSeq());
        cache.addMessage(sessionId, message);
        MessageListener listener = listeners.get(sessionId);
        if (listener != null) {
            listener.onMessageUpdated(message);
        }
        transmit(sessionId, message);
    }

    /**
     * 删除一条消息 (只删本地)
     */
    public void onMessageDeleted(int sessionId, ChatMessage message) {
        LocalMessageCache.getInstance().removeMessageByKey(sessionId, message.getSeq());
        MessageListener listener = listeners.get(sessionId);
        if (listener != null) {
            listener.onMessageRemoved(message);
        }
    }

    public void revokeMessage(int sessionId, ChatMessage message) {
        // Revoking needs the server's message id, which a message only has after a successful send
        // reply; without it the call returns silently. The result of send is ignored, so nothing
        // happens while disconnected.
        if (TextUtils.isEmpty(message.getMessageId())) {
            return;
        }
        ImDispatcher.getInstance().send(ImDispatcher.SERVICE_REVOKE, ImFrame.Frame.newBuilder()
                .setSessionId(sessionId)
                .setMessageId(message.getMessageId())
                .build());
    }

    /**
     * 已读到 messageId 为止
     */
    public void confirmRead(int sessionId, String messageId) {
        // As with revoke, nothing is reported when the id is empty or the socket is down.
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        ImDispatcher.getInstance().send(ImDispatcher.SERVICE_READ, ImFrame.Frame.newBuilder()
                .setSessionId(sessionId)
                .setMessageId(messageId)
                .build());
    }

    /**
     * 最新一页历史消息
     */
    public void reloadSession(int sessionId) {
        // A frame carrying only a session id asks for the newest page; the reply comes back
        // through onFrame as onHistoryLoaded.
        ImDispatcher.getInstance().send(ImDispatcher.SERVICE_HISTORY, ImFrame.Frame.newBuilder()
                .setSessionId(sessionId)
                .build());
    }

    /**
     * 早于 messageId 的一页历史消息
     */
    public void loadHistory(int sessionId, String messageId) {
        ImFrame.Frame.Builder builder = ImFrame.Frame.newBuilder().setSessionId(sessionId);
        // An empty messageId leaves the field unset, which makes this the same request as
        // reloadSession.
        if (!TextUtils.isEmpty(messageId)) {
            builder.setMessageId(messageId);
        }
        ImDispatcher.getInstance().send(ImDispatcher.SERVICE_HISTORY, builder.build());
    }

    /**
     * Media with only a local file is uploaded first; its URL then goes into the content.
     */
    private void transmit(int sessionId, ChatMessage message) {
        // Checked on every pass, including the passes after each upload, so a disconnect during an
        // upload fails the message instead of sending it.
        if (!ImDispatcher.getInstance().isConnected()) {
            onSendFailed(sessionId, message);
            return;
        }
        ImageMessage image = message.getImageMessage();
        VideoContent video = message.getVideoMessage();
        AudioContent audio = message.getAudioMessage();
        // Each branch uploads one missing file, writes its URL and the re-serialized media content
        // into the message, then calls transmit again; the next pass skips whatever now has a URL.
        // A video with a local cover and a local file takes three passes: cover upload, video
        // upload, then send.
        if (image != null && TextUtils.isEmpty(image.getImageUrl())) {
            MediaUploader.uploadImage(image.getLocalPath(), new Upload(sessionId, message) {
                @Override
                void onUploaded(String url) {
                    image.setImageUrl(url);
                    message.setContent(InterceptorRegistry.getInstance().toJson(image));
                    transmit(sessionId, message);
                }
            });
        } else if (video != null && TextUtils.isEmpty(video.getCoverUrl()) && !TextUtils.isEmpty(video.getLocalCoverUrl())) {
            // The cover is uploaded only when a local cover path exists; without one the video
            // file goes straight to upload and the cover URL stays empty.
            MediaUploader.uploadImage(video.getLocalCoverUrl(), new Upload(sessionId, message) {
                @Override
                void onUploaded(String url) {
                    video.setCoverUrl(url);
                    message.setContent(InterceptorRegistry.getInstance().toJson(video));
                    transmit(sessionId, message);
                }
            });
        } else if (video != null && TextUtils.isEmpty(video.getVideoUrl())) {
            MediaUploader.uploadVideo(video.getLocalVideoUrl(), new Upload(sessionId, message) {
                @Override
                void onUploaded(String url) {
                    video.setVideoUrl(url);
                    message.setContent(InterceptorRegistry.getInstance().toJson(video));
                    transmit(sessionId, message);
                }
            });
        } else if (audio != null && TextUtils.isEmpty(audio.getAudioUrl())) {
            MediaUploader.uploadFile(audio.getLocalPath(), new Upload(sessionId, message) {
                @Override
                void onUploaded(String url) {
                    audio.setAudioUrl(url);
                    message.setContent(InterceptorRegistry.getInstance().toJson(audio));
                    transmit(sessionId, message);
                }
            });
        } else {
            // Null content is sent as an empty string because protobuf setters reject null.
            ImMessage.Message.Builder body = ImMessage.Message.newBuilder()
                    .setTime(message.getTime())
                    .setType(message.getMessageType())
                    .setContent(message.getContent() == null ? "" : message.getContent());
            ImFrame.Frame frame = ImFrame.Frame.newBuilder()
                    .setSessionId(sessionId)
                    .setSeq(message.getSeq())
                    .setMessage(body)
                    .build();
            // Put before sending so the reply to this seq can find them; if the socket refuses the
            // frame they are taken out again and the message fails.
            pendingSessions.put(message.getSeq(), sessionId);
            pendingMessages.put(message.getSeq(), message);
            if (!ImDispatcher.getInstance().send(ImDispatcher.SERVICE_SEND, frame)) {
                pendingSessions.remove(message.getSeq());
                pendingMessages.remove(message.getSeq());
                onSendFailed(sessionId, message);
            }
        }
    }

    private void onSendFailed(int sessionId, ChatMessage message) {
        // The copy gets status 2 and replaces the cached entry under the same seq; the page learns
        // of it only through onAck with success false and no message id.
        ChatMessage failed = message.copy();
        failed.setStatus(2);
        LocalMessageCache cache = LocalMessageCache.getInstance();
        cache.removeMessageByKey(sessionId, failed.getSeq());
        cache.addMessage(sessionId, failed);
        MessageListener listener = listeners.get(sessionId);
        if (listener != null) {
            listener.onAck(failed.getSeq(), false, null);
        }
    }

    // endregion

    // region 接收

    void onFrame(int service, ImFrame.Frame frame) {
        // The listener is looked up once by the frame's session id; send replies ignore it and
        // find their own listener through the pending maps.
        int sessionId = frame.getSessionId();
        MessageListener listener = listeners.get(sessionId);
        switch (service) {
            case ImDispatcher.SERVICE_SEND:
                onSendAck(frame);
                break;
            case ImDispatcher.SERVICE_HISTORY:
                // History for a session with no open page is not converted and is dropped.
                if (listener != null) {
                    List<ChatMessage> history = new ArrayList<>();
                    for (ImMessage.Message message : frame.getMessagesList()) {
                        history.add(MessageUtil.fromProto(message));
                    }
                    listener.onHistoryLoaded(history);
                }
                break;
            case ImDispatcher.SERVICE_READ: {
                // Zeroes the unread count of the remembered session, if there is one, and tells
                // SessionManager the session was cleared; the total in ImDispatcher is not changed
                // here.
                ChatSession session = sessions.get(sessionId);
                if (session != null) {
                    session.setUnreadCount(0L);
                }
                SessionManager.getInstance().notifySessionCleared(sessionId);
                if (listener != null) {
                    listener.onReadConfirmed(frame.getMessageId());
                }
                break;
            }
            case ImDispatcher.SERVICE_REVOKE:
                // This is the reply to this client's own revoke request. On success the page is
                // told through onSendFailed and SessionManager is notified with false; a refusal
                // only shows the server's tip, if one came.
                if (frame.getSuccess()) {
                    if (listener != null) {
                        listener.onSendFailed(frame.getMessageId());
                    }
                    SessionManager.getInstance().notifyMessageRevoked(sessionId, frame.getMessageId(), false);
                } else if (listener != null && frame.hasTip()) {
                    listener.onTipMessage(sessionId, frame.getTip());
                }
                break;
            case ImDispatcher.SERVICE_NEW_MESSAGE:
                onNewMessage(frame, listener);
                break;
            case ImDispatcher.SERVICE_PEER_READ:
                if (listener != null) {
                    listener.onReadUpTo(frame.getMessageId());
                }
                break;
            case ImDispatcher.SERVICE_PEER_REVOKE:
                // success tells that the recalled message was still unread
                if (listener != null) {
                    listener.onSendFailed(frame.getMessageId());
                }
                SessionManager.getInstance().notifyMessageRevoked(sessionId, frame.getMessageId(), frame.getSuccess());
                // One is taken off the total only in that case, since a message already read no
                // longer counts.
                if (frame.getSuccess()) {
                    ImDispatcher.getInstance().subtractUnread(1);
                }
                break;
            case ImDispatcher.SERVICE_TIP:
                if (listener != null) {
                    listener.onTipMessage(sessionId, frame.getTip());
                }
                break;
            default:
                break;
        }
    }

    private void onSendAck(ImFrame.Frame frame) {
        String seq = frame.getSeq();
        // Both pending entries are removed up front, so a duplicate reply for the same seq finds
        // no message and only reaches onAck.
        Integer pendingSession = pendingSessions.remove(seq);
        ChatMessage message = pendingMessages.remove(seq);
        // The session id recorded at send time takes precedence over the one in the reply.
        int sessionId = pendingSession != null ? pendingSession : frame.getSessionId();
        MessageListener listener = listeners.get(sessionId);
        if (!frame.getSuccess()) {
            // With the message known, onSendFailed stores the failed copy and reports onAck
            // itself; otherwise, for instance after reset, only onAck is sent.
            if (message != null) {
                onSendFailed(sessionId, message);
            } else if (listener != null) {
                listener.onAck(seq, false, null);
            }
            if (listener != null && frame.hasTip()) {
                listener.onTipMessage(sessionId, frame.getTip());
            }
            return;
        }
        // On success the local entry kept under the seq is dropped from the cache.
        LocalMessageCache.getInstance().removeMessageByKey(sessionId, seq);
        if (listener != null) {
            listener.onAck(seq, true, frame.getMessageId());
        }
        // Without the original message, as after reset, the session list is not updated.
        if (message == null) {
            return;
        }
        ChatMessage sent = message.copy();
        sent.setStatus(1);
        sent.setMessageId(frame.getMessageId());
        // The server's time replaces the local send time when the reply carries one.
        if (frame.hasTime()) {
            sent.setTime(frame.getTime());
        }
        SessionManager manager = SessionManager.getInstance();
        // An active session only needs its last message replaced; otherwise a session is built
        // through sessionOf and announced whole.
        if (manager.isSessionActive(sessionId)) {
            manager.notifyLastMessageChanged(sessionId, sent);
        } else {
            // A first message in a new session makes it appear in the list.
            ChatSession session = sessionOf(sessionId);
            session.setMessage(sent);
            manager.notifySessionUpdated(session);
        }
    }

    private void onNewMessage(ImFrame.Frame frame, MessageListener listener) {
        ChatSession session = ChatSession.fromSession(frame.getSession());
        // The session is remembered even when it carries no message.
        rememberSession(session);
        ChatMessage message = session.getMessage();
        if (message == null) {
            return;
        }
        // Messages marked isSelf do not raise the total unread.
        if (!message.isSelf()) {
            ImDispatcher.getInstance().addUnread(1);
        }
        SessionManager.getInstance().notifySessionUpdated(session);
        // The frame's top-level session id may have no listener, so the id inside the session is
        // tried next.
        if (listener == null) {
            listener = listeners.get(session.getSessionStatus());
        }
        if (listener != null) {
            listener.onMessageAdded(session.copy(), message);
        }
    }

    // endregion

    void reset() {
        // Listeners stay registered; later replies for cleared seqs only reach onAck.
        sessions.clear();
        pendingSessions.clear();
        pendingMessages.clear();
    }

    /**
     * Upload callbacks come back on the main thread; an upload error fails the message.
     */
    private abstract class Upload implements MediaUploader.MediaUploadCallback {
        private final int sessionId;
        private final ChatMessage message;

        Upload(int sessionId, ChatMessage message) {
            this.sessionId = sessionId;
            this.message = message;
        }

        abstract void onUploaded(String url);

        @Override
        public void onSuccess(String url) {
            // Posted to the main thread so that onUploaded and the transmit pass that follows it
            // run there.
            mainHandler.post(() -> onUploaded(url));
        }

        /**
         * Progress is not reported to the page.
         */
        @Override
        public void onProgress(float progress) {
        }

        @Override
        public void onError(String error) {
            // Any upload error fails the whole message, even when earlier uploads for it
            // succeeded.
            mainHandler.post(() -> onSendFailed(sessionId, message));
        }
    }

    /**
     * 聊天页对一个会话的监听
     */
    public interface MessageListener {
        /**
         * 新消息 (自己发出的或收到的)
         */
        void onMessageAdded(ChatSession session, ChatMessage message);

        /**
         * Called for a resend, with the same seq as the bubble already shown.
         */
        void onMessageUpdated(ChatMessage message);

        /**
         * 发送回执, localId 为消息 seq
         */
        void onAck(String localId, boolean success, String messageId);

        /**
         * 消息已被撤回
         */
        void onSendFailed(String messageId);

        /**
         * 一页历史消息, 从旧到新
         */
        void onHistoryLoaded(List<ChatMessage> history);

        /**
         * 对方已读到 messageId
         */
        void onReadUpTo(String messageId);

        /**
         * Called after a local delete; the server is not involved.
         */
        void onMessageRemoved(ChatMessage message);

        /**
         * 自己已读到 messageId, 会话未读数清零
         */
        void onReadConfirmed(String messageId);

        /**
         * Carries server tips from SERVICE_TIP frames and from refused sends or revokes.
         */
        void onTipMessage(int sessionId, String tip);
    }
}
