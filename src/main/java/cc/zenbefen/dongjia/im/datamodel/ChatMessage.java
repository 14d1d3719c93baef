/*
 * Holds one chat message as a Gson-mapped record: common header fields (type, time, read flag,
 * server id, seq, status, owner) plus one nullable payload object per kind of content. newMessage
 * stamps a fresh outgoing message, and copy gives a duplicate whose payload objects are copied
 * too. equals and hashCode compare only the header fields. The static diffCallback plugs these
 * rules into RecyclerView's DiffUtil: identity comes from messageId or seq, content equality from
 * equals, and partial rebinds from a Bundle naming which of status, content or read state changed.
 */
package cc.zenbefen.dongjia.im.datamodel;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.annotations.SerializedName;

import cc.zenbefen.dongjia.im.manager.MessageSender;
import cc.zenbefen.dongjia.im.util.MessageUtil;

import java.util.Objects;

public class ChatMessage implements Cloneable {
    /**
     * Numeric kind code, serialized as "type"; newMessage presets it to 9996.
     */
    @SerializedName("type")
    private int messageType;

    /**
     * 消息发送的时间
     */
    @SerializedName("time")
    private long time;

    /**
     * 用来标记 接收方是否已读
     */
    @SerializedName("haveRead")
    private boolean haveRead;

    /**
     * 后台维护的消息 id
     */
    @SerializedName("messageId")
    private String messageId;

    /**
     * 消息实体内容
     */
    @SerializedName("content")
    private String content;

    /**
     * 消息状态
     */
    @SerializedName("status")
    private int status;

    /**
     * 消息序列号
     */
    @SerializedName("seq")
    private String seq;

    /**
     * 消息的拥有者
     */
    @SerializedName("owner")
    private ChatUser owner;

    /**
     * 用户是否自己发送的消息
     */
    @SerializedName("isSelf")
    private boolean self;

    /**
     * 是否显示时间
     */
    @SerializedName("showTime")
    private boolean showTime;

    /**
     * 消息类型的实体
     */
    @SerializedName("textMessage")
    private TextContent textMessage;

    /**
     * Like the other payload fields, this may be null. copy duplicates it when set, while equals
     * and hashCode ignore it.
     */
    @SerializedName("notifyInfoMessage")
    private TextContent notifyInfoMessage;

    @SerializedName("notifyWarnMessage")
    private WarnMessage notifyWarnMessage;

    @SerializedName("imageMessage")
    private ImageMessage imageMessage;

    @SerializedName("videoMessage")
    private VideoContent videoMessage;

    @SerializedName("audioMessage")
    private AudioContent audioMessage;

    @SerializedName("orderMessage")
    private ChatAddress orderMessage;

    @SerializedName("refundMessage")
    private ProductCard refundMessage;

    @SerializedName("itemMessage")
    private ItemMessage itemMessage;

    @SerializedName("autoReply")
    private TextWithFaq autoReply;

    @SerializedName("activityMessage")
    private AddressCover activityMessage;

    @SerializedName("discountCouponMessage")
    private AddressCard discountCouponMessage;

