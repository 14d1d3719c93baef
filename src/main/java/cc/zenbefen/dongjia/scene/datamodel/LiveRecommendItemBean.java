/*
 * Carries one featured resource of a live room in a single flat shape, with the special auction,
 * crowdfunding and flash sale fields side by side and type saying which kind it is. Gson fills it
 * from JSON, a few setters let callers update price, stock, countdown and status locally, and the
 * Parcelable part writes and reads all 36 fields in one fixed order so the bean can pass between
 * Android components. CREATOR connects the parcel constructor to the framework.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * 直播间主推/推荐资源：专场拍(type 1)、众筹(type 2)、秒杀(type 3)
 */
public class LiveRecommendItemBean implements Parcelable {
    @SerializedName("type")
    private int type;// 资源类型：1 专场拍，2 众筹，3 秒杀
    @SerializedName("itemId")
    private long itemId;
    @SerializedName("liveId")
    private long liveId;
    @SerializedName("title")
    private String title;
    @SerializedName("cover")
    private String cover;
    /**
     * Amount in fen, as its comment says: 12900 stands for 129.00 yuan, so divide by 100 before
     * showing it.
     */
    @SerializedName("price")
    private long price;// 分
    @SerializedName("currentPrice")
    private long currentPrice;// 分
    @SerializedName("endTime")
    private String endTime;// 结拍时间
    @SerializedName("skuId")
    private long skuId;
    @SerializedName("hasMoreSkuId")
    private boolean hasMoreSkuId;// 是否有多个sku
    @SerializedName("state")
    private int state;
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("index")
    private int index;
    @SerializedName("topFlag")
    private int topFlag;
    @SerializedName("top")
    private int top;
    @SerializedName("sort")
    private int sort;
    @SerializedName("countdownFlag")
    private int countdownFlag;// 秒杀倒计时：1 显示
    @SerializedName("autoRemove")
    private int autoRemove;// 倒计时结束后自动移除：1
    /**
     * remain is a long count of seconds while remainingTime is a String; setRemain is the only way
     * to change remain after parsing apart from a parcel round trip.
     */
    @SerializedName("remain")
    private long remain;// 秒杀剩余秒数
    @SerializedName("seckillStatus")
    private int seckillStatus;// 秒杀状态：0 未开始，1 进行中，2 已结束，3 已售罄
    @SerializedName("seckillPrice")
    private long seckillPrice;
    @SerializedName("stock")
    private int stock;
    @SerializedName("count")
    private int count;// 每人限购
    @SerializedName("sourceFlag")
    private int sourceFlag;
    @SerializedName("crowdFundingAddr")
    private String crowdFundingAddr;
    @SerializedName("crowdFundingAddrType")
    private int crowdFundingAddrType;
    @SerializedName("crowdFundingPaidAmount")
    private long crowdFundingPaidAmount;
    @SerializedName("crowdFundingRemainingTimes")
    private long crowdFundingRemainingTimes;
    @SerializedName("crowdFundingProgress")
    private int crowdFundingProgress;
    @SerializedName("serialNumber")
    private int serialNumber;
    @SerializedName("ladderType")
    private int ladderType;
    @SerializedName("interval")
    private long interval;
    @SerializedName("remainingTime")
    private String remainingTime;
    @SerializedName("supportCount")
    private int supportCount;
    @SerializedName("raisedAmount")
    private long raisedAmount;
    @SerializedName("progress")
    private int progress;

    /**
     * Changing type with setType does not clear fields belonging to the other resource kinds; they
     * keep whatever was parsed.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * topFlag, top, sort, countdownFlag and autoRemove have getters but no setters, so they change
     * only through Gson or the parcel constructor.
     */
    public int getTopFlag() {
        return topFlag;
    }

    public int getTop() {
        return top;
    }

    public int getSort() {
        return sort;
    }

    public int getCountdownFlag() {
        return countdownFlag;
    }

    public int getAutoRemove() {
        return autoRemove;
    }

    public long getRemain() {
        return remain;
    }

    public void setRemain(long remain) {
        this.remain = remain;
    }

    public long getSeckillPrice() {
        return seckillPrice;
    }

