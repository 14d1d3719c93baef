/*
 * Live-room record that Gson fills from JSON and that Android passes between components as a
 * Parcelable. It carries stream URLs, host info, start times, share text, a nested Main product,
 * playback, resource and quick-comment data, and a gift switch. The Parcel constructor and
 * writeToParcel must handle every field in the same order with matching read and write types, and
 * Main follows the same rule for its own fields. The accessors at the end return existing fields
 * under purpose-oriented names without changing them.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 纯直播
 */
public class PureLiveBean implements Parcelable {
    /**
     * id is the live id; getLiveId at the end returns this same field.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("pic")
    private String pic;
    @SerializedName("zid")
    private long zid;

    /**
     * The RTMP, HLS and FLV URLs, plus webRTCUrl below, are independent strings; this class does
     * not choose between them or require any of them, so each may be null.
     */
    @SerializedName("rtmpUrl")
    private String rtmpUrl;
    @SerializedName("hlsUrl")
    private String hlsUrl;
    @SerializedName("flvUrl")
    private String flvUrl;

    /**
     * The JSON key is webRTCUrl while the field and accessors use webRtcUrl, so the key is what
     * must match the server.
     */
    @SerializedName("webRTCUrl")
    private String webRtcUrl;

    @SerializedName("type")
    private int type;

    @SerializedName("userCount")
    private int userCount;

    /**
     * starttm and prestarttm are stored as longs without conversion; nothing here compares them or
     * assumes a unit.
     */
    @SerializedName("starttm")
    private long startTime;

    @SerializedName("prestarttm")
    private long preStartTime;

    /**
     * Host fields use the h-prefixed keys huid, husername, havatar and htitle; getUsername,
     * getAvatar and getCraftsmanTitle below return three of them.
     */
    @SerializedName("huid")
    private long hostUid;

    @SerializedName("husername")
    private String hostUsername;

    @SerializedName("havatar")
    private String hostAvatar;

    @SerializedName("htitle")
    private String hostTitle;

    @SerializedName("brief")
    private String brief;

    @SerializedName("state")
    private int state;

    /**
     * isBooked arrives as an int and stays an int, so the isBooked() getter returns the raw number
     * rather than a boolean.
     */
    @SerializedName("isBooked")
    private int booked;

    /**
     * screenDirection and resourceCount are raw ints with no constants or checks here.
     */
    @SerializedName("screenDirection")
    private int screenDirection;

    @SerializedName("resourceCount")
    private int resourceCount;

    @SerializedName("picConUrl")
    private String picConUrl;

    @SerializedName("sharepic")
    private String sharePic;

    @SerializedName("sharetitle")
    private String shareTitle;

    @SerializedName("sharedesc")
    private String shareDesc;

    /**
     * 基本产品
     */
    @SerializedName("main")
    private Main main;

    /* 回看 */
    @SerializedName("playBacks")
    private List<PlaybackBean> playBacks;

    /**
     * crowdfundingCount is parcelled between playBacks and resources; its position in that
     * sequence is what matters when reading it back.
     */
    @SerializedName("crowdfundingCount")
    private int crowdfundingCount;

    /**
     * 直播图片列表
     */
    @SerializedName("resources")
    private LiveImageNoticeBean resources;

    /**
     * 直播预设评论
     */
    @SerializedName("chat")
    private List<QuickCommentBean> chat;

    /**
     * 礼物开关   0--关   1--开
     */
    @SerializedName("giftSwitch")
    private int giftSwitch = 0;

