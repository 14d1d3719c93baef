/*
 * Holds the full detail of one auction item as Gson binds it from JSON. Each field takes the key
 * named in its @SerializedName, not its Java name, and nested lists and objects are filled through
 * the static nested types and other data-model types. Most members are getter/setter pairs with no
 * checks, so missing keys pass straight through: absent primitive numbers read as 0, while an
 * absent Long, string, list or object reads as null. A small set of extra methods lets later
 * updates overwrite the planned start and end times and record a local finish time. It also adds
 * alternate names for the creator's user id, the item id and the certificate images.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import cc.zenbefen.dongjia.beans.advisor.AdvisorBean;

import java.util.List;

/**
 * 拍品信息
 */
public class AuctionDetail {

    /**
     * itemId is a boxed Long, unlike every other id here, so a missing or null "itemId" key leaves
     * it null. getItemId passes that null on, and unboxing it into a long throws
     * NullPointerException; getId maps it to 0 instead.
     */
    @SerializedName("itemId")
    private Long itemId;
    @SerializedName("coverVideo")
    private VideoInfo coverVideo;
    @SerializedName("title")
    private String title;
    @SerializedName("craftsName")
    private String craftsName;
    @SerializedName("craftsAvatar")
    private String craftsAvatar;
    @SerializedName("craftsTitle")
    private String craftsTitle;
    /**
     * sessionType, auctionType and state are raw ints kept exactly as received; nothing in this
     * class limits their range or turns them into named states.
     */
    @SerializedName("sessionType")
    private int sessionType;
    @SerializedName("auctionType")
    private int auctionType;
    /**
     * planStartTime and planEndTime are also written by setLatestStartTime and setLatestEndTime.
     * After such a call, the getters return the newer value, and nothing records that it differs
     * from the parsed one.
     */
    @SerializedName("planStartTime")
    private long planStartTime;
    @SerializedName("planEndTime")
    private long planEndTime;
    @SerializedName("state")
    private int state;
    @SerializedName("audit")
    private AuditInfo audit;
    @SerializedName("description")
    private String description;
    /**
     * The price-related longs (price, currentPrice, interval, sessionDeposit, referPrice) are
     * stored as received; this class does no unit conversion, rounding or comparison between them.
     */
    @SerializedName("price")
    private long price;
    @SerializedName("currentPrice")
    private long currentPrice;
    @SerializedName("interval")
    private long interval;
    @SerializedName("sessionDeposit")
    private long sessionDeposit;
    @SerializedName("referPrice")
    private long referPrice;
    @SerializedName("sessionId")
    private long sessionId;
    @SerializedName("muid")
    private long muid;
    @SerializedName("craftsUserId")
    private long craftsUserId;
    @SerializedName("zid")
    private long zid;
    /**
     * The explicit 0 equals the Java default for int, so a response without "bestStatus" reads as
     * 0 either way.
     */
    @SerializedName("bestStatus")
    private int bestStatus=0;

    /**
     * holdRecords is declared further down; Java resolves the field regardless of declaration
     * order, and its setter sits near the other list accessors.
     */
    public List<HoldRecord> getHoldRecords() {
        return holdRecords;
    }

    public int getBestStatus() {
        return bestStatus;
    }

    public void setBestStatus(int bestStatus) {
        this.bestStatus = bestStatus;
    }

    /**
     * The JSON key "itemRecommenderDongge" differs from the field name. Renaming the field is
     * harmless, but editing the annotation string stops the recommender from being parsed and
     * leaves it null.
     */
    @SerializedName("itemRecommenderDongge")
    private AdvisorBean itemRecommender;
    public AdvisorBean getItemRecommender() {
        return itemRecommender;
    }

