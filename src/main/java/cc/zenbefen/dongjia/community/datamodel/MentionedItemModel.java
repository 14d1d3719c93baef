/*
 * One "mentioned me" entry parsed from JSON, with the mentioning user's id, name and avatar, an
 * image, a time and a type code that tells an article from a comment; addr is kept as a plain
 * string.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * @我的消息
 */
public class MentionedItemModel {

    @Expose
    @SerializedName("uid")
    private long uid;

    /**
     * username and avatar default to empty strings when absent, while img and addr stay null.
     */
    @Expose
    @SerializedName("username")
    private String username = "";

    @Expose
    @SerializedName("avatar")
    private String avatar = "";

    @Expose
    @SerializedName("img")
    private String img;

    @Expose
    @SerializedName("tm")
    private long tm;

    /**
     * 1: 文章, 47, 53: 评论
     */
    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("addr")
    private String addr;

    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getImg() {
        return img;
    }

    public long getTm() {
        return tm;
    }

    public int getType() {
        return type;
    }

    public String getAddr() {
        return addr;
    }
}
