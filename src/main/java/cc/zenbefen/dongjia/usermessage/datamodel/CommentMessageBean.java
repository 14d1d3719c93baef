/*
 * Gson model of one reply or mention message. Every field is @Expose'd under a fixed JSON name.
 * Only isRead and isEnabled have setters; the list screen reads the rest to draw the row and to
 * route.
 */
package cc.zenbefen.dongjia.usermessage.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 回复与 @ 消息, type 0: 回复, 1: @. isRead 与 isEnabled 只在本地缓存中使用
 */
public class CommentMessageBean {

    /**
     * 回复id, 进入前校验回复是否还在
     */
    @Expose
    @SerializedName("rid")
    private long rid;

    @Expose
    @SerializedName("userId")
    private long userId;

    @Expose
    @SerializedName("nickname")
    private String nickname;

    @Expose
    @SerializedName("avatarUrl")
    private String avatarUrl;

    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("coverUrl")
    private String coverUrl;

    /**
     * When true and coverUrl is non-empty, the list shows the video mark over the cover.
     */
    @Expose
    @SerializedName("video")
    private boolean video;

    /**
     * The list shows any value other than 1 as a reply.
     */
    @Expose
    @SerializedName("type")
    private int type;

    /**
     * Together with targetId, passed to the router to open what the message is about.
     */
    @Expose
    @SerializedName("targetType")
    private int targetType;

    @Expose
    @SerializedName("targetId")
    private String targetId;

    /**
     * Shown through TimeUtils.format in the list row.
     */
    @Expose
    @SerializedName("time")
    private long time;

    /**
     * False rows get a tinted background; a tap on the row sets it to true.
     */
    @Expose
    @SerializedName("isRead")
    private boolean isRead;

    @Expose
    @SerializedName("isEnabled")
    private boolean isEnabled;

    public long getRid() {
        return rid;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getContent() {
        return content;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public boolean isVideo() {
        return video;
    }

    public int getType() {
        return type;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getTargetId() {
        return targetId;
    }

    public long getTime() {
        return time;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }
}
