/*
 * Holds the mutable auction state for one live room and merges incoming updates into it. An
 * initial copy comes from an AuctionSession, followed by bid messages, invalidated-offer pushes,
 * detail responses, and start and end pushes. Each apply method changes this same object, returns
 * it so calls can be chained, and does nothing for a null argument. Order matters because the
 * handlers overwrite each other's fields: start and end pushes set state outright, and the
 * last-bidder fields hold whatever the latest handler wrote. Some fields have two getters, such as
 * getUid and getUid2, which read the same value.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import android.text.TextUtils;

import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.scene.utils.DecimalUtils;
import cc.zenbefen.dongjia.scene.utils.QuotedTextExtractor;
import cn.privafen.outcry.proto.AuctionProto;
import cn.privafen.zoo.proto.ZooProto;

/**
 * 直播间实时需要维护的竞拍数据模型，含应用竞拍详情、出价推送
 */
public class AuctionSnapshot {

    /**
     * These are the values the handlers write to state. applyZooMsg and applyStartPush write
     * STATE_ONE, applyEndPush writes STATE_TWO, and applyDetail can write any larger value taken
     * from the detail.
     */
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;

    private static final int DEFAULT_VALUE = 1;

    private int state; // 当前状态
    private int status; // 后台状态
    private long iid; // 当前的竞拍Id

    /**
     * hasProxy is set only by fromAuctionBean.
     */
    private boolean hasProxy;
    private int offerCount;
    private String nextItemTitle;
    private String nextItemCover;
    private long endTime;

    /**
     * uid is the reference id that incoming bidder ids are compared against in applyZooMsg,
     * applyDetail and hasOtherOffer.
     */
    private long uid;
    private String username;
    private String avatar;
    private int playVipMedal;
    private int vipLevel;

    private String userPrice; // 用户出价
    private String price; // 当前竞拍价
    private long offerUid; // 最后出价人
    private long lastOfferTime;

    private String title;
    private String pic;
    private String cover;
    private int priceStep;

    private int type;
    private String medalImage;
    private String medalName;
    private int viewCount;

    /**
     * Builds a fresh snapshot from a session. price and userPrice are produced as strings by
     * MoneyUtils.fenToYuanTrimmed, and applyDetail later compares against those strings. There is
     * no null check, so a null model throws NullPointerException.
     */
    public static AuctionSnapshot fromAuctionBean(AuctionSession model) {
        AuctionSnapshot snapshot = new AuctionSnapshot();
        snapshot.setPrice(MoneyUtils.fenToYuanTrimmed(model.getPrice()));
        snapshot.setUserPrice(MoneyUtils.fenToYuanTrimmed(model.getCurrentPrice()));
        snapshot.setIid(model.getItemId());
        snapshot.setLastOfferTime(model.getLadderId());
        snapshot.setUid(model.getMuid());

        snapshot.setOfferUid(model.getOfferUserId());
        snapshot.setUsername(model.getOfferUserName());
        snapshot.setAvatar(model.getOfferUserAvatar());
        snapshot.setEndTime(model.getNextItemId());
        snapshot.setTitle(model.getTitle());
        snapshot.setState(model.getState());
        snapshot.setStatus(model.getStatus());
        snapshot.setPriceStep(model.getAuctionType());

        snapshot.setNextItemCover(model.getNextCover());
        snapshot.setNextItemTitle(model.getNextTitle());
        snapshot.setCover(MoneyUtils.fenToYuanTrimmed(model.getInterval()));
        snapshot.setPic(model.getCover());

        snapshot.setOfferCount(model.getSessionType());
        // hasProxy is true only when the flash-auction value is exactly 1. Any other value,
        // including 0, gives false.
        snapshot.setHasProxy(model.getFlashAuction() == 1);
        return snapshot;
    }

    /**
     * The message is applied only when uid is positive and differs from the sender's id. While uid
     * is 0, or the sender has the same id, the snapshot is returned unchanged.
     */
    public AuctionSnapshot applyZooMsg(ZooProto.ZooMsg msg) {
        if (msg == null) return this;

        // 不为同一用户
        if (getUid2() > 0 && getUid2() != msg.getUid()) {

            setOfferUid(msg.getUid());
            setUsername(msg.getUsername());
            setAvatar(msg.getAvatar());
            setPlayVipMedal(msg.getIsPlayVipMedal());
            setVipLevel(msg.getVipLevel());

            // The bid text is the message content decoded as UTF-8. It is stored in userPrice
            // without parsing, and price is left untouched.
            setUserPrice(msg.getContent().toStringUtf8());

            setType(msg.getRank());
            setMedalImage(msg.getMedalImage());
            setMedalName(msg.getMedalName());
            setViewCount(msg.getUserMedal());
            // Every accepted message forces state to STATE_ONE, even after an end push has set
            // STATE_TWO.
            setState(STATE_ONE);
        }
        return this;
    }

