/*
 * Models one top-level comment and its child replies, filled by Gson or by the constructor, and
 * kept Serializable and Cloneable. The String getters turn null into an empty string, and
 * getReplys restores an empty list, so callers can iterate without null checks. find walks the
 * child list by rid and can mark a match deleted in place; deletePostReplyTo is that call with
 * marking turned on.
 */
package cc.zenbefen.dongjia.data.network.bean.post;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostReply implements Serializable, Cloneable {
    @SerializedName("rid")
    public String rid;
    @SerializedName("uid")
    public String uid;
    @SerializedName("username")
    public String username;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("content")
    public String content;
    @SerializedName("createtm")
    public long createtm;
    @SerializedName("likecnt")
    public long likecnt;
    @SerializedName("liked")
    public boolean liked;
    @SerializedName("rnt")
    public long rnt;
    @SerializedName("isdelete")
    public boolean isdelete; // 是否是已删除的评论
    @SerializedName("fromType")
    public int fromType; // 来源类型
    /**
     * Starts as an empty list, but setReplys(null) can still leave it null, which getReplys
     * repairs.
     */
    @SerializedName("replys")
    public List<PostReplyTo> replys = new ArrayList<>();

    public PostReply(){}

    /**
     * Leaves fromType at 0 and replys at its empty list; rnt is taken as an int and widened to the
     * long field.
     */
    public PostReply(String rid, String uid, String username, String avatar, String content, long createtm, long likecnt, boolean liked, int rnt, boolean isdelete) {
        this.rid = rid;
        this.uid = uid;
        this.username = username;
        this.avatar = avatar;
        this.content = content;
        this.createtm = createtm;
        this.likecnt = likecnt;
        this.liked = liked;
        this.rnt = rnt;
        this.isdelete = isdelete;
    }

    /**
     * Object.clone copies field references only, so the copy shares the same replys list and
     * PostReplyTo objects, and a deletion marked through one shows in the other. The class
     * implements Cloneable, so the catch branch is not expected to run.
     */
    @Override
    public PostReply clone(){
        try {
            return (PostReply) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return new PostReply();
    }

    public String getRid() {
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

    public long getLikecnt() {
        return likecnt;
    }

    public void setLikecnt(long likecnt) {
        this.likecnt = likecnt;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public long getRnt() {
        return rnt;
    }

    public void setRnt(long rnt) {
        this.rnt = rnt;
    }

    public boolean isIsdelete() {
        return isdelete;
    }

    public void setIsdelete(boolean isdelete) {
        this.isdelete = isdelete;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public List<PostReplyTo> getReplys() {
        // Stores the new empty list in the field, so items added through the returned list stay on
        // this object.
        if (replys == null) {
            replys = new ArrayList<>();
        }
        return replys;
    }

    public void setReplys(List<PostReplyTo> replys) {
        this.replys = replys;
    }

    /**
     * 查找到PostReplyTo对象
     * @param rid 子评论id
     * @param setDelete 为true时将找到的回复标记为已删除
     */
    public PostReplyTo find(String rid, boolean setDelete) {
        // Stops at the first child whose rid matches, so later duplicates are neither returned nor
        // marked. The rid argument must be non-null because equals is called on it. A child with a
        // null rid matches only an empty string, since getRid returns "" for it. No match, or an
        // empty list, gives null.
        for (PostReplyTo replyTo : getReplys()) {
            if (rid.equals(replyTo.getRid())) {
                if (setDelete) {
                    // Deletion is soft: the entry stays in the list with placeholder text and
                    // isdelete set, so the list's size and order do not change.
                    replyTo.setContent("该评论已删除");
                    replyTo.isdelete = true;
                }
                return replyTo;
            }
        }
        return null;
    }

    /**
     * Discards the result, so an unknown rid changes nothing.
     */
    public void deletePostReplyTo(String rid) {
        find(rid, true);
    }
}
