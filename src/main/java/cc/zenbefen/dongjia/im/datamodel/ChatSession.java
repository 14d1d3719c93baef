/*
 * Holds one row of the chat session list, built from the IM protobuf responses and compared by
 * RecyclerView's DiffUtil. fromRecentSessionRes maps each proto Session through fromSession, and
 * fromSessionRes maps a single SessionRes. DIFF_CALLBACK treats two rows as the same item by the
 * session id (stored in sessionStatus) and sessionType. It then compares content with equals and
 * reports changed parts through getChangePayload. copy and clone are shallow, so a copy shares its
 * ChatUser and ChatMessage objects with the original, and mutating those in place changes both
 * sides of a later diff.
 */
package cc.zenbefen.dongjia.im.datamodel;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import cn.privafen.im.proto.ImMessage;
import cn.privafen.im.proto.ImService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import cc.zenbefen.dongjia.im.util.MessageUtil;

/**
 * Session 会话数据
 */

public class ChatSession implements Cloneable {
    /**
     * These are the values checked by isPrivate, isGroup and isSystem; a session left at the
     * default sessionType 0 matches none of them.
     */
    public static final int TYPE_PRIVATE = 1;
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_SYSTEM = 3;

    private String cover;
    private ChatUser user;
    private String title;
    /**
     * Neither factory method sets this field, so it stays 0 until setSessionType is called after
     * construction.
     */
    private int sessionType;
    /**
     * Both factories store the proto session id here, and DIFF_CALLBACK uses this value as the row
     * identity.
     */
    private int sessionStatus;
    private long unreadCount;
    /**
     * fromSession fills this from the proto's last message, but getLastMessageText reads
     * lastMessage, not this field.
     */
    private ChatMessage message;
    private ChatMessage lastMessage;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, so this returns null instead of throwing if super.clone ever fails.
        return copy();
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public static List<ChatSession> fromRecentSessionRes(ImService.RecentSessionRes res) {
        List<ChatSession> sessionList = new ArrayList<>();
        // A null response, or one with zero sessions, yields an empty mutable list rather than
        // null; otherwise the order of res sessions is kept one to one.
        if (res == null || res.getSessionsCount() == 0) return sessionList;
        for (ImMessage.Session session : res.getSessionsList()) {
            sessionList.add(ChatSession.fromSession(session));
        }
        return sessionList;
    }


    public static ChatSession fromSessionRes(ImService.SessionRes res) {
        ChatSession chatSession = new ChatSession();
        // res must be non-null. Unlike fromSession, this factory leaves message unset, so
        // getChangePayload sees a null message for sessions built here.
        chatSession.setSessionStatus(res.getSessionId());
        chatSession.setUser(ChatUser.fromImUser(res.getUser()));
        chatSession.setTitle(res.getTitle());
        chatSession.setUnreadCount(res.getUnread());
        chatSession.setCover(res.getCover());
        return chatSession;
    }

    public static ChatSession fromSession(ImMessage.Session session) {
        ChatSession chatSession = new ChatSession();
        chatSession.setSessionStatus(session.getSessionId());
        chatSession.setUnreadCount(session.getUnread());
        // The proto's last message is converted by MessageUtil.fromProto and kept in message, not
        // in lastMessage.
        chatSession.setMessage(MessageUtil.fromProto(session.getLastMessage()));
        chatSession.setUser(ChatUser.fromImUser(session.getUser()));
        chatSession.setTitle(session.getTitle());
        chatSession.setCover(session.getCover());
        return chatSession;
    }


    public int getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(int sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
    }

    public ChatUser getUser() {
        return user;
    }

    public void setUser(ChatUser user) {
        this.user = user;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ChatMessage getMessage() {
        return message;
    }

    public void setMessage(ChatMessage message) {
        this.message = message;
    }

    public String getLastMessageText() {
        // Returns "" when no lastMessage is set; otherwise lastMessage must carry a text message,
        // because the result of getTextMessage() is dereferenced.
        if (lastMessage == null) return "";
        return lastMessage.getTextMessage().getText();
    }

    public ChatMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(ChatMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public ChatSession copy() {
        ChatSession cloned = null;
        try {
            // Object.clone copies field by field, so user, message and lastMessage are shared
            // references; the catch branch can only run if Cloneable were dropped from the class,
            // and it leaves null.
            cloned = (ChatSession) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return cloned;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatSession chatSession = (ChatSession) o;
        // All eight fields take part, the same set as hashCode, so sessions that are equal also
        // hash alike.
        return sessionStatus == chatSession.sessionStatus &&
                sessionType == chatSession.sessionType &&
                unreadCount == chatSession.unreadCount &&
                Objects.equals(user, chatSession.user) &&
                Objects.equals(title, chatSession.title) &&
                Objects.equals(cover, chatSession.cover) &&
                Objects.equals(message, chatSession.message) &&
                Objects.equals(lastMessage, chatSession.lastMessage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sessionStatus, unreadCount, user, title, cover, message, lastMessage, sessionType);
    }

    public boolean isSystem() {
        return this.sessionType == TYPE_SYSTEM;
    }

    public boolean isGroup() {
        return this.sessionType == TYPE_GROUP;
    }

    public boolean isPrivate() {
        return this.sessionType == TYPE_PRIVATE;
    }

    public static final DiffUtil.ItemCallback<ChatSession> DIFF_CALLBACK = new DiffUtil.ItemCallback<ChatSession>() {
        @Override
        public boolean areItemsTheSame(ChatSession oldItem, ChatSession newItem) {
            // Same session id and same type mean the same row even when unread count, title or
            // messages differ; DiffUtil then calls areContentsTheSame to decide whether to rebind.
            return oldItem.getSessionStatus() == newItem.getSessionStatus()
                    && oldItem.getSessionType() == newItem.getSessionType();
        }

        @Override
        public boolean areContentsTheSame(ChatSession oldItem, ChatSession newItem) {
            // When this is false, DiffUtil asks getChangePayload for a partial-bind payload.
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public Object getChangePayload(ChatSession oldItem, ChatSession newItem) {
            // Sets one boolean flag per changed part. The old item's cover and title must
            // be non-null, because they are dereferenced below.
            Bundle diffBundle = new Bundle();
            if (!Objects.equals(oldItem.getLastMessage(), newItem.getLastMessage())
                    || !Objects.equals(oldItem.getMessage(), newItem.getMessage())) {
                // Example: a new incoming message replaces message, and the unread count goes from
                // 2 to 3, so the bundle holds both messageContent and unreadCount.
                diffBundle.putBoolean("messageContent", true);
            }

            if (oldItem.getUnreadCount() != newItem.getUnreadCount()) {
                diffBundle.putBoolean("unreadCount", true);
            }

            if (!oldItem.getCover().equals(newItem.getCover())) {
                diffBundle.putBoolean("cover", true);
            }

            if (!oldItem.getTitle().equals(newItem.getTitle())) {
                diffBundle.putBoolean("title", true);
            }

            // A status change is only flagged when both sides have a message; going from no
            // message to a message is reported by messageContent alone.
            if (oldItem.getMessage() != null && newItem.getMessage() != null
                    && oldItem.getMessage().getStatus() != newItem.getMessage().getStatus()) {
                diffBundle.putBoolean("messageStatus", true);
            }

            // An empty bundle becomes null, for example when only the user differs, and
            // RecyclerView then does a full rebind without a payload.
            if(diffBundle.isEmpty()) {
                return null;
            }
            return diffBundle;
        }
    };
}