    /**
     * If the push carries a replacement offer, it is handled exactly like a bid message, including
     * applyZooMsg's uid check. Otherwise the bidder fields and userPrice are cleared, so hasOffer
     * and hasOtherOffer both return false. type and the medal fields keep their previous values.
     */
    public AuctionSnapshot applyOfferInvalidPush(AuctionProto.AuctionOfferInvalidPush msg) {
        if (msg == null) return this;
        if (msg.hasOffer()){
            return applyZooMsg(msg.getOffer());
        }
        setOfferUid(0);
        setUsername(null);
        setAvatar(null);
        setVipLevel(0);
        setPlayVipMedal(0);
        setUserPrice(null);
        return this;
    }

    /**
     * Unwraps the response. If the response has no detail, protobuf hands over a default detail
     * instead of null, so applyDetail still runs and resets iid and the bidder fields to defaults.
     */
    public AuctionSnapshot applyDetailRes(AuctionProto.AuctionDetailRes detailRes) {
        if (detailRes == null) return this;
        return applyDetail(detailRes.getDetail());
    }

    /**
     * iid is always overwritten. title and pic are overwritten only when non-empty, so an empty
     * field keeps the earlier value, and pic first goes through QuotedTextExtractor.
     */
    public AuctionSnapshot applyDetail(AuctionProto.AuctionDetail detailRes) {
        if (detailRes == null) return this;

        setIid(detailRes.getIid());
        if (!TextUtils.isEmpty(detailRes.getTitle())) {
            setTitle(detailRes.getTitle());
        }
        if (!TextUtils.isEmpty(detailRes.getPic())) {
            setPic(QuotedTextExtractor.extractQuotedText(detailRes.getPic()));
        }

        // userPrice only rises here. With no bidder or the own uid, the detail price is compared
        // with price and any set userPrice: if price is "100" and userPrice is empty, "150" sets
        // userPrice to "150" and "90" leaves it. If price is still empty, it is seeded and
        // userPrice is blanked. With another uid, userPrice is raised only when it already has a
        // value.
        if (!TextUtils.isEmpty(detailRes.getPrice())) {
            if (detailRes.getUid() <= 0 || detailRes.getUid() == getUid2()) {

                if (!TextUtils.isEmpty(price)) {
                    if (DecimalUtils.greaterThan(detailRes.getPrice(), price)
                            && (TextUtils.isEmpty(userPrice)
                            || DecimalUtils.greaterThan(detailRes.getPrice(), userPrice))) {
                        setUserPrice(detailRes.getPrice());
                    }
                } else {
                    setPrice(detailRes.getPrice());
                    setUserPrice("");
                }
            } else {
                if (!TextUtils.isEmpty(userPrice)
                        && DecimalUtils.greaterThan(detailRes.getPrice(), userPrice)) {
                    setUserPrice(detailRes.getPrice());
                }
            }
        }

        // 详情不会降低当前状态
        if (detailRes.getState() > getState()) {
            // For example, a current state of STATE_TWO and a detail state of 1 leaves state at
            // STATE_TWO.
            setState(detailRes.getState());
        }
        // status, unlike state, is overwritten every time, so a later detail can lower it.
        setStatus(detailRes.getStatus());

        // The bidder fields are replaced even when the detail's uid is 0. That empties the last
        // bidder, and hasOffer then returns false.
        setOfferUid(detailRes.getUid());
        setUsername(detailRes.getUsername());
        setAvatar(detailRes.getAvatar());
        setVipLevel(detailRes.getVipLevel());
        setPlayVipMedal(detailRes.getIsPlayVipMedal());

        return this;
    }

