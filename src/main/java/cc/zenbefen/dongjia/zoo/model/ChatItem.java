package cc.zenbefen.dongjia.zoo.model;

/**
 * One line of a live or auction room's chat: a comment, an offer, a system notice or a log line.
 * An own comment or offer starts as STATUS_SENDING and turns STATUS_NORMAL or STATUS_FAILURE when
 * the server answers; info then holds the server's reply text, if any.
 */
public class ChatItem {
    private long id;
    private long userId;
    private String username;
    private String avatar;
    /** comment text, or the offered amount for an offer */
    private String content;
    private String log;
    private String info;
    private long timestamp;
    private ChatItemType type;
    private ChatItemStatus status = ChatItemStatus.STATUS_NORMAL;
    private boolean invalid;

    public ChatItem(ChatItemType type, long id, long userId, String username, String avatar, String content, long timestamp) {
        this.type = type;
        this.id = id;
        this.userId = userId;
        this.username = username;
        this.avatar = avatar;
        this.content = content;
        this.timestamp = timestamp;
    }

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public ChatItemType getType() {
        return type;
    }

    public ChatItemStatus getStatus() {
        return status;
    }

    public void setStatus(ChatItemStatus status) {
        this.status = status;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    /**
     * When the message was sent (its timestamp); history before it is loaded on a pull.
     */
    public long getTime() {
        return getTimestamp();
    }
}
