/*
 * Gson-mapped crowdfunding activity entry from search results, with an optional live block held in
 * the nested LiveInfo type. The fields are plain accessors with no checks. toBean builds a
 * RecommendCrowdfundingBean from them once and reuses it, so the bean reflects the field values as
 * they were at the first call.
 */
package cc.zenbefen.dongjia.search.datamodel;

import com.google.gson.annotations.SerializedName;

import cc.zenbefen.dongjia.beans.display.RecommendCrowdfundingBean;

public class SearchActivityItem {
    @SerializedName("activityId")
    private int activityId;
    @SerializedName("itemId")
    private long itemId;
    @SerializedName("title")
    private String title;
    @SerializedName("pic")
    private String pic;
    @SerializedName("price")
    private long price;
    @SerializedName("targetType")
    private int targetType;
    @SerializedName("targetValue")
    private int targetValue;
    @SerializedName("paidAmount")
    private int paidAmount;
    @SerializedName("paidNumber")
    private int paidNumber;
    @SerializedName("djtype")
    private int djtype;
    @SerializedName("djaddr")
    private String djaddr;
    @SerializedName("live")
    private SearchActivityItem.LiveInfo live;
    @SerializedName("coupon")
    private String coupon;
    @SerializedName("createtm")
    private String createTime;
    @SerializedName("originPrice")
    private long originPrice = 0;

    public long getOriginPrice() {
        return this.originPrice;
    }

    public void setOriginPrice(long originPrice) {
        this.originPrice = originPrice;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getActivityId() {
        return this.activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public long getItemId() {
        return this.itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return this.pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public long getPrice() {
        return this.price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public int getTargetType() {
        return this.targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public int getTargetValue() {
        return this.targetValue;
    }

    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }

    public int getPaidAmount() {
        return this.paidAmount;
    }

    public void setPaidAmount(int paidAmount) {
        this.paidAmount = paidAmount;
    }

    public int getPaidNumber() {
        return this.paidNumber;
    }

    public void setPaidNumber(int paidNumber) {
        this.paidNumber = paidNumber;
    }

    public int getDjtype() {
        return this.djtype;
    }

    public void setDjtype(int djtype) {
        this.djtype = djtype;
    }

    public String getDjaddr() {
        return this.djaddr;
    }

    public void setDjaddr(String djaddr) {
        this.djaddr = djaddr;
    }

    public SearchActivityItem.LiveInfo getLive() {
        return this.live;
    }

    public void setLive(SearchActivityItem.LiveInfo live) {
        this.live = live;
    }

    public String getCoupon() {
        return this.coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    /**
     * Null until toBean first runs; after that it is reused as is.
     */
    private RecommendCrowdfundingBean cachedBean;
    /**
     * Later setter calls do not reach an already built bean; a fresh SearchActivityItem is needed
     * to get updated values into a bean.
     */
    public RecommendCrowdfundingBean toBean() {
        if(cachedBean == null) {
            // Arguments are positional, and here paidNumber comes before targetValue and
            // paidAmount, so the order must match RecommendCrowdfundingBean's constructor exactly.
            cachedBean = new RecommendCrowdfundingBean(getPic(), getTitle(), getCoupon(), getPrice(), getTargetType(), getPaidNumber(), getTargetValue(), getPaidAmount(), getOriginPrice());
        }
        return cachedBean;
    }

    /**
     * Live sub-object with a pre-start time, a hot count and a state code. Each is a primitive, so
     * keys missing from the JSON leave it at 0.
     */
    public static class LiveInfo {
        @SerializedName("preStartTime")
        private long preStartTime;
        @SerializedName("hot")
        private long hot;
        @SerializedName("state")
        private int state;

        public int getState() {
            return this.state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public long getHot() {
            return this.hot;
        }

        public void setHot(long hot) {
            this.hot = hot;
        }

        public long getPreStartTime() {
            return this.preStartTime;
        }

        public void setPreStartTime(long preStartTime) {
            this.preStartTime = preStartTime;
        }
    }
}