    /**
     * Only 1 counts as on; 0, the initial value when the JSON has no giftSwitch, and any other
     * number count as off.
     */
    public boolean isGiftSwitch() {
        return giftSwitch == 1;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public long getZid() {
        return zid;
    }

    public void setZid(long zid) {
        this.zid = zid;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public String getFlvUrl() {
        return flvUrl;
    }

    public void setFlvUrl(String flvUrl) {
        this.flvUrl = flvUrl;
    }

    public String getWebRtcUrl() {
        return webRtcUrl;
    }

    public void setWebRtcUrl(String webRtcUrl) {
        this.webRtcUrl = webRtcUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getPreStartTime() {
        return preStartTime;
    }

    public void setPreStartTime(long preStartTime) {
        this.preStartTime = preStartTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getHostUid() {
        return hostUid;
    }

    public void setHostUid(long hostUid) {
        this.hostUid = hostUid;
    }

    public String getHostUsername() {
        return hostUsername;
    }

    public void setHostUsername(String hostUsername) {
        this.hostUsername = hostUsername;
    }

    public String getHostAvatar() {
        return hostAvatar;
    }

    public void setHostAvatar(String hostAvatar) {
        this.hostAvatar = hostAvatar;
    }

    public String getHostTitle() {
        return hostTitle;
    }

    public void setHostTitle(String hostTitle) {
        this.hostTitle = hostTitle;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Named like a boolean getter but returns the int from isBooked, for example 1 or 0 as sent.
     */
    public int isBooked() {
        return booked;
    }

    public void setBooked(int booked) {
        this.booked = booked;
    }

    public int getScreenDirection() {
        return screenDirection;
    }

    public void setScreenDirection(int screenDirection) {
        this.screenDirection = screenDirection;
    }

    public int getResourceCount() {
        return resourceCount;
    }

    public void setResourceCount(int resourceCount) {
        this.resourceCount = resourceCount;
    }

    public String getPicConUrl() {
        return picConUrl;
    }

    public void setPicConUrl(String picConUrl) {
        this.picConUrl = picConUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public Main getMain() {
        return main;
    }

    public void setMain(Main main) {
        this.main = main;
    }

    public List<PlaybackBean> getPlayBacks() {
        return playBacks;
    }

    public void setPlayBacks(List<PlaybackBean> playBacks) {
        this.playBacks = playBacks;
    }

    public int getCrowdfundingCount() {
        return crowdfundingCount;
    }

    public void setCrowdfundingCount(int crowdfundingCount) {
        this.crowdfundingCount = crowdfundingCount;
    }

    public LiveImageNoticeBean getResources() {
        return resources;
    }

    public void setResources(LiveImageNoticeBean resources) {
        this.resources = resources;
    }

    public List<QuickCommentBean> getChat() {
        return chat;
    }

    public void setChat(List<QuickCommentBean> chat) {
        this.chat = chat;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor, so this one is
     * needed for new PureLiveBean() and lets Gson build instances with the giftSwitch initializer
     * applied.
     */
    public PureLiveBean() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; adding, removing or reordering a
     * field on one side only shifts every later read onto the wrong bytes.
     */
    protected PureLiveBean(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.pic = in.readString();
        this.zid = in.readLong();
        this.rtmpUrl = in.readString();
        this.hlsUrl = in.readString();
        this.flvUrl = in.readString();
        this.webRtcUrl = in.readString();
        this.type = in.readInt();
        this.userCount = in.readInt();
        this.startTime = in.readLong();
        this.preStartTime = in.readLong();
        this.hostUid = in.readLong();
        this.hostUsername = in.readString();
        this.hostAvatar = in.readString();
        this.hostTitle = in.readString();
        this.brief = in.readString();
        this.state = in.readInt();
        this.booked = in.readInt();
        screenDirection = in.readInt();
        resourceCount = in.readInt();
        picConUrl = in.readString();

        this.sharePic = in.readString();
        this.shareTitle = in.readString();
        this.shareDesc = in.readString();
        // Nested parcelables are read with their own class's loader so the platform can find Main
        // and LiveImageNoticeBean; a null written by writeParcelable reads back as null.
        this.main = in.readParcelable(Main.class.getClassLoader());
        // createTypedArrayList pairs with writeTypedList and builds each element through the
        // element class's CREATOR; a list written as null comes back as null rather than empty.
        this.playBacks = in.createTypedArrayList(PlaybackBean.CREATOR);

        this.crowdfundingCount = in.readInt();
        this.resources = in.readParcelable(LiveImageNoticeBean.class.getClassLoader());
        this.chat = in.createTypedArrayList(QuickCommentBean.CREATOR);
        // giftSwitch is read last, matching its last position in writeToParcel.
        this.giftSwitch = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract for the Parcel constructor above; a new field must go
        // into the same position in both.
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.pic);
        dest.writeLong(this.zid);
        dest.writeString(this.rtmpUrl);
        dest.writeString(this.hlsUrl);
        dest.writeString(this.flvUrl);
        dest.writeString(this.webRtcUrl);
        dest.writeInt(this.type);
        dest.writeInt(this.userCount);
        dest.writeLong(this.startTime);
        dest.writeLong(this.preStartTime);
        dest.writeLong(this.hostUid);
        dest.writeString(this.hostUsername);
        dest.writeString(this.hostAvatar);
        dest.writeString(this.hostTitle);
        dest.writeString(this.brief);
        dest.writeInt(this.state);
        dest.writeInt(this.booked);
        dest.writeInt(screenDirection);
        dest.writeInt(resourceCount);
        dest.writeString(picConUrl);
        dest.writeString(this.sharePic);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareDesc);
        // writeParcelable records the object's class name before its data, which is why the reader
        // only needs a class loader.
        dest.writeParcelable(this.main, flags);
        dest.writeTypedList(this.playBacks);

        dest.writeInt(this.crowdfundingCount);
        dest.writeParcelable(this.resources, flags);
        dest.writeTypedList(this.chat);
        dest.writeInt(this.giftSwitch);
    }

    /**
     * The Parcelable mechanism looks up this public static CREATOR, which delegates to the Parcel
     * constructor.
     */
    public static final Creator<PureLiveBean> CREATOR = new Creator<PureLiveBean>() {
        @Override
        public PureLiveBean createFromParcel(Parcel source) {
            return new PureLiveBean(source);
        }

        @Override
        public PureLiveBean[] newArray(int size) {
            return new PureLiveBean[size];
        }
    };

    /**
     * 直播基本产品
     */
    public static class Main implements Parcelable {
        /**
         * Main, the nested product, is parcelled as its own unit inside PureLiveBean: resource id
         * and type, title, price, picture, stock, flash-sale flag and detail, SKU id and a
         * multi-SKU flag.
         */
        @SerializedName("resourceId")
        private long resourceId;
        @SerializedName("resourceType")
        private int resourceType;
        @SerializedName("title")
        private String title;
        /**
         * price is a String, so it is kept as the JSON text gives it and no arithmetic happens
         * here.
         */
        @SerializedName("price")
        private String price;
        @SerializedName("pic")
        private String pic;
        @SerializedName("stock")
        private long stock;
        @SerializedName("flashSale")
        private boolean flashSale;
        /**
         * flashSaleDetail may be null; it goes through writeParcelable, so FlashSaleBean has to be
         * Parcelable.
         */
        @SerializedName("flashSaleDetail")
        private FlashSaleBean flashSaleDetail;
        @SerializedName("skuId")
        private long skuId;
        @SerializedName("hasMoreSkuId")
        private boolean hasMoreSkuId;

        public long getResourceId() {
            return resourceId;
        }

        public void setResourceId(long resourceId) {
            this.resourceId = resourceId;
        }

        public int getResourceType() {
            return resourceType;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public long getStock() {
            return stock;
        }

        public void setStock(long stock) {
            this.stock = stock;
        }

        public boolean isFlashSale() {
            return flashSale;
        }

        public void setFlashSale(boolean flashSale) {
            this.flashSale = flashSale;
        }

        public FlashSaleBean getFlashSaleDetail() {
            return flashSaleDetail;
        }

        public void setFlashSaleDetail(FlashSaleBean flashSaleDetail) {
            this.flashSaleDetail = flashSaleDetail;
        }

        public long getSkuId() {
            return skuId;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public boolean isHasMoreSkuId() {
            return hasMoreSkuId;
        }

        public void setHasMoreSkuId(boolean hasMoreSkuId) {
            this.hasMoreSkuId = hasMoreSkuId;
        }

        /**
         * No-arg constructor kept alongside the Parcel one for direct creation and for Gson.
         */
        public Main() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.resourceId);
            dest.writeInt(this.resourceType);
            dest.writeString(this.title);
            dest.writeString(this.price);
            dest.writeString(this.pic);
            dest.writeLong(this.stock);
            // Each boolean is stored as a byte, 1 for true and 0 for false, and read back with !=
            // 0.
            dest.writeByte(this.flashSale ? (byte) 1 : (byte) 0);
            dest.writeParcelable(this.flashSaleDetail, flags);
            dest.writeLong(this.skuId);
            dest.writeByte(this.hasMoreSkuId ? (byte) 1 : (byte) 0);
        }

        /**
         * Mirrors writeToParcel field by field, including the byte-encoded flags in seventh and
         * tenth place.
         */
        protected Main(Parcel in) {
            this.resourceId = in.readLong();
            this.resourceType = in.readInt();
            this.title = in.readString();
            this.price = in.readString();
            this.pic = in.readString();
            this.stock = in.readLong();
            this.flashSale = in.readByte() != 0;
            this.flashSaleDetail = in.readParcelable(FlashSaleBean.class.getClassLoader());
            this.skuId = in.readLong();
            this.hasMoreSkuId = in.readByte() != 0;
        }

        /**
         * CREATOR for Main, which readParcelable in PureLiveBean's Parcel constructor finds
         * through the class loader.
         */
        public static final Creator<Main> CREATOR = new Creator<Main>() {
            public Main createFromParcel(Parcel source) {
                return new Main(source);
            }

            public Main[] newArray(int size) {
                return new Main[size];
            }
        };
    }

    // region 按用途取值

    public long getLiveId() {
        // Returns id, the same value as getId; this region renames fields for callers without
        // copying or converting them.
        return id;
    }

    /**
     * The cover is the pic field, not sharePic or picConUrl.
     */
    public String getCover() {
        return pic;
    }

    public String getUsername() {
        return hostUsername;
    }

    public String getAvatar() {
        return hostAvatar;
    }

    /**
     * Returns hostTitle, read from the htitle key.
     */
    public String getCraftsmanTitle() {
        return hostTitle;
    }

    // endregion
}
