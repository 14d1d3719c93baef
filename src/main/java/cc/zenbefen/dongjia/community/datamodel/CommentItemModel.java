/*
 * Maps a comment or reply, including its author, the user it answers, attached images and nested
 * replies of the same class, so a thread forms a tree. Ids, names and content are read-only. rid,
 * the like count, the liked flag, the reply count, the deleted flag and the reply list have
 * setters, so a loaded item can be changed in place.
 */
package cc.zenbefen.dongjia.community.datamodel;

import cc.zenbefen.dongjia.community.datamodel.optimize.CommonImageModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论 (回复) 数据模型, 帖子的评论列表与回复详情共用
 */
public class CommentItemModel {

    /**
     * 评论id
     */
    @Expose
    @SerializedName("rid")
    private long rid;

    /**
     * 帖子id
     */
    @Expose
    @SerializedName("pid")
    private long pid;

    /**
     * 帖子类型
     */
    @Expose
    @SerializedName("type")
    private int type;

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

    @Expose
    @SerializedName("createtm")
    private long createtm;

    @Expose
    @SerializedName("likecnt")
    private int likecnt;

    @Expose
    @SerializedName("liked")
    private boolean liked;

    /**
     * 回复数
     */
    @Expose
    @SerializedName("rnt")
    private int rnt;

    /**
     * 是否是已删除的评论
     */
    @Expose
    @SerializedName("isdelete")
    private boolean isdelete;

    /**
     * 帖子作者id
     */
    @Expose
    @SerializedName("postUid")
    private long postUid;

    /**
     * 被回复人id
     */
    @Expose
    @SerializedName("tuid")
    private long tuid;

    @Expose
    @SerializedName("tusername")
    private String tusername = "";

    /**
     * Starts empty, so a comment without images gives an empty list rather than null, unless the
     * JSON sends an explicit null.
     */
    @Expose
    @SerializedName("imageList")
    private List<CommonImageModel> imageList = new ArrayList<>();

    /**
     * A recursive list: Gson fills each nested reply with this same class. The empty default keeps
     * an absent key from reading as null.
     */
    @Expose
    @SerializedName("replys")
    private List<CommentItemModel> replys = new ArrayList<>();

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public long getPid() {
        return pid;
    }

    public int getType() {
        return type;
    }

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

    public long getCreatetm() {
        return createtm;
    }

    public int getLikecnt() {
        return likecnt;
    }

    /**
     * Not tied to liked. A caller that toggles a like must update both values, e.g. liked goes
     * from false to true and likecnt from 3 to 4.
     */
    public void setLikecnt(int likecnt) {
        this.likecnt = likecnt;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getRnt() {
        return rnt;
    }

    /**
     * Independent of replys, so setting this count does not change the list, and replacing the
     * list does not change the count.
     */
    public void setRnt(int rnt) {
        this.rnt = rnt;
    }

    public boolean isIsdelete() {
        return isdelete;
    }

    public void setIsdelete(boolean isdelete) {
        this.isdelete = isdelete;
    }

    public long getPostUid() {
        return postUid;
    }

    public long getTuid() {
        return tuid;
    }

    public String getTusername() {
        return tusername;
    }

    public List<CommonImageModel> getImageList() {
        return imageList;
    }

    public List<CommentItemModel> getReplys() {
        return replys;
    }

    /**
     * Replaces the list reference. Passing null makes getReplys return null.
     */
    public void setReplys(List<CommentItemModel> replys) {
        this.replys = replys;
    }
}
