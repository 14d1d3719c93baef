/*
 * Maps a circle's members, split by role into three lists that share one nested Member class. None
 * of the lists has a default, so any role absent from the response reads as null. Only member has
 * a setter, so callers can replace that list while master and manager stay as loaded.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 圈子成员, 分圈主, 管理员与普通成员
 */
public class GroupAllMemberModel {

    @Expose
    @SerializedName("master")
    private List<GroupAllMemberModel.Member> master;

    @Expose
    @SerializedName("manager")
    private List<GroupAllMemberModel.Member> manager;

    @Expose
    @SerializedName("member")
    private List<GroupAllMemberModel.Member> member;

    public List<GroupAllMemberModel.Member> getMaster() {
        return master;
    }

    public List<GroupAllMemberModel.Member> getManager() {
        return manager;
    }

    public List<GroupAllMemberModel.Member> getMember() {
        return member;
    }

    /**
     * Replaces the list reference. Passing null makes getMember return null.
     */
    public void setMember(List<GroupAllMemberModel.Member> member) {
        this.member = member;
    }

    /**
     * The shared element class for all three role lists. Its strings default to empty and uid to
     * 0.
     */
    public static class Member {

        @Expose
        @SerializedName("uid")
        private long uid;

        @Expose
        @SerializedName("username")
        private String username = "";

        @Expose
        @SerializedName("avatar")
        private String avatar = "";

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
}
