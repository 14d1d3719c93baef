/*
 * Keeps one conversation's messages in two lists plus a separate currentMessage slot. In messages,
 * entries are matched and updated by seq; localMessages are appended freely. getAllMessages merges
 * both lists into a new time-sorted list, which getLatestMessage reads, and copy duplicates the
 * whole structure message by message. Both lists start as CopyOnWriteArrayList, so the loops that
 * remove while iterating work on a snapshot and do not throw.
 */
package cc.zenbefen.dongjia.im.datamodel;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 对一组连续messages的封装
 */
public class MessageList implements Cloneable {
    /**
     * 消息列表
     */
    private List<ChatMessage> messages = new CopyOnWriteArrayList<>();

    /**
     * 本地消息列表
     */
    private List<ChatMessage> localMessages = new CopyOnWriteArrayList<>();

    /**
     * 当前消息
     */
    private ChatMessage currentMessage;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public MessageList() {

    }

    /**
     * Linear scan comparing seq that returns the first match or -1. put uses the result to choose
     * between replacing and appending.
     */
    private int indexOf(ChatMessage chatMessage) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getSeq().equals(chatMessage.getSeq())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Upserts by seq. A message whose seq already exists replaces the old entry in place, keeping
     * its position; a new seq is appended at the end.
     */
    public void put(ChatMessage chatMessage) {
        int index = indexOf(chatMessage);
        if (index != -1) {
            messages.set(index, chatMessage);
        } else {
            messages.add(chatMessage);
        }
    }

    public void removeMessage(String seq) {
        if (TextUtils.isEmpty(seq)) {
            return;
        }
        // Only the first message with this seq is removed; a null or empty seq removes nothing.
        for (ChatMessage message : messages) {
            if (seq.equals(message.getSeq())) {
                messages.remove(message);
                break;
            }
        }
    }

    public ChatMessage findMessage(String seq) {
        if (TextUtils.isEmpty(seq)) {
            return null;
        }
        for (ChatMessage message : messages) {
            if (seq.equals(message.getSeq())) {
                return message;
            }
        }
        return null;
    }

    /**
     * 获取最新的一条消息，先不区分loading和消息列表中的
     */
    public ChatMessage getLatestMessage() {
        // Rebuilds and sorts the merged list on every call; currentMessage is not part of it.
        List<ChatMessage> allMessages = getAllMessages();
        if (allMessages.isEmpty()) {
            return null;
        }
        return allMessages.get(allMessages.size() - 1);
    }

    public void addLocalMessage(ChatMessage chatMessage) {
        localMessages.add(chatMessage);
    }

    public void removeLocalMessage(String seq) {
        if (TextUtils.isEmpty(seq)) {
            return;
        }
        for (ChatMessage message : localMessages) {
            if (seq.equals(message.getSeq())) {
                localMessages.remove(message);
                break;
            }
        }
    }

    /**
     * 获取所有消息，通过时间排序
     */
    public List<ChatMessage> getAllMessages() {
        // Local messages are added first and the sort is stable, so on equal times a local message
        // stays ahead of a server one. For example, a local and a server message both at time 5
        // keep the local one first, and the server one comes out as latest.
        List<ChatMessage> cc = new ArrayList<>();
        cc.addAll(localMessages);
        cc.addAll(messages);
        Collections.sort(cc, (m1, m2) -> compareByTime(m1, m2));
        return cc;
    }

    private static int compareByTime(ChatMessage m1, ChatMessage m2) {
        return Long.compare(m1.getTime(), m2.getTime());
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
    }

    public List<ChatMessage> getLocalMessages() {
        return localMessages;
    }

    public void setLocalMessages(List<ChatMessage> localMessages) {
        this.localMessages = localMessages;
    }

    public ChatMessage getCurrentMessage() {
        return currentMessage;
    }

    public void setCurrentMessage(ChatMessage currentMessage) {
        this.currentMessage = currentMessage;
    }

    public boolean isEmpty() {
        // Counts currentMessage too, so a list that holds only a current message is not empty.
        return messages.isEmpty() && localMessages.isEmpty() && currentMessage == null;
    }

    /**
     * 复制本对象，两个消息列表中的消息也逐条复制
     */
    public MessageList copy() {
        // Starts from a shallow clone, then gives the copy new ArrayList instances filled with
        // per-message copies. currentMessage is not copied and remains shared.
        MessageList c = null;
        try {
            c = (MessageList) super.clone();
            if (c.getMessages() != null) {
                List<ChatMessage> m = new ArrayList<>();
                for (ChatMessage cm: c.getMessages()) {
                    m.add(cm.copy());
                }
                c.setMessages(m);
            }
            if (c.getLocalMessages() != null) {
                List<ChatMessage> m = new ArrayList<>();
                for (ChatMessage cm: c.getLocalMessages()) {
                    m.add(cm.copy());
                }
                c.setLocalMessages(m);
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return c;
    }
}
