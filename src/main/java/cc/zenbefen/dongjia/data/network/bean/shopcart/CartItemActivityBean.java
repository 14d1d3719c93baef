package cc.zenbefen.dongjia.data.network.bean.shopcart;

import com.google.gson.annotations.SerializedName;

/**
 * The sale activity a cart work takes part in: its id, kind, status, how many are left and whether the buyer asked to be told when it starts.
 */
public class CartItemActivityBean {

    @SerializedName("activityId")
    private Long activityId;

    @SerializedName("type")
    private Integer type;

    @SerializedName("status")
    private Integer status;

    @SerializedName("left")
    private Long left;

    @SerializedName("notify")
    private Boolean notify;

    public Long getActivityId() {
        return activityId;
    }

    public Integer getType() {
        return type;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getLeft() {
        return left;
    }

    public Boolean getNotify() {
        return notify;
    }
}
