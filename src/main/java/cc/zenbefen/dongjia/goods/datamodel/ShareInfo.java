/*
 * Read-only Gson model of one post in a work's recommended post list: Gson fills the private
 * fields from the keys named in @SerializedName, and the getters return them unchanged, with the
 * post's author nested as UserInfo.
 */
package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * A community post about a work (v4/holo/item/detail/post/recommend/list).
 */
public class ShareInfo {
    @SerializedName("type")
    private int type;

    @SerializedName("addr")
    private String addr;

    @SerializedName("cover")
    private String cover;

    @SerializedName("content")
    private String content;

    /**
     * Null when the response carries no userInfo object, so callers check it before reading the
     * author's id, name or avatar.
     */
    @SerializedName("userInfo")
    private UserInfo userInfo;

    public int getType() {
        return type;
    }

    public String getAddr() {
        return addr;
    }

    public String getCover() {
        return cover;
    }

    public String getContent() {
        return content;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo {
        @SerializedName("userId")
        private long userId;

        @SerializedName("username")
        private String username;

        @SerializedName("avatar")
        private String avatar;

        public long getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
