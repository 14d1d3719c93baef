/*
 * Live room header data, filled either by Gson from JSON or by the full constructor; once built it
 * exposes only getters, so nothing changes it afterwards.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 直播信息
 */
public class LiveInfo {
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("username")
    private String username;
    /**
     * userCount is a String, not a number, so callers cannot do arithmetic on the audience figure
     * without parsing it.
     */
    @SerializedName("userCount")
    private String userCount;
    @SerializedName("title")
    private String title;
    @SerializedName("orientation")
    private int orientation;// 0 竖屏
    @SerializedName("liveId")
    private long liveId;

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getUserCount() {
        return userCount;
    }

    public String getTitle() {
        return title;
    }

    public int getOrientation() {
        return orientation;
    }

    public LiveInfo() {
    }

    /**
     * Sets every field, so an instance built here needs no JSON payload.
     */
    public LiveInfo(long liveId, String avatar, String username, String userCount, String title, int orientation) {
        this.liveId = liveId;
        this.avatar = avatar;
        this.username = username;
        this.userCount = userCount;
        this.title = title;
        this.orientation = orientation;
    }

    public long getLiveId() {
        return liveId;
    }
}