    public void setItemRecommender(AdvisorBean itemRecommender) {
        this.itemRecommender = itemRecommender;
    }
    /**
     * Each image list is bound from a key ending in "List" that the field name drops. The getters
     * return the stored list itself, so a caller that adds or removes entries changes this object.
     */
    @SerializedName("coverImageList")
    private List<ImageInfo> coverImages;
    @SerializedName("certImageList")
    private List<ImageInfo> certImages;
    @SerializedName("detailImageList")
    private List<ImageInfo> detailImages;
    /**
     * itemAttributes and auctionInfos share the ItemAttribute type but come from separate keys,
     * "itemAttributeList" and "auctionInfoList", and are never merged here.
     */
    @SerializedName("itemAttributeList")
    private List<ItemAttribute> itemAttributes;
    /**
     * services and rules use SessionService and SessionRule, which have identical fields but are
     * distinct types, so a list of one cannot be passed where the other is expected.
     */
    @SerializedName("serviceList")
    private List<SessionService> services;
    @SerializedName("ruleList")
    private List<SessionRule> rules;
    @SerializedName("auctionInfoList")
    private List<ItemAttribute> auctionInfos;

    /**
     * paddleSupport and supportOffer are ints rather than booleans, and no method here converts
     * them, so callers compare the raw values themselves.
     */
    @SerializedName("paddleSupport")
    private int paddleSupport;
    @SerializedName("offerUserCount")
    private int offerUserCount;
    /**
     * endTime is a separate field from planEndTime; setLatestEndTime does not touch it.
     */
    @SerializedName("endTime")
    private long endTime;
    @SerializedName("sessionUrl")
    private String sessionUrl;
    @SerializedName("offerUserId")
    private long offerUserId;
    @SerializedName("offerUserName")
    private String offerUserName;
    @SerializedName("offerUserAvatar")
    private String offerUserAvatar;
    /**
     * valuationFrom and valuationTo are set independently; nothing here checks that the lower
     * bound is not above the upper one.
     */
    @SerializedName("valuationFrom")
    private long valuationFrom;
    @SerializedName("valuationTo")
    private long valuationTo;
    @SerializedName("client")
    private String client;
    @SerializedName("lot")
    private String lot;
    /**
     * govInformedImages and licenseImages use their own element types rather than ImageInfo, so
     * they cannot share handling with the other image lists through this class.
     */
    @SerializedName("govInformedImageList")
    private List<GovInformedImageList> govInformedImages;
    @SerializedName("licenseImageList")
    private List<LicenseImageList> licenseImages;
    @SerializedName("holdRecords")
    private List<HoldRecord> holdRecords;

    @SerializedName("killTip")
    private String killTip;
    /**
     * flowImage is a single ImageInfo, not a list, and is null when the key is absent.
     */
    @SerializedName("flowImage")
    private ImageInfo flowImage;
    @SerializedName("attentionList")
    private List<Attention> attentions;
    /**
     * reducePriceTime, reducePrice and waitAfterOfferTime are only stored here; no method in this
     * class computes anything from them.
     */
    @SerializedName("reducePriceTime")
    private long reducePriceTime;
    @SerializedName("reducePrice")
    private long reducePrice;
    @SerializedName("waitAfterOfferTime")
    private long waitAfterOfferTime;
    @SerializedName("supportOffer")
    private int supportOffer;
    @SerializedName("shopEvaluateCount")
    private int shopEvaluateCount;

    /**
     * shopEvaluateCount has a getter but no setter, so only deserialization fills it.
     */
    public int getShopEvaluateCount() {
        return shopEvaluateCount;
    }

    @SerializedName("threeDUrl")
    private String threeDUrl;

    /**
     * Tests the value through getThreeDUrl using TextUtils.isEmpty, which treats only null and ""
     * as empty. For example, null gives false, "" gives false, and a string of one space gives
     * true.
     */
    public boolean hasThreeDUrl() {
        return !TextUtils.isEmpty(getThreeDUrl());
    }

    public String getThreeDUrl() {
        return threeDUrl;
    }

    public void setThreeDUrl(String threeDUrl) {
        this.threeDUrl = threeDUrl;
    }

    @SerializedName("tastingPost")
    private TastingPost tastingPost;

    public TastingPost getTastingPost() {
        return tastingPost;
    }

    public void setTastingPost(TastingPost tastingPost) {
        this.tastingPost = tastingPost;
    }

    public List<Attention> getAttentions() {
        return attentions;
    }

    public void setAttentions(List<Attention> attentions) {
        this.attentions = attentions;
    }

    public void setHoldRecords(List<HoldRecord> holdRecords) {
        this.holdRecords = holdRecords;
    }

    public List<LicenseImageList> getLicenseImages() {
        return licenseImages;
    }

