/*
 * Models one child reply inside a PostReply, naming both its author and the target user (tuid,
 * tusername, tavatar). It is built by constructor or by Gson and kept Serializable and Cloneable.
 * Its String getters return an empty string for null, which PostReply.find relies on when it
 * compares rids. PostReply.find marks an entry deleted by changing content and isdelete on the
 * same object the list holds.
 */
package cc.zenbefen.dongjia.data.network.bean.post;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PostReplyTo implements Serializable, Cloneable {
    @SerializedName("rid")
    public String rid;
    @SerializedName("extid")
    public String extid;
    @SerializedName("uid")
    public String uid;
    @SerializedName("username")
    public String username;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("likecnt")
    public long likecnt; // 点赞数
    @SerializedName("liked")
    public boolean liked;
    @SerializedName("tuid")
    public String tuid; // 被评论的用户id
    @SerializedName("tusername")
    public String tusername; // 被评论的用户名称
    @SerializedName("tavatar")
    public String tavatar;
    @SerializedName("content")
    public String content;
    @SerializedName("createtm")
    public long createtm;
    @SerializedName("isdelete")
    public boolean isdelete; // 是否是已删除的评论

    /**
     * Sets every field except extid, likecnt and liked, which stay null, 0 and false. No setter
     * exists for them, so they change only through direct field access or decoding.
     */
    public PostReplyTo(String rid, String uid, String username, String avatar, String tuid, String tusername, String tavatar, String content, long createtm, boolean isdelete) {
        this.rid = rid;
        this.uid = uid;
        this.username = username;
        this.avatar = avatar;
        this.tuid = tuid;
        this.tusername = tusername;
        this.tavatar = tavatar;
        this.content = content;
        this.createtm = createtm;
        this.isdelete = isdelete;
    }

    /**
     * A reply just sent (not deleted).
     */
    public PostReplyTo(String rid, String uid, String username, String avatar, String tuid, String tusername, String tavatar, String content, long createtm) {
        this(rid, uid, username, avatar, tuid, tusername, tavatar, content, createtm, false);
    }

    /**
     * The copy gets its own field slots, and every field is a String or a primitive, so the two
     * objects share nothing mutable. The null return is a fallback that should not run under
     * Cloneable, but if it did, callers would get null, unlike PostReply.clone, which returns an
     * empty object.
     */
    @Override
    public PostReplyTo clone(){
        try {
            return (PostReplyTo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getRid() {
        // Turns null into an empty string, as every String getter here does, so comparisons such
        // as PostReply.find's rid check never see null.
        return rid == null ? "" : rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTuid() {
        return tuid == null ? "" : tuid;
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }

    public String getTusername() {
        return tusername == null ? "" : tusername;
    }

    public void setTusername(String tusername) {
        this.tusername = tusername;
    }

    public String getTavatar() {
        return tavatar == null ? "" : tavatar;
    }

    public void setTavatar(String tavatar) {
        this.tavatar = tavatar;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreatetm() {
        return createtm;
    }

    public void setCreatetm(long createtm) {
        this.createtm = createtm;
    }
}
