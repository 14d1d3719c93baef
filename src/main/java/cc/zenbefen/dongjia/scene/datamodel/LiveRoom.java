/*
 * Entry of the category live list, parsed by Gson, with host details, a stream url and auction
 * resource previews nested as small static classes. Besides getters named after the wire keys, a
 * second set of getters returns the same fields under other names, and setBookState is the only
 * setter, so booking state is the one value changed locally.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 直播列表项（分类直播页）
 */
public class LiveRoom {
    @SerializedName("id")
    private long id;
    @SerializedName("sessionId")
    private long sessionId;// 拍卖场次 id
    @SerializedName("type")
    private int type;// 2 拍卖直播
    @SerializedName("title")
    private String title;
    @SerializedName("cover")
    private String cover;
    @SerializedName("videoCoverUrl")
    private String videoCoverUrl;
    @SerializedName("pullUrl")
    private PullUrl pullUrl;
    @SerializedName("state")
    private int state;// 1 预告，2 直播中，3 回放
    @SerializedName("bookState")
    private int bookState;// 1 已预约
    @SerializedName("preStartTime")
    private long preStartTime;
    @SerializedName("hot")
    private int hot;
    @SerializedName("duration")
    private String duration;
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
     * Stays null unless the payload carries the key, so callers iterating it need a null check.
     */
    @SerializedName("resources")
    private List<LiveResource> resources;

    public long getId() {
        return id;
    }

    public long getSessionId() {
        return sessionId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public PullUrl getPullUrl() {
        return pullUrl;
    }

    public int getState() {
        return state;
    }

    public int getBookState() {
        return bookState;
    }

    /**
     * Changing bookState here also changes what getSubscribeState returns, since both read the
     * same field.
     */
    public void setBookState(int bookState) {
        this.bookState = bookState;
    }

    // The names the older species-live screen reads the same values by.
    public long getLid() {
        return id;
    }

    /**
     * Returns sessionId under the other name.
     */
    public long getAsid() {
        return sessionId;
    }

    public int getSceneType() {
        return type;
    }

    public int getSubscribeState() {
        return bookState;
    }

    /**
     * Returns videoCoverUrl, the same value as getVideoCoverUrl.
     */
    public String getVideoUrl() {
        return videoCoverUrl;
    }

    /**
     * Returns state, so its values are the state codes, e.g. 2 while the room is live.
     */
    public int getVideoType() {
        return state;
    }

    /**
     * Returns the same PullUrl object as getPullUrl, not a copy.
     */
    public PullUrl getMedia() {
        return pullUrl;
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

    public List<LiveResource> getResources() {
        return resources;
    }

    /**
     * Mirrors the nested JSON object under pullUrl; both this object and its url may be null when
     * absent from the payload.
     */
    public static class PullUrl {
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * Preview of one auction resource on the list card, read-only after parsing; price is a long
     * with no unit stated here.
     */
    public static class LiveResource {
        @SerializedName("cover")
        private String cover;
        @SerializedName("price")
        private long price;
        @SerializedName("state")
        private int state;// 0 预展，1 拍卖中

        public String getCover() {
            return cover;
        }

        public long getPrice() {
            return price;
        }

        public int getState() {
            return state;
        }
    }
}
