/*
 * Maps one request's detail: its state codes and timers, two people entries, the goods and
 * materials it cites, the requested attributes, cost lines and design media. Gson fills each field
 * from the key in its annotation and no setters exist, so an instance stays as parsed. UserInfo
 * serves both the user and menInfo keys, and OrderGoodsGroup serves both orderGoods and
 * orderGroup.
 */
package cc.zenbefen.dongjia.custom.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 匠人看到的定制需求详情
 * status 同 CustomOrderList.CustomOrder；subStatus 为报价后订单状态，报价前为空；
 * imageRequired 为 1 时报价必须附图，expectPrice 为用户预估的费用（元）
 */
public class CustomDetailInfo implements Serializable {
    /**
     * Boxed, so an absent key reads as null; unboxing it into an int without a null check throws
     * NullPointerException.
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("subStatus")
    private Integer subStatus;
    @SerializedName("refuseReason")
    private String refuseReason;
    /**
     * Primitives: when either timer key is absent, Gson leaves the value at 0.
     */
    @SerializedName("remainMillis")
    private long remainMillis;
    @SerializedName("payCountdown")
    private long payCountdown;
    @SerializedName("user")
    private UserInfo user;
    @SerializedName("menInfo")
    private UserInfo menInfo;
    /**
     * The two OrderGoodsGroup keys are parsed independently, so either can be null while the other
     * is filled.
     */
    @SerializedName("orderGoods")
    private OrderGoodsGroup orderGoods;
    @SerializedName("orderGroup")
    private OrderGoodsGroup orderGroup;
    @SerializedName("attributes")
    private List<CustomAttrbutes> attributes;
    @SerializedName("costs")
    private List<CostItem> costs;
    @SerializedName("design")
    private Design design;
    /**
     * A missing key leaves 0, which does not match the value 1 that marks images as required.
     */
    @SerializedName("imageRequired")
    private int imageRequired;
    @SerializedName("expectPrice")
    private String expectPrice;
    @SerializedName("media")
    private MediaInfo media;

    public Integer getStatus() {
        return status;
    }

    public Integer getSubStatus() {
        return subStatus;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public long getRemainMillis() {
        return remainMillis;
    }

    public long getPayCountdown() {
        return payCountdown;
    }

    public UserInfo getUser() {
        return user;
    }

    public UserInfo getMenInfo() {
        return menInfo;
    }

    public OrderGoodsGroup getOrderGoods() {
        return orderGoods;
    }

    public OrderGoodsGroup getOrderGroup() {
        return orderGroup;
    }

    public List<CustomAttrbutes> getAttributes() {
        return attributes;
    }

    public List<CostItem> getCosts() {
        return costs;
    }

    public Design getDesign() {
        return design;
    }

    public int getImageRequired() {
        return imageRequired;
    }

    public String getExpectPrice() {
        return expectPrice;
    }

    public MediaInfo getMedia() {
        return media;
    }

    public static class UserInfo implements Serializable {
        @SerializedName("userId")
        private long userId;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("avatar")
        private String avatar;

        public long getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    /**
     * A separate type from Customization.Design and CustomizationData.Design, which use other keys
     * for their media lists.
     */
    public static class Design implements Serializable {
        @SerializedName("images")
        private List<CustomImage> images;
        @SerializedName("videos")
        private List<CustomVideo> videos;

        public List<CustomImage> getImages() {
            return images;
        }

        public List<CustomVideo> getVideos() {
            return videos;
        }
    }
}
