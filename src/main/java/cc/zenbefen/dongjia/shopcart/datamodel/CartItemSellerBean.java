package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The seller of a shop in the cart or in a checkout balance.
 */
public class CartItemSellerBean implements Serializable {

    @SerializedName("userId")
    private long userId;

    @SerializedName("userName")
    private String userName;

    @SerializedName("avatar")
    private String avatar;

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }
}
