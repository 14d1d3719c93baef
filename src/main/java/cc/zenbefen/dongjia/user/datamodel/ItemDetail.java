/*
 * Gson model of one recommended entry whose shape varies. Besides ids, type and addr, and
 * trackExtra, it can carry an auction, a live, a crowdfunding GoodsInfo, an ItemBean card, or
 * video fields with a VideoOwner. Each nested object is null when its key is missing, so each must
 * be checked before use. The nested AuctionInfo and LiveInfo turn into display beans through
 * toBean, which copies their fields into a new bean on each call; GoodsInfo builds its own card
 * through getGoodsCard.
 */
package cc.zenbefen.dongjia.user.datamodel;

import cc.zenbefen.dongjia.beans.display.AuctionInfoBean;
import cc.zenbefen.dongjia.beans.display.AuctionLiveBean2;
import cc.zenbefen.dongjia.beans.display.ItemBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemDetail implements Serializable {

    /**
     * Written by parsing or by setPvid, the only setter on the outer class.
     */
    @SerializedName("pvid")
    private String pvid;

    @SerializedName("itemType")
    private int itemType;

    /**
     * id and iid come from separate keys; each reads 0 when absent, so one cannot stand in for the
     * other.
     */
    @SerializedName("id")
    private long id;

    /**
     * Null unless the JSON has an auctionItemInfo object.
     */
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

    /**
     * Null unless the JSON has an auctionLiveInfo object.
     */
    @SerializedName("auctionLiveInfo")
    private LiveInfo auctionLiveInfo;

    @SerializedName("videoUrl")
    private String videoUrl;

    /**
     * Parsed into a GoodsInfo, so its cached card belongs to this ItemDetail's copy alone.
     */
    @SerializedName("crowdfundingInfo")
    private GoodsInfo crowdfundingInfo;

    /**
     * ItemBean is filled straight from the cardInfo object by Gson; its fields are defined outside
     * this class.
     */
    @SerializedName("cardInfo")
    private ItemBean cardInfo;

    @SerializedName("cover")
    private String cover;

    @SerializedName("bitVideoOwner")
    private VideoOwner bitVideoOwner;

    @SerializedName("videoDesc")
    private String videoDesc;

    /**
     * A plain int, 0 when the key is missing.
     */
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

    public ItemBean getCardInfo() {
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

        @SerializedName("title")
        private String title;

        @SerializedName("cover")
        private String cover;

        @SerializedName("coupon")
        private String coupon;

        @SerializedName("price")
        private long price;

        @SerializedName("currentPrice")
        private long currentPrice;

        @SerializedName("state")
        private int state;

        @SerializedName("planStartTime")
        private long planStartTime;

        @SerializedName("planEndTime")
        private long planEndTime;

        @SerializedName("offerCountTotal")
        private long offerCountTotal;

        /**
         * Has a setter so the flag can change in place. toBean does not copy it, so the bean
         * carries no reminder state.
         */
        @SerializedName("pushOn")
        private boolean pushOn;

        /**
         * djType and djAddr are not copied by toBean either; callers read them from here.
         */
        @SerializedName("djType")
        private int djType;

        @SerializedName("djAddr")
        private String djAddr;

        public long getAuctionId() {
            return auctionId;
        }

        public long getPrice() {
            return price;
        }

        /**
         * The auction card (AuctionCardViewHolder) data; prices are in fen.
         */
        public AuctionInfoBean toBean() {
            // A new bean on every call, so changes made to one bean do not reach this object or
            // other beans.
            AuctionInfoBean bean = new AuctionInfoBean();
            bean.setCover(cover);
            bean.setTitle(title);
            bean.setCouponText(coupon);
            // The bean's itemId receives auctionId, the only id AuctionInfo holds.
            bean.setItemId(auctionId);
            // price and currentPrice are set as two separate values; nothing here compares them.
            bean.setPrice(price);
            bean.setCurrentPrice(currentPrice);
            bean.setState(state);
            bean.setPlanStartTime(planStartTime);
            bean.setPlanEndTime(planEndTime);
            bean.setOfferCountTotal(offerCountTotal);
            return bean;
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

        /**
         * Copied into the bean as its id by toBean.
         */
        @SerializedName("id")
        private long id;

        @SerializedName("title")
        private String title;

        @SerializedName("cover")
        private String cover;

        @SerializedName("type")
        private int type;

        @SerializedName("state")
        private int state;

        @SerializedName("hot")
        private long hot;

        @SerializedName("preStartTime")
        private long preStartTime;

        @SerializedName("craftsmanName")
        private String craftsmanName;

        @SerializedName("craftsmanAvatar")
        private String craftsmanAvatar;

        /**
         * Like AuctionInfo, djType and djAddr stay out of the bean and are read from here.
         */
        @SerializedName("djType")
        private int djType;

        @SerializedName("djAddr")
        private String djAddr;

        public String getTitle() {
            return title;
        }

        /**
         * The live card (LiveCardViewHolder) data.
         */
        public AuctionLiveBean2 toBean() {
            // A fresh bean per call, as in AuctionInfo.toBean.
            AuctionLiveBean2 bean = new AuctionLiveBean2();
            bean.setId(id);
            bean.setCover(cover);
            bean.setTitle(title);
            bean.setType(type);
            bean.setState(state);
            bean.setHot(hot);
            bean.setPreStartTime(preStartTime);
            // The avatar and the name are packed into one CraftsmanInfo, avatar first; either may
            // be null when its key is missing.
            bean.setCraftsman(new AuctionLiveBean2.CraftsmanInfo(craftsmanAvatar, craftsmanName));
            return bean;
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

        /**
         * bitVideoOwner is null when its key is missing; when present, each of these two strings
         * can still be null on its own.
         */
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
