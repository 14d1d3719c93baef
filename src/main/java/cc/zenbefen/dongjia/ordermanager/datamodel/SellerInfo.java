/*
 * Describes a seller as Gson reads it: avatar, id, name and city. The JSON key "id" fills
 * sellerId, a boxed Long, so a missing id reads as null rather than 0, and the three strings are
 * null when absent.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

public class SellerInfo {

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("id")
    private Long sellerId;

    @SerializedName("name")
    private String name;

    @SerializedName("city")
    private String city;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }


}
