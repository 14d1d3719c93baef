/*
 * Gson model of one live list entry: top-level keys describe the room, its craftsman and playback,
 * and pullUrls and resources map onto the nested LiveVideoSource and LiveGoods classes. A second
 * set of getters, getLid, getAsid, getLiveStatus, getLiveUrl and getGoodsList, returns the same
 * fields under other names, next to replay. selected is local state that Gson skips, and bookState
 * has a setter so a reminder can be updated in place.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 直播列表项（HomePageApi.fetchLiveList）：直播间、匠人、拉流地址与带货商品
 */
public class LiveItem {

    @SerializedName("liveId")
    private long liveId;

    @SerializedName("sessionId")
    private long sessionId;

    /**
     * 2 拍卖直播（带拍品），其他为普通直播
     */
    @SerializedName("type")
    private int type;

    /**
     * 1 预展，2 直播中，3 回放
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
     * Kept as a string exactly as sent.
     */
    @SerializedName("duration")
    private String duration;

    /**
     * 0 未提醒，1 已提醒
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

    /**
     * 封面视频，没有拉流地址时播放
     */
    @SerializedName("videoCoverUrl")
    private String videoCoverUrl;

    /**
     * Null when the key is absent; getLiveUrl checks for that before reading flvUrl.
     */
    @SerializedName("pullUrls")
    private LiveVideoSource pullUrls;

    @SerializedName("resources")
    private List<LiveGoods> resources;

    /**
     * 本地状态：刷新后选中的项，首次播放封面视频时从头播放
     */
    private transient boolean selected;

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

    /**
     * Lets a reminder change be shown without refetching; the values keep the 0/1 meaning given
     * above.
     */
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

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public LiveVideoSource getPullUrls() {
        return pullUrls;
    }

    public List<LiveGoods> getResources() {
        return resources;
    }

    /**
     * Because the field is transient, Gson neither reads nor writes it, so a freshly parsed item
     * starts as false.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Older live home: the room's replay, when it has one.
     */
    @SerializedName("replay")
    private Replay replay;

    /**
     * Returns the same value as getLiveId under another name, just as getAsid does for sessionId
     * and getLiveStatus for state.
     */
    public long getLid() {
        return liveId;
    }

    public long getAsid() {
        return sessionId;
    }

    public int getLiveStatus() {
        return state;
    }

    /**
     * The stream address the list plays (flv), or null.
     */
    public String getLiveUrl() {
        // Picks only the flv address, while the rtmp, hls and acc addresses stay reachable through
        // getPullUrls. A room that has pullUrls but no flvUrl also yields null.
        return pullUrls == null ? null : pullUrls.getFlvUrl();
    }

    /**
     * Returns the same list object as getResources, not a copy.
     */
    public List<LiveGoods> getGoodsList() {
        return resources;
    }

    public Replay getReplay() {
        return replay;
    }

    /**
     * Replay holds only the playback URL.
     */
    public static class Replay {
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * 直播间里的商品
     */
    public static class LiveGoods {

        @SerializedName("id")
        private long id;

        @SerializedName("iid")
        private long iid;

        /**
         * 1 点击进入拍卖专场，其他进入拍品详情
         */
        @SerializedName("type")
        private int type;

        @SerializedName("cover")
        private String cover;

        /**
         * 分
         */
        @SerializedName("price")
        private long price;

        /**
         * 小于 0 不显示，0 预展中，1 拍卖中，其他已结束
         */
        @SerializedName("state")
        private int state;

        public long getId() {
            return id;
        }

        public long getIid() {
            return iid;
        }

        /**
         * Decides the click target by the values above; 0 when absent leads to item details.
         */
        public int getType() {
            return type;
        }

        public String getCover() {
            return cover;
        }

        public long getPrice() {
            return price;
        }

        /**
         * Any value above 1, such as 2, counts as ended, and any negative value hides the state.
         */
        public int getState() {
            return state;
        }
    }

    /**
     * 直播拉流地址
     */
    public static class LiveVideoSource {

        /**
         * Four alternative addresses for one stream; each is null when its key is absent.
         */
        @SerializedName("rtmpUrl")
        private String rtmpUrl;

        @SerializedName("flvUrl")
        private String flvUrl;

        @SerializedName("hlsUrl")
        private String hlsUrl;

        @SerializedName("accUrl")
        private String accUrl;

        public String getRtmpUrl() {
            return rtmpUrl;
        }

        public String getFlvUrl() {
            return flvUrl;
        }

        public String getHlsUrl() {
            return hlsUrl;
        }

        public String getAccUrl() {
            return accUrl;
        }
    }
}