    public void setSeckillPrice(long seckillPrice) {
        this.seckillPrice = seckillPrice;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSourceFlag() {
        return sourceFlag;
    }

    public void setSourceFlag(int sourceFlag) {
        this.sourceFlag = sourceFlag;
    }

    public String getCrowdFundingAddr() {
        return crowdFundingAddr;
    }

    public void setCrowdFundingAddr(String crowdFundingAddr) {
        this.crowdFundingAddr = crowdFundingAddr;
    }

    public int getCrowdFundingAddrType() {
        return crowdFundingAddrType;
    }

    public void setCrowdFundingAddrType(int crowdFundingAddrType) {
        this.crowdFundingAddrType = crowdFundingAddrType;
    }

    public long getCrowdFundingPaidAmount() {
        return crowdFundingPaidAmount;
    }

    public void setCrowdFundingPaidAmount(long crowdFundingPaidAmount) {
        this.crowdFundingPaidAmount = crowdFundingPaidAmount;
    }

    public long getCrowdFundingRemainingTimes() {
        return crowdFundingRemainingTimes;
    }

    public void setCrowdFundingRemainingTimes(long crowdFundingRemainingTimes) {
        this.crowdFundingRemainingTimes = crowdFundingRemainingTimes;
    }

    public int getCrowdFundingProgress() {
        return crowdFundingProgress;
    }

    public void setCrowdFundingProgress(int crowdFundingProgress) {
        this.crowdFundingProgress = crowdFundingProgress;
    }

    /**
     * serialNumber through progress are likewise read-only after parsing or unparceling.
     */
    public int getSerialNumber() {
        return serialNumber;
    }

    public int getLadderType() {
        return ladderType;
    }

    public long getInterval() {
        return interval;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public long getRaisedAmount() {
        return raisedAmount;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * The getter keeps the wire name with an is prefix while the setter is named setHasMoreSku;
     * both read and write hasMoreSkuId.
     */
    public boolean isHasMoreSkuId() {
        return hasMoreSkuId;
    }

    public void setHasMoreSku(boolean hasMoreSkuId) {
        this.hasMoreSkuId = hasMoreSkuId;
    }

    public int getSeckillStatus() {
        return seckillStatus;
    }

    /**
     * Writes seckillStatus, not state; state has its own setState, so the two never overwrite each
     * other.
     */
    public void setStatus(int seckillStatus) {
        this.seckillStatus = seckillStatus;
    }

    public LiveRecommendItemBean() {
    }

    /**
     * Reads all 36 fields in exactly the order writeToParcel writes them; the stream carries no
     * names, so a field added, removed or moved on one side only shifts every later read, e.g.
     * dropping the readInt for state would make timestamp consume state's bytes plus part of its
     * own.
     */
    protected LiveRecommendItemBean(Parcel in) {
        type = in.readInt();
        itemId = in.readLong();
        liveId = in.readLong();
        title = in.readString();
        cover = in.readString();
        price = in.readLong();
        currentPrice = in.readLong();
        endTime = in.readString();
        skuId = in.readLong();
        // The boolean travels as one byte; any nonzero byte reads as true, matching the 1 or 0 the
        // writer stores.
        hasMoreSkuId = in.readByte() != 0;
        state = in.readInt();
        timestamp = in.readLong();
        index = in.readInt();
        topFlag = in.readInt();
        top = in.readInt();
        sort = in.readInt();
        countdownFlag = in.readInt();
        autoRemove = in.readInt();
        remain = in.readLong();
        seckillStatus = in.readInt();
        seckillPrice = in.readLong();
        stock = in.readInt();
        count = in.readInt();
        sourceFlag = in.readInt();
        crowdFundingAddr = in.readString();
        crowdFundingAddrType = in.readInt();
        crowdFundingPaidAmount = in.readLong();
        crowdFundingRemainingTimes = in.readLong();
        crowdFundingProgress = in.readInt();
        serialNumber = in.readInt();
        ladderType = in.readInt();
        interval = in.readLong();
        remainingTime = in.readString();
        supportCount = in.readInt();
        raisedAmount = in.readLong();
        progress = in.readInt();
    }

    /**
     * Writes in the same sequence the parcel constructor reads; null strings are carried through
     * by writeString and restored by readString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeLong(itemId);
        dest.writeLong(liveId);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeLong(price);
        dest.writeLong(currentPrice);
        dest.writeString(endTime);
        dest.writeLong(skuId);
        // Encodes the flag as 1 or 0 so the constructor's nonzero check restores it.
        dest.writeByte((byte) (hasMoreSkuId ? 1 : 0));
        dest.writeInt(state);
        dest.writeLong(timestamp);
        dest.writeInt(index);
        dest.writeInt(topFlag);
        dest.writeInt(top);
        dest.writeInt(sort);
        dest.writeInt(countdownFlag);
        dest.writeInt(autoRemove);
        dest.writeLong(remain);
        dest.writeInt(seckillStatus);
        dest.writeLong(seckillPrice);
        dest.writeInt(stock);
        dest.writeInt(count);
        dest.writeInt(sourceFlag);
        dest.writeString(crowdFundingAddr);
        dest.writeInt(crowdFundingAddrType);
        dest.writeLong(crowdFundingPaidAmount);
        dest.writeLong(crowdFundingRemainingTimes);
        dest.writeInt(crowdFundingProgress);
        dest.writeInt(serialNumber);
        dest.writeInt(ladderType);
        dest.writeLong(interval);
        dest.writeString(remainingTime);
        dest.writeInt(supportCount);
        dest.writeLong(raisedAmount);
        dest.writeInt(progress);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework finds this public static CREATOR by name to rebuild beans from a parcel;
     * newArray sizes arrays for typed array reads.
     */
    public static final Creator<LiveRecommendItemBean> CREATOR = new Creator<LiveRecommendItemBean>() {
        @Override
        public LiveRecommendItemBean createFromParcel(Parcel in) {
            return new LiveRecommendItemBean(in);
        }

        @Override
        public LiveRecommendItemBean[] newArray(int size) {
            return new LiveRecommendItemBean[size];
        }
    };
}
