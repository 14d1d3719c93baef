/*
 * Gson model of one recommended work, with getters and no setters. type, itemId and price are
 * primitives that read 0 when missing, while address, title and cover read null.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * A recommended work under the cart; type and address form the route it opens.
 */
public class CartRecommendBeanV2 {

    @SerializedName("type")
    private int type;

    /**
     * address is a String and is null when the key is absent, so anything built from it must check
     * first.
     */
    @SerializedName("address")
    private String address;

    @SerializedName("itemId")
    private long itemId;

    @SerializedName("title")
    private String title;

    @SerializedName("cover")
    private String cover;

    @SerializedName("price")
    private long price;

    public int getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public long getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public long getPrice() {
        return price;
    }
}
