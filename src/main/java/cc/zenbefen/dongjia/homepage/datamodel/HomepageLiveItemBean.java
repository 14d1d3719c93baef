package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 直播列表项：直播间、匠人与带货商品
 */
public class HomepageLiveItemBean {

    @SerializedName("liveId")
    private long liveId;

    @SerializedName("sessionId")
    private long sessionId;

    /**
     * 1 直播，2 回放
     */
    @SerializedName("type")
    private int type;

    /**
     * 1 直播中，2 预告，3 已结束
     */
    @SerializedName("state")
    private int state;

    @SerializedName("title")
    private String title;

    @SerializedName("cover")
    private String cover;

    @SerializedName("preStartTime")
    private long preStartTime;

    @SerializedName("hot")
    private int hot;

    /**
     * 回放时长文案
     */
    @SerializedName("duration")
    private String duration;

    /**
     * 1 已预约
     */
    @SerializedName("bookState")
    private int bookState;

    @SerializedName("pvid")
    private String pvid;

    @SerializedName("goldMedalImage")
    private String goldMedalImage;

    @SerializedName("craftsmanUserId")
    private long craftsmanUserId;

    @SerializedName("craftsmanName")
    private String craftsmanName;

    @SerializedName("craftsmanAvatar")
    private String craftsmanAvatar;

    @SerializedName("craftsmanTitle")
    private String craftsmanTitle;

    @SerializedName("craftsmanCity")
    private String craftsmanCity;

    @SerializedName("resources")
    private List<Resource> resources;

    public long getLiveId() {
        return liveId;
    }

    public long getSessionId() {
        return sessionId;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public long getPreStartTime() {
        return preStartTime;
    }

    public int getHot() {
        return hot;
    }

    public String getDuration() {
        return duration;
    }

    public int getBookState() {
        return bookState;
    }

    public void setBookState(int bookState) {
        this.bookState = bookState;
    }

    public String getPvid() {
        return pvid;
    }

    public String getGoldMedalImage() {
        return goldMedalImage;
    }

    public long getCraftsmanUserId() {
        return craftsmanUserId;
    }

    public String getCraftsmanName() {
        return craftsmanName;
    }

    public String getCraftsmanAvatar() {
        return craftsmanAvatar;
    }

    public String getCraftsmanTitle() {
        return craftsmanTitle;
    }

    public String getCraftsmanCity() {
        return craftsmanCity;
    }

    public List<Resource> getResources() {
        return resources;
    }

    /**
     * 直播间里的商品
     */
    public static class Resource {

        @SerializedName("id")
        private long id;

        @SerializedName("cover")
        private String cover;

        /**
         * 分
         */
        @SerializedName("price")
        private long price;

        public long getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }

        public long getPrice() {
            return price;
        }
    }
}
