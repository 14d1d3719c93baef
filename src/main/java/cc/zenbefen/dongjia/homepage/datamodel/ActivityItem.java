/*
 * Plain data holder for an activity card: its identity, title and image, coupon, prices, the
 * amount and number paid so far, a target, a link given by djType and djAddr, and an optional
 * related live. Every outer field has a getter and a setter, and nothing is computed here.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

/**
 * 众筹活动卡片：目标按数量（targetType 1）或金额（2），live 为关联的直播
 */
public class ActivityItem {

    private String activityId;
    private String title;
    private String pic;
    private String coupon;
    /**
     * price, originPrice and both paid figures are longs that default to 0; no unit is fixed in
     * this class.
     */
    private long price;
    private long originPrice;
    private long paidAmount;
    private long paidNumber;
    /**
     * Values other than 1 or 2, including the default 0, have no meaning given here, and nothing
     * checks them.
     */
    private int targetType;
    private long targetValue;
    private int djType;
    private String djAddr;
    /**
     * Stays null unless set, so readers must check it before use.
     */
    private LiveInfo live;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(long originPrice) {
        this.originPrice = originPrice;
    }

    public long getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(long paidAmount) {
        this.paidAmount = paidAmount;
    }

    public long getPaidNumber() {
        return paidNumber;
    }

    public void setPaidNumber(long paidNumber) {
        this.paidNumber = paidNumber;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public long getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(long targetValue) {
        this.targetValue = targetValue;
    }

    public int getDjType() {
        return djType;
    }

    public void setDjType(int djType) {
        this.djType = djType;
    }

    public String getDjAddr() {
        return djAddr;
    }

    public void setDjAddr(String djAddr) {
        this.djAddr = djAddr;
    }

    public LiveInfo getLive() {
        return live;
    }

    public void setLive(LiveInfo live) {
        this.live = live;
    }


    /**
     * 关联直播：state 1 为预告
     */
    public static class LiveInfo {

        /**
         * LiveInfo has only getters and no constructor, so its fields stay 0 unless filled by
         * reflection, as a JSON parser does.
         */
        private int state;

        /**
         * preStartTime and hot are longs whose unit and scale are not fixed here.
         */
        private long preStartTime;

        private long hot;

        public int getState() {
            return state;
        }

        public long getPreStartTime() {
            return preStartTime;
        }

        public long getHot() {
            return hot;
        }
    }
}
