/*
 * Gson model of an activity's detail. Every field carries @Expose, so a Gson built to skip
 * unexposed fields still reads them all. When a key is absent, the Strings keep their empty
 * defaults and the craftsman list stays an empty list. In that case creator, addr and shareUrl
 * stay null and the numbers stay zero. The model has getters only, so after parsing it is read,
 * not changed.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情
 */
public class ActivityDetailModel {

    @Expose
    @SerializedName("topicId")
    private long topicId;

    @Expose
    @SerializedName("topicType")
    private int topicType;

    @Expose
    @SerializedName("title")
    private String title = "";

    @Expose
    @SerializedName("description")
    private String description = "";

    @Expose
    @SerializedName("pic")
    private String pic = "";

    @Expose
    @SerializedName("startTime")
    private long startTime;

    @Expose
    @SerializedName("endTime")
    private long endTime;

    @Expose
    @SerializedName("talkUserNum")
    private int talkUserNum;

    /**
     * 1: 仅匠人, 2: 仅用户
     */
    @Expose
    @SerializedName("allowJoinnerType")
    private int allowJoinnerType;

    /**
     * 参与活动的匠人
     */
    @Expose
    @SerializedName("refCraftsmanUidList")
    private List<ActivityDetailModel.Craftsman> refCraftsmanUidList = new ArrayList<>();

    @Expose
    @SerializedName("creator")
    private ActivityDetailModel.Creator creator;

    @Expose
    @SerializedName("reward")
    private boolean reward;

    /**
     * The same int type and address pair as AddrModel; addr has no default and stays null when
     * absent.
     */
    @Expose
    @SerializedName("addrType")
    private int addrType;

    @Expose
    @SerializedName("addr")
    private String addr;

    @Expose
    @SerializedName("shareUrl")
    private String shareUrl;

    public long getTopicId() {
        return topicId;
    }

    public int getTopicType() {
        return topicType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPic() {
        return pic;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getTalkUserNum() {
        return talkUserNum;
    }

    public int getAllowJoinnerType() {
        return allowJoinnerType;
    }

    public List<ActivityDetailModel.Craftsman> getRefCraftsmanUidList() {
        // Returns the model's own list, so a caller that changes it changes the model.
        return refCraftsmanUidList;
    }

    public ActivityDetailModel.Creator getCreator() {
        return creator;
    }

    public boolean isReward() {
        return reward;
    }

    public int getAddrType() {
        return addrType;
    }

    public String getAddr() {
        return addr;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Nested Gson model; avatar stays empty when the key is absent, and uid stays zero.
     */
    public static class Craftsman {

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

    /**
     * Nested Gson model; avatar and username stay empty when their keys are absent.
     */
    public static class Creator {

        @Expose
        @SerializedName("uid")
        private long uid;

        @Expose
        @SerializedName("avatar")
        private String avatar = "";

        @Expose
        @SerializedName("username")
        private String username = "";

        public long getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }
    }
}
