/*
 * Gson model of one gift with read-only getters: an id, a name, an image and a price.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 直播间积分礼物
 */
public class GiftBean {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("imageUrl")
    private String imageUrl;
    /**
     * Unlike the bid amounts, the price is an int count of points and not a decimal string.
     */
    @SerializedName("price")
    private int price;// 积分

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPrice() {
        return price;
    }
}
