/*
 * Holds one auction lot's details, as Gson reads them from JSON through the @SerializedName keys,
 * and carries them between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel copy the same thirteen fields in one fixed order, and CREATOR sends incoming
 * parcels to that constructor. Getters and setters give direct access with no checks or
 * conversions. The base price is kept as a long, while currentPrice stays text as received.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 直播详情
 */

public class AuctionLiveAuctionDetailItemBean implements Parcelable {
    @SerializedName("iid")
    private long iid;
    @SerializedName("state")
    private int state;
    @SerializedName("pic")
    private String pic;
    @SerializedName("price")
    private long price;
    @SerializedName("currentPrice")
    private String currentPrice;
    @SerializedName("title")
    private String title;
    @SerializedName("offerUid")
    private long offerUid;
    @SerializedName("username")
    private String username;
    /**
     * Stays 0 when the JSON leaves the key out or no setter runs; the same holds for interval
     * below.
     */
    @SerializedName("proxyPrice")
    private long proxyPrice = 0L;
    @SerializedName("interval")
    private long interval = 0L;
    @SerializedName("isRemind")
    private boolean isRemind;
    @SerializedName("offerUserCount")
    private int offerUserCount;
    @SerializedName("ladderId")
    private long ladderId;

    /**
     * Public no-arg constructor, which Gson can use to create instances before filling fields from
     * JSON.
     */
    public AuctionLiveAuctionDetailItemBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A Parcel carries no field names, so a read
     * added, dropped or moved on one side only shifts every later value into the wrong field.
     */
    protected AuctionLiveAuctionDetailItemBean(Parcel in) {
        iid = in.readLong();
        state = in.readInt();
        pic = in.readString();
        price = in.readLong();
        currentPrice = in.readString();
        title = in.readString();
        offerUid = in.readLong();
        username = in.readString();
        proxyPrice = in.readLong();
        interval = in.readLong();
        // The boolean travels as a byte (1 for true, 0 for false), and any nonzero byte reads back
        // as true.
        isRemind = in.readByte() != 0;
        offerUserCount = in.readInt();
        ladderId = in.readLong();

    }

    /**
     * Android finds this public static field named CREATOR by reflection when it unparcels the
     * class, so the field's name and modifiers must stay as they are.
     */
    public static final Creator<AuctionLiveAuctionDetailItemBean> CREATOR = new Creator<AuctionLiveAuctionDetailItemBean>() {
        @Override
        public AuctionLiveAuctionDetailItemBean createFromParcel(Parcel in) {
            return new AuctionLiveAuctionDetailItemBean(in);
        }

        @Override
        public AuctionLiveAuctionDetailItemBean[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new AuctionLiveAuctionDetailItemBean[size];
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

    public long getIid() {
        return iid;
    }

    public void setIid(long iid) {
        this.iid = iid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getOfferUid() {
        return offerUid;
    }

    public void setOfferUid(long offerUid) {
        this.offerUid = offerUid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Must match the Parcel constructor field for field. For example, writing state before iid
        // would make the reader take the int and the first half of the long as iid.
        dest.writeLong(iid);
        dest.writeInt(state);
        dest.writeString(pic);
        dest.writeLong(price);
        dest.writeString(currentPrice);
        dest.writeString(title);
        dest.writeLong(offerUid);
        dest.writeString(username);
        dest.writeLong(proxyPrice);
        dest.writeLong(interval);
        // The boolean is written as one byte so the reader can rebuild it with readByte() != 0.
        dest.writeByte((byte) (isRemind ? 1 : 0));
        dest.writeInt(offerUserCount);
        dest.writeLong(ladderId);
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
}
