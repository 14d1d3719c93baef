/*
 * Holds a short auction item record bound by Gson from keys that are partly lowercase or
 * abbreviated, such as "iid", "uid", "currentprice", "planetime" and "endtm", so field names do
 * not match their keys. Besides getters and setters, it answers status questions. isOngoing
 * compares the status field itself, while the start, end, expiry and session checks pass
 * auctionType or sessionType to AuctionStatusUtils. getRecommendItems cuts the recommendation list
 * down to a requested count.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

import cc.zenbefen.dongjia.scene.utils.AuctionStatusUtils;

import java.util.ArrayList;
import java.util.List;

public class AuctionItem2 {

    /** 拍品所属订单Id */
    @SerializedName("orderId")
    private String orderId;

    /** 拍品id */
    @SerializedName("iid")
    private long itemId;

    /** 匠人用户id */
    @SerializedName("uid")
    private long userId;

    /** 图片url */
    @SerializedName("cover")
    private String cover;

    /** 拍品名称 */
    @SerializedName("title")
    private String title;

    /** 价格 **/
    @SerializedName("price")
    private long price = 0;

    /**
     * The explicit zero initializers equal Java's defaults, so any of these keys missing from the
     * response reads as 0.
     */
    @SerializedName("currentprice")
    private long currentPrice = 0;

    @SerializedName("offercount")
    private int offerCount = 0;

    @SerializedName("planetime")
    private long planeTime = 0;

    @SerializedName("auctionType")
    private int auctionType = 0;

    @SerializedName("startTime")
    private long startTime = 0;

    @SerializedName("craftsName")
    private String craftsName;

    @SerializedName("sessionType")
    private int sessionType;

    @SerializedName("sessionId")
    private long sessionId;

    @SerializedName("recommendItemList")
    private List<SceneAuction> recommendItemList;

    @SerializedName("proxyPrice")
    private long proxyPrice = 0;

    @SerializedName("cellingPrice")
    private long cellingPrice = 0;

    /**
     * endTime comes from the key "endtm"; changing that annotation string would leave it at 0
     * after parsing.
     */
    @SerializedName("endtm")
    private long endTime = 0;

    @SerializedName("status")
    private int status;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(int offerCount) {
        this.offerCount = offerCount;
    }

    public long getPlaneTime() {
        return planeTime;
    }

    public void setPlaneTime(long planeTime) {
        this.planeTime = planeTime;
    }

    public int getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(int auctionType) {
        this.auctionType = auctionType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getCraftsName() {
        return craftsName;
    }

    public void setCraftsName(String craftsName) {
        this.craftsName = craftsName;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public long getProxyPrice() {
        return proxyPrice;
    }

    public void setProxyPrice(long proxyPrice) {
        this.proxyPrice = proxyPrice;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getCellingPrice() {
        return cellingPrice;
    }

    public void setCellingPrice(long cellingPrice) {
        this.cellingPrice = cellingPrice;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isOngoing() {
        // True only when status is exactly 1. Every other value, including 0 when the key is
        // missing, counts as not ongoing.
        return this.status == 1;
    }

    public boolean isStartReached() {
        // These four checks read auctionType or sessionType at call time, so a later
        // setAuctionType or setSessionType changes their answers.
        return AuctionStatusUtils.isStartReached(getAuctionType());
    }

    public boolean isEndReached() {
        return AuctionStatusUtils.isEndReached(getAuctionType());
    }

    public boolean isExpired() {
        return AuctionStatusUtils.isExpired(getAuctionType());
    }

    public boolean isSessionValid() {
        return AuctionStatusUtils.isSessionValid(getSessionType());
    }

    public List<SceneAuction> getRecommendItemList() {
        return recommendItemList;
    }
    /**
     * Returns one of three results depending on the list and count: a new empty list, the stored
     * list itself, or a new list of the first count items. The result is never null.
     */
    public List<SceneAuction> getRecommendItems(int count){
        if(this.recommendItemList != null){
            // With fewer items than requested, the stored list itself is returned, not a copy. For
            // example, 2 items with a count of 3 return the 2-item stored list, and edits to it
            // change this object.
            if(this.recommendItemList.size() < count){
                return this.recommendItemList;
            }
            // Reached when the list size is at least count. For example, 5 items with a count of 3
            // give a new list holding items 0, 1 and 2. An exact match copies every item, and a
            // count of 0 or below yields a new empty list.
            List<SceneAuction> sceneAuctionList = new ArrayList<>();
            for(int i=0;i<count;i++) {
                sceneAuctionList.add(this.recommendItemList.get(i));
            }
            return sceneAuctionList;
        }
        // A null recommendation list gives a fresh empty list, so callers can iterate without a
        // null check.
        return new ArrayList<>();
    }

    public void setRecommendItemList(List<SceneAuction> recommendItemList) {
        this.recommendItemList = recommendItemList;
    }
}
