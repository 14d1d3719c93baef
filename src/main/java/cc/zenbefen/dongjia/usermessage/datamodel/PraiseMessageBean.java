/*
 * Gson model of one like-or-collect message: who acted, which target (type and targetId) and the
 * cover to show. Every field is @Expose'd under a fixed JSON name. Only the local flags isRead and
 * isEnabled can be changed.
 */
package cc.zenbefen.dongjia.usermessage.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 获赞与收藏消息, action 0: 收藏, 其他: 点赞. isRead 与 isEnabled 只在本地缓存中使用
 */
public class PraiseMessageBean {

    @Expose
    @SerializedName("nickname")
    private String nickname;

    @Expose
    @SerializedName("avatarUrl")
    private String avatarUrl;

    @Expose
    @SerializedName("coverUrl")
    private String coverUrl;

    /**
     * Only 0 means collect; any other value, unknown ones included, counts as a like.
     */
    @Expose
    @SerializedName("action")
    private int action;

    /**
     * 1: 主题, 11: 作品, 47, 53: 手记
     */
    @Expose
    @SerializedName("type")
    private int type;

    /**
     * A string id, read together with type to find the target.
     */
    @Expose
    @SerializedName("targetId")
    private String targetId;

    /**
     * When the action happened.
     */
    @Expose
    @SerializedName("time")
    private long time;

    @Expose
    @SerializedName("isRead")
    private boolean isRead;

    @Expose
    @SerializedName("isEnabled")
    private boolean isEnabled;

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getAction() {
        return action;
    }

    public int getType() {
        return type;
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
