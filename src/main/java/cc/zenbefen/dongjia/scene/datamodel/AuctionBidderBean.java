/*
 * Holds one bid-effect record, built from either of two protobuf messages (an auction
 * OfferDynamicEffect or a live LiveOfferDynamicEffect) or filled by Gson through the
 * SerializedName keys. Both factory methods copy the same thirteen fields one to one through the
 * setters, so beans from either source have the same shape. An instance is a plain mutable holder
 * with no shared state. Callers read it through the getters, and toString prints every field on
 * its own line for logging.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import cn.privafen.outcry.proto.AuctionProto;
import cn.privafen.zoo.proto.ZooProto;

import com.google.gson.annotations.SerializedName;

public class AuctionBidderBean {
    /**
     * These are named int values for the type field. Nothing in this class checks that type holds
     * one of them, so any int from a message or from JSON is stored as it is.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;

    /**
     * Returns null for a null message, so callers must check the result. Otherwise it returns a
     * new bean with every field copied. Protobuf getters return defaults for unset fields (empty
     * string, 0, false), so a missing value arrives here as empty or zero, not as null.
     */
    static public AuctionBidderBean fromAuctionEffect(AuctionProto.OfferDynamicEffect effect) {
        if (effect == null) return null;

        AuctionBidderBean auctionBidderBean = new AuctionBidderBean();
        auctionBidderBean.setCurrentUserName(effect.getCurrentUserName());
        auctionBidderBean.setCurrentUserVipLevel(effect.getCurrentUserVipLevel());
        auctionBidderBean.setCurrentUserId(effect.getCurrentUserId());
        auctionBidderBean.setCurrentUserAvatar(effect.getCurrentUserAvatar());
        auctionBidderBean.setType(effect.getType());
        auctionBidderBean.setCurrentUserOfferPrice(effect.getCurrentUserOfferPrice());
        auctionBidderBean.setZmid(effect.getZmid());
        auctionBidderBean.setStartIndex(effect.getStartIndex());
        auctionBidderBean.setEndIndex(effect.getEndIndex());
        auctionBidderBean.setExpiredUserAvatar(effect.getExpiredUserAvatar());
        auctionBidderBean.setExpiredUserId(effect.getExpiredUserId());
        auctionBidderBean.setUserMedalLimit(effect.getUserMedalLimit());
        auctionBidderBean.setHasUserMedal(effect.getHasUserMedal());
        return auctionBidderBean;
    }

    /**
     * Copies the same fields in the same order as fromAuctionEffect, but from the live message
     * type. A field added to one factory has to be added to the other, or beans from the two
     * sources will differ.
     */
    static public AuctionBidderBean fromLiveEffect(ZooProto.LiveOfferDynamicEffect effect) {
        if (effect == null) return null;

        AuctionBidderBean auctionBidderBean = new AuctionBidderBean();
        auctionBidderBean.setCurrentUserName(effect.getCurrentUserName());
        auctionBidderBean.setCurrentUserVipLevel(effect.getCurrentUserVipLevel());
        auctionBidderBean.setCurrentUserId(effect.getCurrentUserId());
        auctionBidderBean.setCurrentUserAvatar(effect.getCurrentUserAvatar());
        auctionBidderBean.setType(effect.getType());
        auctionBidderBean.setCurrentUserOfferPrice(effect.getCurrentUserOfferPrice());
        auctionBidderBean.setZmid(effect.getZmid());
        auctionBidderBean.setStartIndex(effect.getStartIndex());
        auctionBidderBean.setEndIndex(effect.getEndIndex());
        auctionBidderBean.setExpiredUserAvatar(effect.getExpiredUserAvatar());
        auctionBidderBean.setExpiredUserId(effect.getExpiredUserId());
        auctionBidderBean.setUserMedalLimit(effect.getUserMedalLimit());
        auctionBidderBean.setHasUserMedal(effect.getHasUserMedal());
        return auctionBidderBean;
    }

    /**
     * Each JSON key matches its field name. Renaming a Java field keeps JSON compatibility only
     * while its annotation string stays unchanged.
     */
    @SerializedName("currentUserName")
    private String currentUserName;
    @SerializedName("currentUserVipLevel")
    private int currentUserVipLevel;
    @SerializedName("currentUserId")
    private long currentUserId;
    @SerializedName("currentUserAvatar")
    private String currentUserAvatar;
    @SerializedName("type")
    private int type;
    /**
     * The offer price is kept as the string the message supplies. Nothing here parses, rounds or
     * formats it.
     */
    @SerializedName("currentUserOfferPrice")
    private String currentUserOfferPrice;
    @SerializedName("zmid")
    private long zmid;
    /**
     * startIndex and endIndex are stored independently. Nothing here checks that start comes
     * before end or that either one is non-negative.
     */
    @SerializedName("startIndex")
    private int startIndex;
    @SerializedName("endIndex")
    private int endIndex;
    /**
     * expiredUserAvatar and expiredUserId describe a second user alongside the current one. Each
     * is copied on its own, and either may be empty or zero when the message leaves it unset.
     */
    @SerializedName("expiredUserAvatar")
    private String expiredUserAvatar;
    @SerializedName("expiredUserId")
    private long expiredUserId;
    @SerializedName("userMedalLimit")
    private int userMedalLimit;
    @SerializedName("hasUserMedal")
    private boolean hasUserMedal;

    public String getCurrentUserName() {
        return currentUserName;
    }

    public void setCurrentUserName(String currentUserName) {
        this.currentUserName = currentUserName;
    }

    public int getCurrentUserVipLevel() {
        return currentUserVipLevel;
    }

    public void setCurrentUserVipLevel(int currentUserVipLevel) {
        this.currentUserVipLevel = currentUserVipLevel;
    }

    public long getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    public String getCurrentUserAvatar() {
        return currentUserAvatar;
    }

    public void setCurrentUserAvatar(String currentUserAvatar) {
        this.currentUserAvatar = currentUserAvatar;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCurrentUserOfferPrice() {
        return currentUserOfferPrice;
    }

    public void setCurrentUserOfferPrice(String currentUserOfferPrice) {
        this.currentUserOfferPrice = currentUserOfferPrice;
    }

    public long getZmid() {
        return zmid;
    }

    public void setZmid(long zmid) {
        this.zmid = zmid;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public String getExpiredUserAvatar() {
        return expiredUserAvatar;
    }

    public void setExpiredUserAvatar(String expiredUserAvatar) {
        this.expiredUserAvatar = expiredUserAvatar;
    }

    public long getExpiredUserId() {
        return expiredUserId;
    }

    public void setExpiredUserId(long expiredUserId) {
        this.expiredUserId = expiredUserId;
    }

    public int getUserMedalLimit() {
        return userMedalLimit;
    }

    public void setUserMedalLimit(int userMedalLimit) {
        this.userMedalLimit = userMedalLimit;
    }

    /**
     * The boolean getter uses the get prefix rather than is. Gson reads fields directly, so the
     * accessor name has no effect on serialization.
     */
    public boolean getHasUserMedal() {
        return hasUserMedal;
    }

    public void setHasUserMedal(boolean hasUserMedal) {
        this.hasUserMedal = hasUserMedal;
    }

    @Override
    public String toString() {
        // Every field after the first starts on a new line, so the output spans fourteen lines.
        // String fields are wrapped in single quotes, and a null string prints as 'null'.
        return "AuctionBidderBean{" +
                "currentUserName='" + currentUserName + '\'' +
                "\n, currentUserVipLevel=" + currentUserVipLevel +
                "\n, currentUserId=" + currentUserId +
                "\n, currentUserAvatar='" + currentUserAvatar + '\'' +
                "\n, type=" + type +
                "\n, currentUserOfferPrice='" + currentUserOfferPrice + '\'' +
                "\n, zmid=" + zmid +
                "\n, startIndex=" + startIndex +
                "\n, endIndex=" + endIndex +
                "\n, expiredUserAvatar='" + expiredUserAvatar + '\'' +
                "\n, expiredUserId=" + expiredUserId +
                "\n, userMedalLimit=" + userMedalLimit +
                "\n, hasUserMedal=" + hasUserMedal +
                "\n}";
    }
}
