/*
 * Gson request body for a poster. It has setters and no getters, so the values set here leave only
 * through serialisation. CraftsmanInfo inside this class means the nested type and not the
 * package-level class of the same name.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 海报请求：直播/预展的封面、标题、开播时间与工匠信息
 */
public class AuctionPreview {
    @SerializedName("id")
    private long id;
    @SerializedName("activityId")
    private long activityId;
    @SerializedName("title")
    private String title;
    @SerializedName("cover")
    private String cover;
    @SerializedName("desc")
    private String desc;
    /**
     * Only the type is fixed here. The unit is whatever the receiving service expects.
     */
    @SerializedName("startTime")
    private long startTime;
    @SerializedName("auctionCount")
    private int auctionCount;
    /**
     * Inside AuctionPreview this name resolves to the nested CraftsmanInfo, which shadows the
     * same-package class, so the two are not interchangeable.
     */
    @SerializedName("craftsman")
    private CraftsmanInfo craftsman;

    public void setId(long id) {
        this.id = id;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setAuctionCount(int auctionCount) {
        this.auctionCount = auctionCount;
    }

    public void setCraftsman(CraftsmanInfo craftsman) {
        this.craftsman = craftsman;
    }

    /**
     * The serialised keys are username, avatar, title and brief. The top-level CraftsmanInfo has
     * no title or brief.
     */
    public static class CraftsmanInfo {
        @SerializedName("username")
        private String username;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("title")
        private String title;
        @SerializedName("brief")
        private String brief;

        public void setUsername(String username) {
            this.username = username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }
    }
}
