/*
 * Represents one home-feed entry parsed by Gson. It carries flat goods fields next to nested
 * blocks for an auction lot, a live auction session, a crowdfunding activity, a community video
 * post and a banner. The to...Bean methods turn the goods fields and three of the nested blocks
 * into display beans on the first call. Each keeps its result in its own cache field, so later
 * calls return that same object. pvid is transient and has to be set by the caller.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import cc.zenbefen.dongjia.beans.display.AuctionInfoBean;
import cc.zenbefen.dongjia.beans.display.AuctionLiveBean2;
import cc.zenbefen.dongjia.beans.display.ItemBean;
import cc.zenbefen.dongjia.beans.display.RecommendCrowdfundingBean;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeItem extends ValueHolder{
    /**
     * Several view type values repeat: A, C and F all equal 2, and D and E both equal 1. Code
     * comparing a type number cannot tell these names apart, and two constants with the same value
     * cannot both be case labels in one switch.
     */
    public static final int VIEW_TYPE_A = 2; // 轮播图
    public static final int VIEW_TYPE_B = 3; // 活动
    public static final int VIEW_TYPE_C = 2; // 文字导航
    public static final int VIEW_TYPE_D = 1; // 拍卖直播 - 老
    public static final int VIEW_TYPE_E = 1; // 装修直播 - 老
    public static final int VIEW_TYPE_F = 2; // 推荐视频
    public static final int VIEW_TYPE_G = 5; // 拍卖直播
    public static final int VIEW_TYPE_H = 4; // 在拍/预拍
    public static final int VIEW_TYPE_I = 6; // 推荐商品
    public static final int VIEW_TYPE_J = 8; // 公式化的电子商品

    /**
     * The JSON key is spelled "videoTimeLenth", and Gson matches keys exactly, so only that
     * spelling fills videoTimeLength.
     */
    @SerializedName("videoTimeLenth")
    @Expose
    private int videoTimeLength;

    @SerializedName("bitVideoOwner")
    @Expose
    private VideoOwner bitVideoOwner;

    /**
     * This block is the source for toAuctionInfoBean; like the other nested blocks, it is null
     * when the JSON lacks its key.
     */
    @SerializedName("auctionItemInfo")
    private SessionItem auctionItemInfo;

    @SerializedName("auctionLiveInfo")
    private LiveSession2 auctionLiveInfo;

    @SerializedName("crowdfundingInfo")
    private ActivityItem crowdfundingInfo;

    @SerializedName("communityInfo")
    private VideoPost communityInfo;

    /** 所在列表请求的 pvid，不从数据解析 */
    private transient String pvid;


    @SerializedName("banner")
    private AutoPlayList banner;

    @SerializedName("billboardTag")
    private String billboardTag;

    @SerializedName("coupon")
    private String coupon;

    @SerializedName("tags")
    private List<TagItem> tags;

    @SerializedName("sessionType")
    private int sessionType;

    @SerializedName("sessionId")
    private int sessionId;

    /**
     * 单位
     */
    @SerializedName("unitPrice")
    private String unitPrice;

    /**
     * These four caches are filled lazily by the to...Bean methods, and no setter clears them. If
     * title, price or a nested block changes after the first conversion, the cached bean still
     * shows the old values.
     */
    private ItemBean itemBeanCache;
    private AuctionInfoBean auctionInfoCache;
    private RecommendCrowdfundingBean crowdfundingCache;
    private AuctionLiveBean2 auctionLiveCache;

    /**
     * Three ids come from separate keys: "id" fills goodsId, "iid" fills objectId and "itemId"
     * fills itemId. As primitives, each reads 0 when its key is missing.
     */
    @SerializedName("id")
    private long goodsId;

    @SerializedName("iid")
    private long objectId;

    @SerializedName("itemId")
    private long itemId;

    @SerializedName("title")
    private String title;

    @SerializedName("cover")
    private String cover;

    @SerializedName("username")
    private String username;

    @SerializedName("price")
    private String price;

    @SerializedName("city")
    private String city;

    @SerializedName("addr")
    private String addr;

    @SerializedName("content")
    private String content;

    @SerializedName("itemType")
    private int itemType;

    @SerializedName("type")
    private int type;

    @SerializedName("saleType")
    private int saleType;

    @SerializedName("floorType")
    private int floorType;

    /**
     * promotionPrice and couponAmount default to 0 and go into ItemBean unchanged, whereas price
     * is first passed through MoneyUtils.parseYuanToFen.
     */
    @SerializedName("promotionPrice")
    private long promotionPrice = 0;

    @SerializedName("couponAmount")
    private long couponAmount = 0;

    @Expose
    @SerializedName("videoURL")
    private String videoUrl;
    @Expose
    @SerializedName("videoDesc")
    private String videoDesc;


    /**
     * On the first call, builds the bean from cover, title, the coupon text, price converted by
     * MoneyUtils.parseYuanToFen, promotionPrice and couponAmount, in that order.
     */
    public ItemBean toItemBean() {
        if (itemBeanCache == null){
            itemBeanCache = new ItemBean(
                    getCover(),
                    getTitle(),
                    getCoupon(),
                    MoneyUtils.parseYuanToFen(getPrice()),
                    promotionPrice,
                    couponAmount
            );
        }
        return itemBeanCache;
    }

    /**
     * If auctionItemInfo is null on the first call, the cache holds an empty AuctionInfoBean. It
     * stays empty even after auctionItemInfo is set later, because the null check on the cache no
     * longer passes.
     */
    public AuctionInfoBean toAuctionInfoBean() {
        if (auctionInfoCache == null) {
            auctionInfoCache = new AuctionInfoBean();
            if (getAuctionItemInfo() != null) {
                // Copies thirteen values from the SessionItem one at a time; a value added to
                // either type appears in the bean only if it is copied here by hand.
                SessionItem sessionItem = getAuctionItemInfo();
                auctionInfoCache.setCover(sessionItem.getCover());
                auctionInfoCache.setTitle(sessionItem.getTitle());
                // The lot's coupon becomes the bean's couponText.
                auctionInfoCache.setCouponText(sessionItem.getCoupon());
                auctionInfoCache.setItemId(sessionItem.getItemId());
                auctionInfoCache.setPrice(sessionItem.getPrice());
                auctionInfoCache.setCurrentPrice(sessionItem.getCurrentPrice());
                auctionInfoCache.setState(sessionItem.getState());
                auctionInfoCache.setPlanStartTime(sessionItem.getPlanStartTime());
                auctionInfoCache.setPlanEndTime(sessionItem.getPlanEndTime());
                auctionInfoCache.setStartTime(sessionItem.getStartTime());
                // The bean's sessionType comes from the nested SessionItem, not from this item's
                // own sessionType field.
                auctionInfoCache.setSessionType(sessionItem.getSessionType());
                auctionInfoCache.setOfferCountTotal(sessionItem.getOfferCountTotal());
                auctionInfoCache.setOfferPerson(sessionItem.getOfferPerson());
            }
        }
        return auctionInfoCache;
    }

    /**
     * Uses the same lazy pattern: a null crowdfundingInfo on the first call leaves an empty bean
     * cached for good.
     */
    public RecommendCrowdfundingBean toCrowdfundingBean() {
        if (crowdfundingCache == null) {
            crowdfundingCache = new RecommendCrowdfundingBean();
            if (getCrowdfundingInfo() != null) {
                ActivityItem activityItem = getCrowdfundingInfo();
                // Some source names differ from the bean's: cover is read from getPic and paidNum
                // from getPaidNumber.
                crowdfundingCache.setCover(activityItem.getPic());
                crowdfundingCache.setCouponText(activityItem.getCoupon());
                crowdfundingCache.setTitle(activityItem.getTitle());
                crowdfundingCache.setPrice(activityItem.getPrice());
                crowdfundingCache.setPaidAmount(activityItem.getPaidAmount());
                crowdfundingCache.setPaidNum(activityItem.getPaidNumber());
                crowdfundingCache.setTargetType(activityItem.getTargetType());
                crowdfundingCache.setTargetValue(activityItem.getTargetValue());
                crowdfundingCache.setOriginPrice(activityItem.getOriginPrice());
            }
        }
        return crowdfundingCache;
    }


    public AuctionLiveBean2 toAuctionLiveBean() {
        if (auctionLiveCache == null) {
            auctionLiveCache = new AuctionLiveBean2();
            if (getAuctionLiveInfo() != null) {
                LiveSession2 liveSession2 = getAuctionLiveInfo();
                auctionLiveCache.setCover(liveSession2.getCover());
                auctionLiveCache.setTitle(liveSession2.getTitle());
                auctionLiveCache.setType(liveSession2.getType());
                auctionLiveCache.setId(liveSession2.getId());
                // Craftsman info is built only when the session has a craftsman; otherwise the
                // bean's craftsman is never set, so readers of the bean must allow for its
                // absence.
                if (liveSession2.getCraftsman() != null) {
                    auctionLiveCache.setCraftsman(new AuctionLiveBean2.CraftsmanInfo(liveSession2.getCraftsman().getAvatar(), liveSession2.getCraftsman()
                            .getName()));
                }
                auctionLiveCache.setPreStartTime(liveSession2.getPreStartTime());
                auctionLiveCache.setState(liveSession2.getState());
                auctionLiveCache.setHot(liveSession2.getHot());
            }
        }
        return auctionLiveCache;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    //region getAndSet

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public AutoPlayList getBanner() {
        return banner;
    }

    public void setBanner(AutoPlayList banner) {
        this.banner = banner;
    }

    public List<TagItem> getTags() {
        return tags;
    }

    public void setTags(List<TagItem> tags) {
        this.tags = tags;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public ActivityItem getCrowdfundingInfo() {
        return crowdfundingInfo;
    }

    public void setCrowdfundingInfo(ActivityItem crowdfundingInfo) {
        this.crowdfundingInfo = crowdfundingInfo;
    }

    public String getPvid() {
        return pvid;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    public VideoPost getCommunityInfo() {
        return communityInfo;
    }

    public void setCommunityInfo(VideoPost communityInfo) {
        this.communityInfo = communityInfo;
    }

    public String getBillboardTag() {
        return billboardTag;
    }

    public void setBillboardTag(String billboardTag) {
        this.billboardTag = billboardTag;
    }

    public LiveSession2 getAuctionLiveInfo() {
        return auctionLiveInfo;
    }

    public void setAuctionLiveInfo(LiveSession2 auctionLiveInfo) {
        this.auctionLiveInfo = auctionLiveInfo;
    }

    public SessionItem getAuctionItemInfo() {
        return auctionItemInfo;
    }

    public void setAuctionItemInfo(SessionItem auctionItemInfo) {
        this.auctionItemInfo = auctionItemInfo;
    }

    public VideoOwner getBitVideoOwner() {
        return bitVideoOwner;
    }

    public void setBitVideoOwner(VideoOwner bitVideoOwner) {
        this.bitVideoOwner = bitVideoOwner;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public int getFloorType() {
        return floorType;
    }

    public void setFloorType(int floorType) {
        this.floorType = floorType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public int getVideoTimeLength() {
        return videoTimeLength;
    }

    public void setVideoTimeLength(int videoTimeLength) {
        this.videoTimeLength = videoTimeLength;
    }
    //endregion
    public static class CardInfo {

        /**
         * Card content for a tag, parsed from the "tagVo" object; jumpType is boxed, so it is null
         * when the key is absent.
         */
        @SerializedName("title")
        private String title;
        @SerializedName("cardPic")
        private String cardPic;
        @SerializedName("detailPic")
        private String detailPic;
        @SerializedName("jumpType")
        private Integer jumpType;
        @SerializedName("jumpUrl")
        private String jumpUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCardPic() {
            return cardPic;
        }

        public void setCardPic(String cardPic) {
            this.cardPic = cardPic;
        }

        public String getDetailPic() {
            return detailPic;
        }

        public void setDetailPic(String detailPic) {
            this.detailPic = detailPic;
        }

        public Integer getJumpType() {
            return jumpType;
        }

        public void setJumpType(Integer jumpType) {
            this.jumpType = jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

    }

    /**
     * One tag of a home item: type is a plain int that defaults to 0, and tagVo is null when the
     * JSON leaves it out, so check it before calling CardInfo getters.
     */
    public static class TagItem{

        @SerializedName("type")
        private int type;
        @SerializedName("tagVo")
        private CardInfo tagVo;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public CardInfo getTagVo() {
            return tagVo;
        }

        public void setTagVo(CardInfo tagVo) {
            this.tagVo = tagVo;
        }

    }
}