    /**
     * Starts false and is left out of equals and hashCode, so a change to it alone does not make
     * DiffUtil rebind the row.
     */
    @SerializedName("readConfirm")
    private boolean readConfirm = false;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, so clone returns the same payload-copying duplicate instead of
        // Object's shallow one. It returns null only in copy's failure path.
        return copy();
    }

    /**
     * Builds an outgoing message from a fresh seq from MessageSender, which diffCallback and
     * MessageList use to match it while messageId is still null. The time is the current wall
     * clock in milliseconds, the owner comes from MessageUtil.createSenderInfo, and self is true.
     * messageId, status, read flags and all payloads keep their defaults (null, 0 or false).
     */
    public static ChatMessage newMessage() {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setSeq(MessageSender.generateSeq());
        chatMessage.setTime(System.currentTimeMillis());
        chatMessage.setOwner(MessageUtil.createSenderInfo());
        chatMessage.setSelf(true);
        chatMessage.setMessageType(9996);
        return chatMessage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Reads and writes the JSON "haveRead" flag; a change here both breaks equals and adds
     * "readStatus" to the diff payload.
     */
    public boolean isRead() {
        return haveRead;
    }

    public void setRead(boolean read) {
        haveRead = read;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public ChatUser getOwner() {
        return owner;
    }

    public void setOwner(ChatUser owner) {
        this.owner = owner;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public TextContent getTextMessage() {
        return textMessage;
    }

    public void setTextMessage(TextContent textMessage) {
        this.textMessage = textMessage;
    }

    public ImageMessage getImageMessage() {
        return imageMessage;
    }

    public void setImageMessage(ImageMessage imageMessage) {
        this.imageMessage = imageMessage;
    }

    public VideoContent getVideoMessage() {
        return videoMessage;
    }

    public void setVideoMessage(VideoContent videoMessage) {
        this.videoMessage = videoMessage;
    }

    public AudioContent getAudioMessage() {
        return audioMessage;
    }

    public void setAudioMessage(AudioContent audioMessage) {
        this.audioMessage = audioMessage;
    }

    public ChatAddress getOrderMessage() {
        return orderMessage;
    }

    public void setOrderMessage(ChatAddress orderMessage) {
        this.orderMessage = orderMessage;
    }

    public ProductCard getRefundMessage() {
        return refundMessage;
    }

    public void setRefundMessage(ProductCard refundMessage) {
        this.refundMessage = refundMessage;
    }

    public TextContent getNotifyInfoMessage() {
        return notifyInfoMessage;
    }

    public void setNotifyInfoMessage(TextContent notifyInfoMessage) {
        this.notifyInfoMessage = notifyInfoMessage;
    }

    public WarnMessage getNotifyWarnMessage() {
        return notifyWarnMessage;
    }

    public void setNotifyWarnMessage(WarnMessage notifyWarnMessage) {
        this.notifyWarnMessage = notifyWarnMessage;
    }

    public ItemMessage getItemMessage() {
        return itemMessage;
    }

    public void setItemMessage(ItemMessage itemMessage) {
        this.itemMessage = itemMessage;
    }

    public TextWithFaq getAutoReply() {
        return autoReply;
    }

    public void setAutoReply(TextWithFaq autoReply) {
        this.autoReply = autoReply;
    }

    public AddressCover getActivityMessage() {
        return activityMessage;
    }

    public void setActivityMessage(AddressCover activityMessage) {
        this.activityMessage = activityMessage;
    }

    public AddressCard getDiscountCouponMessage() {
        return discountCouponMessage;
    }

    public void setDiscountCouponMessage(AddressCard discountCouponMessage) {
        this.discountCouponMessage = discountCouponMessage;
    }

    public boolean isReadConfirm() {
        return readConfirm;
    }

    public void setReadConfirm(boolean readConfirm) {
        this.readConfirm = readConfirm;
    }

    /**
     * Starts from Object.clone, a field-by-field shallow copy, then swaps each non-null payload
     * for its own copy (autoReply through deepCopy), so editing a payload on the copy leaves the
     * original intact. owner is not copied and stays shared by both messages. Because the class
     * implements Cloneable, super.clone does not throw here; if it did, the trace would be printed
     * and null returned.
     */
    public ChatMessage copy() {
        ChatMessage n = null;
        try {
            n = (ChatMessage) super.clone();
            if (n.textMessage != null) {
                n.textMessage = n.textMessage.copy();
            }
            if (n.imageMessage != null) {
                n.imageMessage = n.imageMessage.copy();
            }
            if (n.videoMessage != null) {
                n.videoMessage = n.videoMessage.copy();
            }
            if (n.audioMessage != null) {
                n.audioMessage = n.audioMessage.copy();
            }
            if (n.orderMessage != null) {
                n.orderMessage =  n.orderMessage.copy();
            }
            if (n.refundMessage != null) {
                n.refundMessage = n.refundMessage.copy();
            }
            if (n.itemMessage != null) {
                n.itemMessage = n.itemMessage.copy();
            }
            if (n.notifyInfoMessage != null) {
                n.notifyInfoMessage = n.notifyInfoMessage.copy();
            }
            if (n.notifyWarnMessage != null) {
                n.notifyWarnMessage = n.notifyWarnMessage.copy();
            }
            if (n.autoReply != null) {
                n.autoReply = n.autoReply.deepCopy();
            }
            if (n.activityMessage != null) {
                n.activityMessage = n.activityMessage.copy();
            }
            if (n.discountCouponMessage != null) {
                n.discountCouponMessage = n.discountCouponMessage.copy();
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return n;
    }

    /**
     * 以下字段都一样时认为相等
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatMessage that = (ChatMessage) o;
        // Compares only header fields. Payload objects and readConfirm are ignored, so two
        // messages that differ only in, say, imageMessage are equal and DiffUtil will not rebind
        // them.
        return messageType == that.messageType &&
                time == that.time &&
                haveRead == that.haveRead &&
                status == that.status &&
                self == that.self &&
                showTime == that.showTime &&
                Objects.equals(messageId, that.messageId) &&
                Objects.equals(content, that.content) &&
                Objects.equals(seq, that.seq) &&
                Objects.equals(owner, that.owner);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the ten fields that equals compares, so equal messages always get equal
        // hashes.
        return Objects.hash(messageType, time, haveRead, messageId, content, status, showTime, seq, owner, self);
    }

    /**
     * Shared, stateless callback for DiffUtil over lists of ChatMessage. DiffUtil asks
     * areItemsTheSame first, then areContentsTheSame for matched pairs, then getChangePayload when
     * contents differ.
     */
    public static final DiffUtil.ItemCallback<ChatMessage> diffCallback = new DiffUtil.ItemCallback<ChatMessage>() {
        // Worked case for matching ids: old status 1 and new status 3 give 1 == 3 false and 3 != 3
        // false, so the result is false and the row is treated as removed and inserted rather than
        // updated. When either messageId is null, or both are set but differ, the seq pair
        // decides. If neither pair matches, the result is false.
        @Override
        public boolean areItemsTheSame(ChatMessage oldItem, ChatMessage newItem) {
            // 有消息id的条件下才使用消息id来判定是否项目相等，否则使用seq来判断
            if (oldItem.messageId != null && newItem.messageId != null && oldItem.getMessageId().equals
                    (newItem.getMessageId())) {
                // 只有新消息状态变为 3 而旧消息不是时，才视为不同项
                return oldItem.getStatus() == 3 || newItem.getStatus() != 3;
            } else if (oldItem.seq != null && newItem.seq != null && oldItem.getSeq().equals(newItem.getSeq())) {
                // Reached when messageIds are missing or differ but the seqs match. An example is
                // a message built by newMessage compared with a copy that has since received a
                // messageId.
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean areContentsTheSame(ChatMessage oldItem, ChatMessage newItem) {
            // Delegates to equals, so only header-field changes count as content changes.
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public Object getChangePayload(ChatMessage oldItem, ChatMessage newItem) {
            // Flags which of three visible aspects changed. Any other difference, such as time,
            // owner, type or showTime, leaves the bundle empty. Returning null then makes
            // RecyclerView do a full rebind instead of a partial one.
            Bundle bundle = new Bundle();
            if (oldItem.getStatus() != newItem.getStatus()) {
                bundle.putBoolean("messageStatus", true);
            }
            if (!Objects.equals(oldItem.getContent(), newItem.getContent())) {
                bundle.putBoolean("messageContent", true);
            }
            if (oldItem.isRead() != newItem.isRead()) {
                bundle.putBoolean("readStatus", true);
            }
            return bundle.isEmpty() ? null : bundle;
        }
    };
}
