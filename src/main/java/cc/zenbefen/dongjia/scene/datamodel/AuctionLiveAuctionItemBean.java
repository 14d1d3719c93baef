/*
 * Models one lot in a live auction list, filled by Gson and passed between components as a
 * Parcelable. Prices and the bid step are longs, and the alias getters at the end treat them as
 * fen. The two price aliases format their values with MoneyUtils.fenToYuanTrimmed; the other
 * aliases return the same fields unchanged. The alias methods read and write the same backing
 * fields as the plain accessors, so a change made through either name shows through both.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import cc.zenbefen.dongjia.lib.util.MoneyUtils;

import com.google.gson.annotations.SerializedName;

public class AuctionLiveAuctionItemBean implements Parcelable {
    /**
     * Only this value of flashAuction counts as a running flash auction; 0 or any other int makes
     * isFlashAuction false.
     */
    private static final int FLASH_AUCTION_ON = 1;
    @SerializedName("itemId")
    private long itemId = 0L;
    @SerializedName("state")
    private int state;
    @SerializedName("startingPrice")
    private long startingPrice = 0L;
    @SerializedName("currentPrice")
    private long currentPrice = 0L;
    @SerializedName("title")
    private String title;
    @SerializedName("username")
    private String username;
    @SerializedName("proxyPrice")
    private long proxyPrice = 0L;
    @SerializedName("interval")
    private long interval = 0L;
    @SerializedName("isRemind")
    private boolean isRemind;
    @SerializedName("offerUserCount")
    private int offerUserCount = 0;
    @SerializedName("ladderId")
    private long ladderId = 0L;

    @SerializedName("cover")
    private String cover;
    @SerializedName("userId")
    private long userId;

    // 是否闪拍中
    @SerializedName("flashAuction")
    private int flashAuction;

    /**
     * No-arg constructor that Gson can use, so the field initializers (0L and 0) apply when keys
     * are missing from the JSON.
     */
    public AuctionLiveAuctionItemBean() {
    }

    /**
     * Read order must match writeToParcel field for field. cover, flashAuction and userId come last
     * on both sides, and any new field must be appended after them on both sides.
     */
    protected AuctionLiveAuctionItemBean(Parcel in) {
        itemId = in.readLong();
        state = in.readInt();
        startingPrice = in.readLong();
        currentPrice = in.readLong();
        title = in.readString();
        username = in.readString();
        proxyPrice = in.readLong();
        interval = in.readLong();
        // A byte holds the boolean: nonzero reads back as true.
        isRemind = in.readByte() != 0;
        offerUserCount = in.readInt();
        ladderId = in.readLong();
        cover = in.readString();
        // flashAuction is read as an int and userId as a long. These types and their places must
        // match the writeInt and writeLong calls in writeToParcel.
        flashAuction = in.readInt();
        userId = in.readLong();

    }

    public static final Creator<AuctionLiveAuctionItemBean> CREATOR = new Creator<AuctionLiveAuctionItemBean>() {
        @Override
        public AuctionLiveAuctionItemBean createFromParcel(Parcel in) {
            return new AuctionLiveAuctionItemBean(in);
        }

        @Override
        public AuctionLiveAuctionItemBean[] newArray(int size) {
            return new AuctionLiveAuctionItemBean[size];
        }
    };

    public int getOfferUserCount() {
        return offerUserCount;
    }

    public void setOfferUserCount(int offerUserCount) {
        this.offerUserCount = offerUserCount;
    }

    public long getInterval() {
        return interval;
    }

    public void setProxyPrice(long proxyPrice) {
        this.proxyPrice = proxyPrice;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getProxyPrice() {
        return proxyPrice;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getStartingPrice() {
        return startingPrice;
    }

    public void setStartingPrice(long startingPrice) {
        this.startingPrice = startingPrice;
    }

    public long getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(long currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the written values.
        return 0;
    }

    /**
     * 参数跟{@link #AuctionLiveAuctionItemBean(Parcel)}反序列时保持一致
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(itemId);
        dest.writeInt(state);
        dest.writeLong(startingPrice);
        dest.writeLong(currentPrice);
        dest.writeString(title);
        dest.writeString(username);
        dest.writeLong(proxyPrice);
        dest.writeLong(interval);
        // True is written as 1 and false as 0, to match readByte() != 0 in the constructor.
        dest.writeByte((byte) (isRemind ? 1 : 0));
        dest.writeInt(offerUserCount);
        dest.writeLong(ladderId);
        dest.writeString(cover);
        dest.writeInt(flashAuction);
        // Last value written; the constructor reads it last, as a long.
        dest.writeLong(userId);
    }

    public boolean isRemind() {
        return isRemind;
    }

    public void setRemind(boolean remind) {
        isRemind = remind;
    }

    public long getLadderId() {
        return ladderId;
    }

    public void setLadderId(long ladderId) {
        this.ladderId = ladderId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getFlashAuction() {
        return flashAuction;
    }

    public void setFlashAuction(int flashAuction) {
        this.flashAuction = flashAuction;
    }

    public boolean isFlashAuction() {
        // Compares the raw int, for example flashAuction 1 gives true and 2 gives false, while
        // getFlashAuction hands back the raw value.
        return flashAuction == FLASH_AUCTION_ON;
    }

    // ── names the earlier resource list uses ──

    /**
     * The lot's seller.
     */
    public long getUserId() {
        return userId;
    }

    /**
     * A start reminder is set ("collected").
     */
    public boolean isCollected() {
        // Reads isRemind, so setRemind and setCollected change the same state.
        return isRemind();
    }

    public void setCollected(boolean collected) {
        setRemind(collected);
    }

    /**
     * The start price in yuan.
     */
    public String getStartPrice() {
        // Formats startingPrice as yuan text through MoneyUtils and leaves the stored fen value as
        // it is.
        return MoneyUtils.fenToYuanTrimmed(getStartingPrice());
    }

    /**
     * The price step in fen.
     */
    public long getAmplitudePrice() {
        // Returns interval as stored, with no conversion, unlike the two String price aliases.
        return getInterval();
    }

    /**
     * The current price in yuan.
     */
    public String getEveryAmount() {
        // Reads the long currentPrice and formats it as yuan text; setCurrentPrice still takes
        // fen.
        return MoneyUtils.fenToYuanTrimmed(getCurrentPrice());
    }

    /**
     * The user's proxy price in fen (0 without one).
     */
    public long getBidRule() {
        // Same value as getProxyPrice, which is 0 by default when the JSON has no proxyPrice.
        return getProxyPrice();
    }
}
