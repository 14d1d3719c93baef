/*
 * Maps one entry of a friend's activity feed as read-only Gson fields. It holds the author, text,
 * cover, creation time, a content type code, and a target address paired with its type.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 好友动态
 */
public class FriendsDynamicBean {

    @Expose
    @SerializedName("uid")
    private long uid;

    @Expose
    @SerializedName("username")
    private String username = "";

    @Expose
    @SerializedName("avatar")
    private String avatar = "";

    @Expose
    @SerializedName("content")
    private String content = "";

    /**
     * 2: 视频, 5: 文章
     */
    @Expose
    @SerializedName("contentType")
    private int contentType;

    @Expose
    @SerializedName("cover")
    private String cover = "";

    @Expose
    @SerializedName("createTime")
    private long createTime;

    @Expose
    @SerializedName("addrType")
    private int addrType;

    /**
     * The only string without a default, so it is null when the key is missing.
     */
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

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public String getCover() {
        return cover;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getAddrType() {
        return addrType;
    }

    public String getAddr() {
        return addr;
    }
}