    public void setLicenseImages(List<LicenseImageList> licenseImages) {
        this.licenseImages = licenseImages;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getLot() {
        return lot;
    }

    public void setLot(String lot) {
        this.lot = lot;
    }

    public List<GovInformedImageList> getGovInformedImages() {
        return govInformedImages;
    }

    public void setGovInformedImages(List<GovInformedImageList> govInformedImages) {
        this.govInformedImages = govInformedImages;
    }

    public long getValuationFrom() {
        return valuationFrom;
    }

    public void setValuationFrom(long valuationFrom) {
        this.valuationFrom = valuationFrom;
    }

    public long getValuationTo() {
        return valuationTo;
    }

    public void setValuationTo(long valuationTo) {
        this.valuationTo = valuationTo;
    }


    public long getOfferUserId() {
        return offerUserId;
    }

    public void setOfferUserId(long offerUserId) {
        this.offerUserId = offerUserId;
    }

    public String getOfferUserName() {
        return offerUserName;
    }

    public void setOfferUserName(String offerUserName) {
        this.offerUserName = offerUserName;
    }

    public String getOfferUserAvatar() {
        return offerUserAvatar;
    }

    public void setOfferUserAvatar(String offerUserAvatar) {
        this.offerUserAvatar = offerUserAvatar;
    }

    public int getOfferUserCount() {
        return offerUserCount;
    }

    public void setOfferUserCount(int offerUserCount) {
        this.offerUserCount = offerUserCount;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getSessionUrl() {
        return sessionUrl;
    }

    public void setSessionUrl(String sessionUrl) {
        this.sessionUrl = sessionUrl;
    }

    public long getMuid() {
        return muid;
    }

    public void setMuid(long muid) {
        this.muid = muid;
    }

    public long getCraftsUserId() {
        return craftsUserId;
    }

    public void setCraftsUserId(long craftsUserId) {
        this.craftsUserId = craftsUserId;
    }

    public long getZid() {
        return zid;
    }

    public void setZid(long zid) {
        this.zid = zid;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public VideoInfo getCoverVideo() {
        return coverVideo;
    }

    public void setCoverVideo(VideoInfo coverVideo) {
        this.coverVideo = coverVideo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCraftsName() {
        return craftsName;
    }

    public void setCraftsName(String craftsName) {
        this.craftsName = craftsName;
    }

    public String getCraftsAvatar() {
        return craftsAvatar;
    }

    public void setCraftsAvatar(String craftsAvatar) {
        this.craftsAvatar = craftsAvatar;
    }

    public String getCraftsTitle() {
        return craftsTitle;
    }

    public void setCraftsTitle(String craftsTitle) {
        this.craftsTitle = craftsTitle;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public int getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(int auctionType) {
        this.auctionType = auctionType;
    }

    public long getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(long planStartTime) {
        this.planStartTime = planStartTime;
    }

    public long getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(long planEndTime) {
        this.planEndTime = planEndTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public AuditInfo getAudit() {
        return audit;
    }

    public void setAudit(AuditInfo audit) {
        this.audit = audit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(long currentPrice) {
        this.currentPrice = currentPrice;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getSessionDeposit() {
        return sessionDeposit;
    }

    public void setSessionDeposit(long sessionDeposit) {
        this.sessionDeposit = sessionDeposit;
    }

    public long getReferPrice() {
        return referPrice;
    }

    public void setReferPrice(long referPrice) {
        this.referPrice = referPrice;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public List<ImageInfo> getCoverImages() {
        return coverImages;
    }

    public void setCoverImages(List<ImageInfo> coverImages) {
        this.coverImages = coverImages;
    }

    public List<ImageInfo> getCertImages() {
        return certImages;
    }

    public void setCertImages(List<ImageInfo> certImages) {
        this.certImages = certImages;
    }

    public List<ImageInfo> getDetailImages() {
        return detailImages;
    }

    public void setDetailImages(List<ImageInfo> detailImages) {
        this.detailImages = detailImages;
    }

    public List<ItemAttribute> getItemAttributes() {
        return itemAttributes;
    }

    public void setItemAttributes(List<ItemAttribute> itemAttributes) {
        this.itemAttributes = itemAttributes;
    }

    public List<SessionService> getServices() {
        return services;
    }

    public void setServices(List<SessionService> services) {
        this.services = services;
    }

    public List<SessionRule> getRules() {
        return rules;
    }

    public void setRules(List<SessionRule> rules) {
        this.rules = rules;
    }

    public List<ItemAttribute> getAuctionInfos() {
        return auctionInfos;
    }

    public void setAuctionInfos(List<ItemAttribute> auctionInfos) {
        this.auctionInfos = auctionInfos;
    }

    public int getPaddleSupport() {
        return paddleSupport;
    }

    public void setPaddleSupport(int paddleSupport) {
        this.paddleSupport = paddleSupport;
    }

    public String getKillTip() {
        return killTip;
    }

    public void setKillTip(String killTip) {
        this.killTip = killTip;
    }

    public ImageInfo getFlowImage() {
        return flowImage;
    }

    public void setFlowImage(ImageInfo flowImage) {
        this.flowImage = flowImage;
    }

    public long getReducePriceTime() {
        return reducePriceTime;
    }

    public void setReducePriceTime(long reducePriceTime) {
        this.reducePriceTime = reducePriceTime;
    }

    public long getReducePrice() {
        return reducePrice;
    }

    public void setReducePrice(long reducePrice) {
        this.reducePrice = reducePrice;
    }

    public long getWaitAfterOfferTime() {
        return waitAfterOfferTime;
    }

    public void setWaitAfterOfferTime(long waitAfterOfferTime) {
        this.waitAfterOfferTime = waitAfterOfferTime;
    }

    public int getSupportOffer() {
        return supportOffer;
    }

    public void setSupportOffer(int supportOffer) {
        this.supportOffer = supportOffer;
    }

    /**
     * craftsmanInfo is a nested object parsed separately from the flat craftsName, craftsAvatar,
     * craftsTitle and craftsUserId fields; nothing here keeps the two sources in step.
     */
    @SerializedName("craftsmanInfo")
    private CraftsmanInfo craftsmanInfo;

    public CraftsmanInfo getCraftsmanInfo() {
        return craftsmanInfo;
    }

    public void setCraftsmanInfo(CraftsmanInfo craftsmanInfo) {
        this.craftsmanInfo = craftsmanInfo;
    }

    @SerializedName("auctionLiveInfo")
    private AuctionDetailAuctionLiveInfoBean auctionLiveInfo;

    public AuctionDetailAuctionLiveInfoBean getAuctionLiveInfo() {
        return auctionLiveInfo;
    }

    public void setAuctionLiveInfo(AuctionDetailAuctionLiveInfoBean auctionLiveInfo) {
        this.auctionLiveInfo = auctionLiveInfo;
    }

    /**
     * The nested types are static so Gson can create them without an enclosing AuctionDetail
     * instance. Making them inner classes would break that.
     */
    // region 推送更新与按用途取值

    @SerializedName("commentCount")
    private long commentCount;
    /**
     * couponScope has a getter but no setter, so only Gson sets it; a response without the key
     * leaves it 0.
     */
    @SerializedName("couponScope")
    private long couponScope;// 可用优惠券的范围（店铺 id）
    /**
     * Gson skips transient fields by default, so finishTime is never read from or written to JSON.
     * It stays 0 until setFinishTime runs, and it does not survive a serialize-and-parse round
     * trip.
     */
    private transient long finishTime;// 本地收到结拍推送的时间

    /**
     * 推送改了开拍、结拍时间
     */
    public void setLatestStartTime(long startTime) {
        // Writes the same planStartTime field as setPlanStartTime, so whichever of the two runs
        // last decides what getPlanStartTime returns.
        this.planStartTime = startTime;
    }

    public void setLatestEndTime(long endTime) {
        // Writes planEndTime just as setPlanEndTime does; the separate endTime field keeps its
        // parsed value.
        this.planEndTime = endTime;
    }

    public void setFinishTime(long finishTime) {
        // Each call replaces the earlier value; there is no check against 0 or against a time
        // before planEndTime.
        this.finishTime = finishTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public long getHostUserId() {
        // Returns craftsUserId, so setCraftsUserId also changes what this returns.
        return craftsUserId;
    }

    public long getCouponScope() {
        return couponScope;
    }

    public long getId() {
        // Unboxes itemId only when it is non-null. For example, an itemId of 123 returns 123,
        // while a missing itemId returns 0, the same result as an explicit id of 0.
        return itemId == null ? 0 : itemId;
    }

    public List<ImageInfo> getCertificateImages() {
        // Returns the same certImages reference as getCertImages, so both see the same edits and
        // the same null.
        return certImages;
    }

    // endregion

    public static class VideoInfo {

        /**
         * VideoInfo carries the cover video's pixel size, address, duration, cover image, type and
         * order as raw values. width and height are 0 when their keys are absent, so a caller
         * dividing by height for an aspect ratio must handle 0.
         */
        @SerializedName("width")
        private int width;
        @SerializedName("height")
        private int height;
        @SerializedName("url")
        private String url;
        @SerializedName("duration")
        private long duration;
        @SerializedName("videoCoverUrl")
        private String videoCoverUrl;
        @SerializedName("type")
        private int type;
        /**
         * mediaOrder is stored only; nothing in this type sorts or compares by it.
         */
        @SerializedName("mediaOrder")
        private int mediaOrder;


        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public String getVideoCoverUrl() {
            return videoCoverUrl;
        }

        public void setVideoCoverUrl(String videoCoverUrl) {
            this.videoCoverUrl = videoCoverUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getMediaOrder() {
            return mediaOrder;
        }

        public void setMediaOrder(int mediaOrder) {
            this.mediaOrder = mediaOrder;
        }
    }

    /**
     * AuditInfo groups the audit name, avatar, text and a VideoData object parsed from the nested
     * "audit" object. Its auditInfo field is a plain string from the "auditInfo" key, despite
     * sharing the class's name.
     */
    public static class AuditInfo {

        @SerializedName("auditName")
        private String auditName;
        @SerializedName("auditAvatar")
        private String auditAvatar;
        @SerializedName("auditInfo")
        private String auditInfo;
        @SerializedName("video")
        private VideoData video;

        public String getAuditName() {
            return auditName;
        }

        public void setAuditName(String auditName) {
            this.auditName = auditName;
        }

        public String getAuditAvatar() {
            return auditAvatar;
        }

        public void setAuditAvatar(String auditAvatar) {
            this.auditAvatar = auditAvatar;
        }

        public String getAuditInfo() {
            return auditInfo;
        }

        public void setAuditInfo(String auditInfo) {
            this.auditInfo = auditInfo;
        }

        public VideoData getVideo() {
            return video;
        }

        public void setVideo(VideoData video) {
            this.video = video;
        }
    }

    /**
     * ImageInfo is shared by the cover, certificate and detail image lists and by flowImage, so
     * adding or renaming a field here changes parsing for all of them.
     */
    public static class ImageInfo {

        @SerializedName("width")
        private int width;
        @SerializedName("height")
        private int height;
        @SerializedName("url")
        private String url;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * ItemAttribute's id is an int, not a long. values is null when the key is absent, and
     * getValues returns the stored list itself.
     */
    public static class ItemAttribute {

        @SerializedName("id")
        private int id;
        @SerializedName("attributeName")
        private String attributeName;
        @SerializedName("values")
        private List<String> values;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAttributeName() {
            return attributeName;
        }

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }

        public List<String> getValues() {
            return values;
        }

        public void setValues(List<String> values) {
            this.values = values;
        }
    }

    /**
     * SessionService binds the same six keys as SessionRule; changing the fields of one type does
     * not change the other.
     */
    public static class SessionService {

        @SerializedName("name")
        private String name;
        @SerializedName("icon")
        private String icon;
        @SerializedName("description")
        private String description;
        @SerializedName("value")
        private String value;
        @SerializedName("type")
        private int type;
        @SerializedName("id")
        private int id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * SessionRule mirrors SessionService field for field; value is kept as a String, and type and
     * id as ints, exactly as received.
     */
    public static class SessionRule {

        @SerializedName("name")
        private String name;
        @SerializedName("icon")
        private String icon;
        @SerializedName("description")
        private String description;
        @SerializedName("value")
        private String value;
        @SerializedName("type")
        private int type;
        @SerializedName("id")
        private int id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
