/*
 * Maps a circle's detail response. It holds scalar fields, a cover image, a notice, related
 * activities and a partial member list, with each nested part in its own static class. Only
 * followed can change after loading, through setFollowed. The nested object and list fields have
 * no default, so each reads as null when its key is absent.
 */
package cc.zenbefen.dongjia.community.datamodel;

import cc.zenbefen.dongjia.community.datamodel.optimize.CommonImageModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 圈子详情
 */
public class GroupDetailModel {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("title")
    private String title = "";

    @Expose
    @SerializedName("desc")
    private String desc = "";

    /**
     * Uses CommonImageModel from the optimize package. It is null when the key is missing.
     */
    @Expose
    @SerializedName("image")
    private CommonImageModel image;

    /**
     * 参与人数
     */
    @Expose
    @SerializedName("talkCount")
    private int talkCount;

    @Expose
    @SerializedName("createTime")
    private long createTime;

    /**
     * False when the key is absent.
     */
    @Expose
    @SerializedName("followed")
    private boolean followed;

    /**
     * Unlike title and desc it has no default, so it is null when the key is missing.
     */
    @Expose
    @SerializedName("shareUrl")
    private String shareUrl;

    /**
     * 公告
     */
    @Expose
    @SerializedName("notice")
    private GroupDetailModel.Notice notice;

    /**
     * 关联的活动
     */
    @Expose
    @SerializedName("refActivityList")
    private List<GroupDetailModel.Activity> refActivityList;

    /**
     * 部分成员
     */
    @Expose
    @SerializedName("userList")
    private List<GroupDetailModel.Member> userList;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public CommonImageModel getImage() {
        return image;
    }

    public int getTalkCount() {
        return talkCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isFollowed() {
        return followed;
    }

    /**
     * Changes only this object, so the value no longer matches the response it was loaded from.
     */
    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public GroupDetailModel.Notice getNotice() {
        return notice;
    }

    public List<GroupDetailModel.Activity> getRefActivityList() {
        return refActivityList;
    }

    public List<GroupDetailModel.Member> getUserList() {
        return userList;
    }

    /**
     * Holds a title plus a target address and its type. The strings are null and addrType is 0
     * when their keys are missing.
     */
    public static class Notice {

        @Expose
        @SerializedName("title")
        private String title;

        @Expose
        @SerializedName("addrType")
        private int addrType;

        @Expose
        @SerializedName("addr")
        private String addr;

        public String getTitle() {
            return title;
        }

        public int getAddrType() {
            return addrType;
        }

        public String getAddr() {
            return addr;
        }
    }

    /**
     * Has the same three keys as Notice, but it is a separate class, so a change to one is not
     * shared with the other.
     */
    public static class Activity {

        @Expose
        @SerializedName("title")
        private String title;

        @Expose
        @SerializedName("addrType")
        private int addrType;

        @Expose
        @SerializedName("addr")
        private String addr;

        public String getTitle() {
            return title;
        }

        public int getAddrType() {
            return addrType;
        }

        public String getAddr() {
            return addr;
        }
    }

    /**
     * Holds only uid and avatar, unlike GroupAllMemberModel.Member, which also has username. A
     * member from this list has no name to show.
     */
    public static class Member {

        @Expose
        @SerializedName("uid")
        private long uid;

        @Expose
        @SerializedName("avatar")
        private String avatar = "";

        public long getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
