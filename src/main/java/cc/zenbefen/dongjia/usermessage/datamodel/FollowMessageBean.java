/*
 * Gson model of one new-follower message: the follower's id, name and avatar, and the time. Only
 * the two local flags have setters.
 */
package cc.zenbefen.dongjia.usermessage.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 新粉丝消息. isRead 与 isEnabled 只在本地缓存中使用
 */
public class FollowMessageBean {

    @Expose
    @SerializedName("userId")
    private long userId;

    /**
     * Unlike the reply and praise beans, the name arrives under the JSON key username, not
     * nickname.
     */
    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("avatarUrl")
    private String avatarUrl;

    @Expose
    @SerializedName("time")
    private long time;

    @Expose
    @SerializedName("isRead")
    private boolean isRead;

    @Expose
    @SerializedName("isEnabled")
    private boolean isEnabled;

    public long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatarUrl() {
        return avatarUrl;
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
