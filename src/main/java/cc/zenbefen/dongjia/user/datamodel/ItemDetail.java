package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemDetail implements Serializable {

    @SerializedName("pvid")
    private String pvid;

    @SerializedName("itemType")
    private int itemType;

    @SerializedName("id")
    private long id;

    @SerializedName("auctionItemInfo")
    private AuctionInfo auctionItemInfo;

    @SerializedName("iid")
    private long iid;

    @SerializedName("trackExtra")
    private String trackExtra;

    @SerializedName("type")
    private int type;

    @SerializedName("addr")
    private String addr;

    @SerializedName("auctionLiveInfo")
    private LiveInfo auctionLiveInfo;

    @SerializedName("videoUrl")
    private String videoUrl;

    @SerializedName("crowdfundingInfo")
    private GoodsInfo crowdfundingInfo;

    @SerializedName("cardInfo")
    private String cardInfo;

    @SerializedName("cover")
    private String cover;

    @SerializedName("bitVideoOwner")
    private VideoOwner bitVideoOwner;

    @SerializedName("videoDesc")
    private String videoDesc;

    @SerializedName("videoTimeLength")
    private int videoTimeLength;

    public int getItemType() {
        return itemType;
    }

    public long getId() {
        return id;
    }

    public AuctionInfo getAuctionItemInfo() {
        return auctionItemInfo;
    }

    public long getIid() {
        return iid;
    }

    public String getTrackExtra() {
        return trackExtra;
    }

    public int getType() {
        return type;
    }

    public String getAddr() {
        return addr;
    }

    public LiveInfo getAuctionLiveInfo() {
        return auctionLiveInfo;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public GoodsInfo getCrowdfundingInfo() {
        return crowdfundingInfo;
    }

    public String getCardInfo() {
        return cardInfo;
    }

    public String getCover() {
        return cover;
    }

    public VideoOwner getBitVideoOwner() {
        return bitVideoOwner;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public int getVideoTimeLength() {
        return videoTimeLength;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    /**
     * The auction a recommended item is in; pushOn is the user's reminder switch.
     */
    public static class AuctionInfo implements Serializable {

        @SerializedName("auctionId")
        private long auctionId;

        @SerializedName("price")
        private String price;

        @SerializedName("pushOn")
        private boolean pushOn;

        @SerializedName("djType")
        private int djType;

        @SerializedName("djAddr")
        private String djAddr;

        public long getAuctionId() {
            return auctionId;
        }

        public String getPrice() {
            return price;
        }

        public boolean isPushOn() {
            return pushOn;
        }

        public void setPushOn(boolean pushOn) {
            this.pushOn = pushOn;
        }

        public int getDjType() {
            return djType;
        }

        public String getDjAddr() {
            return djAddr;
        }
    }

    /**
     * The live a recommended item belongs to.
     */
    public static class LiveInfo implements Serializable {

        @SerializedName("title")
        private String title;

        @SerializedName("djType")
        private int djType;

        @SerializedName("djAddr")
        private String djAddr;

        public String getTitle() {
            return title;
        }

        public int getDjType() {
            return djType;
        }

        public String getDjAddr() {
            return djAddr;
        }
    }

    /**
     * Who posted a recommended video.
     */
    public static class VideoOwner implements Serializable {

        @SerializedName("avatar")
        private String avatar;

        @SerializedName("nickname")
        private String nickname;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
