/*
 * Gson model of one user entry: an id, a name and an avatar, all read-only. There is no setter, so
 * the values come only from parsing.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 直播间用户（预订单可选用户）
 */
public class Comment {
    @SerializedName("uid")
    private long uid;
    @SerializedName("username")
    private String username;
    @SerializedName("avatar")
    private String avatar;

    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }
}
