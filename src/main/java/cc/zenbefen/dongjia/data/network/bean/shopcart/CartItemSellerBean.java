package cc.zenbefen.dongjia.data.network.bean.shopcart;

import com.google.gson.annotations.SerializedName;

/**
 * The craftsman selling a group of cart works: name, id, avatar path and city.
 */
public class CartItemSellerBean {

    @SerializedName("userName")
    private String userName;

    @SerializedName("userId")
    private Long userId;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("city")
    private String city;

    public String getUserName() {
        return userName;
    }

    public Long getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCity() {
        return city;
    }
}