    /**
     * The bidder fields are taken from the push's embedded offer only when status is not 1. With
     * status 1 they keep their earlier values. The next item's title and cover come from the
     * push's detail, and state becomes STATE_TWO no matter what it was before.
     */
    public AuctionSnapshot applyEndPush(AuctionProto.AuctionEndPush auctionEndPush) {
        if (auctionEndPush == null) return this;

        if (auctionEndPush.getStatus() != 1) {
            setOfferUid(auctionEndPush.getOffer().getUid());
            setUsername(auctionEndPush.getOffer().getUsername());
            setAvatar(auctionEndPush.getOffer().getAvatar());
            setVipLevel(auctionEndPush.getOffer().getVipLevel());
            setPlayVipMedal(auctionEndPush.getOffer().getIsPlayVipMedal());
        }

        setIid(auctionEndPush.getIid());
        setState(STATE_TWO);
        setStatus(auctionEndPush.getStatus());
        setEndTime(auctionEndPush.getDetail().getNextItemId());
        setNextItemTitle(auctionEndPush.getDetail().getNextItemTitle());
        setNextItemCover(auctionEndPush.getDetail().getNextItemCover());
        return this;
    }

    /**
     * Updates only iid and state. Bidder and price fields carry over from the previous item until
     * another handler replaces them.
     */
    public AuctionSnapshot applyStartPush(AuctionProto.AuctionStartPush auctionStartPush) {
        if (auctionStartPush == null) return this;
        setIid(auctionStartPush.getIid());
        setState(STATE_ONE);
        return this;
    }

    /**
     * For example, uid 0 with offerUid 5 returns true, uid 5 with offerUid 5 returns false, and
     * offerUid 0 always returns false.
     */
    public boolean hasOtherOffer() {
        return offerUid > 0 && offerUid != uid;
    }

    /**
     * This is a comparison with 1 only. status is written by fromAuctionBean, applyDetail and
     * applyEndPush.
     */
    public boolean isStatusActive() {
        return status == 1;
    }

    public long getLastOfferTime() {
        return lastOfferTime;
    }

    public void setLastOfferTime(long lastOfferTime) {
        this.lastOfferTime = lastOfferTime;
    }

    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(int offerCount) {
        this.offerCount = offerCount;
    }

    public boolean getHasProxy() {
        return hasProxy;
    }

    public void setHasProxy(boolean hasProxy) {
        this.hasProxy = hasProxy;
    }

    public long getIid() {
        return iid;
    }

    public void setIid(long iid) {
        this.iid = iid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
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

    public String getUsername3() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar2() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getVipLevel2() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getPlayVipMedal() {
        return playVipMedal;
    }

    /**
     * Only 1 counts as set. The values 0, 2 and any negative value all read as false.
     */
    public boolean isPlayVipMedal() {
        return playVipMedal == 1;
    }

    public void setPlayVipMedal(int playVipMedal) {
        this.playVipMedal = playVipMedal;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getNextItemTitle2() {
        return nextItemTitle;
    }

    public void setNextItemTitle(String nextItemTitle) {
        this.nextItemTitle = nextItemTitle;
    }

    public String getNextItemCover2() {
        return nextItemCover;
    }

    public void setNextItemCover(String nextItemCover) {
        this.nextItemCover = nextItemCover;
    }

    public long getOfferUid() {
        return offerUid;
    }

    public void setOfferUid(long offerUid) {
        this.offerUid = offerUid;
    }

    public long getUid2() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUserPrice() {
        return userPrice;
    }

    public void setUserPrice(String userPrice) {
        this.userPrice = userPrice;
    }

    public int getPriceStep() {
        return priceStep;
    }

    public void setPriceStep(int priceStep) {
        this.priceStep = priceStep;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMedalImage() {
        return medalImage;
    }

    public void setMedalImage(String medalImage) {
        this.medalImage = medalImage;
    }

    public String getMedalName() {
        return medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    // region 按用途取值

    public long getItemId() {
        // Returns iid, the same value as getIid.
        return iid;
    }

    public long getUid() {
        // Returns uid, the same value as getUid2.
        return uid;
    }

    /**
     * 当前拍品已有人出价
     */
    public boolean hasOffer() {
        return offerUid > 0;
    }

    /**
     * 当前用户的出价
     */
    public void setCurrentPrice(String currentPrice) {
        // Writes userPrice, so it has the same effect as setUserPrice, including on the later
        // comparisons in applyDetail.
        this.userPrice = currentPrice;
    }

    // endregion
}
