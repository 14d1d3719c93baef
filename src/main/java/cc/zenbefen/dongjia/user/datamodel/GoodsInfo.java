/*
 * Gson model of a crowdfunding goods entry: its djType and djAddr pair, activityId, price, paid
 * counts, target, coupon text and an optional nested LiveInfo. getGoodsCard turns those fields
 * into a RecommendCrowdfundingBean the first time it is called and returns that same object
 * afterwards. ItemDetail holds one as its crowdfundingInfo.
 */
package cc.zenbefen.dongjia.user.datamodel;

import cc.zenbefen.dongjia.beans.display.RecommendCrowdfundingBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoodsInfo implements Serializable {

    @SerializedName("djType")
    private int djType;

    @SerializedName("djAddr")
    private String djAddr;

    @SerializedName("activityId")
    private long activityId;

    @SerializedName("title")
    private String title;

    @SerializedName("price")
    private long price;

    @SerializedName("paidNumber")
    private int paidNumber;

    @SerializedName("targetType")
    private int targetType;

    /**
     * targetValue and paidNumber are ints here, while ActivityInfo2.ActivityItem keeps them as
     * longs; Gson cannot parse a value outside the int range into them.
     */
    @SerializedName("targetValue")
    private int targetValue;

    @SerializedName("paidAmount")
    private long paidAmount;

    @SerializedName("live")
    private GoodsInfo.LiveInfo live;

    @SerializedName("pic")
    private String pic;

    @SerializedName("coupon")
    private String coupon;

    public int getDjType() {
        return djType;
    }

    public String getDjAddr() {
        return djAddr;
    }

    public long getActivityId() {
        return activityId;
    }

    /**
     * The crowdfunding card (GoodsCardViewHolder) built from these fields on the first call and kept.
     */
    private transient RecommendCrowdfundingBean goodsCard;

    /**
     * goodsCard is transient, so both Gson and Java serialization skip it; a copy made either way
     * starts with null and builds a fresh bean on its first call.
     */
    public RecommendCrowdfundingBean getGoodsCard() {
        if (goodsCard == null) {
            // The last argument is a fixed 0L, whatever the JSON holds; the others are this
            // object's parsed fields, passed in the order the constructor expects.
            goodsCard = new RecommendCrowdfundingBean(pic, title, coupon, price, targetType, paidNumber, targetValue, paidAmount, 0L);
        }
        return goodsCard;
    }

    public String getTitle() {
        return title;
    }

    public long getPrice() {
        return price;
    }

    public int getPaidNumber() {
        return paidNumber;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getTargetValue() {
        return targetValue;
    }

    public long getPaidAmount() {
        return paidAmount;
    }

    public GoodsInfo.LiveInfo getLive() {
        return live;
    }

    public String getPic() {
        return pic;
    }

    public String getCoupon() {
        return coupon;
    }

    /**
     * live is null when the key is missing, so callers of getLive must check it before reading
     * state, preStartTime or hot.
     */
    public static class LiveInfo implements Serializable {

        @SerializedName("state")
        private int state;

        @SerializedName("preStartTime")
        private long preStartTime;

        @SerializedName("hot")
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
