package cc.zenbefen.dongjia.data.network.bean.shopcart;

import com.google.gson.annotations.SerializedName;

/**
 * A work in the cart as the server describes it: title, price (fen), cover path, id, kind, stock, sale type and when it last changed.
 */
public class CartItemBean {

    @SerializedName("title")
    private String title;

    @SerializedName("price")
    private Long price;

    @SerializedName("cover")
    private String cover;

    @SerializedName("itemId")
    private Long itemId;

    @SerializedName("type")
    private Integer type;

    @SerializedName("stock")
    private Integer stock;

    @SerializedName("updateTime")
    private Long updateTime;

    @SerializedName("saleType")
    private Integer saleType;

    public String getTitle() {
        return title;
    }

    public Long getPrice() {
        return price;
    }

    public String getCover() {
        return cover;
    }

    public Long getItemId() {
        return itemId;
    }

    public Integer getType() {
        return type;
    }

    public Integer getStock() {
        return stock;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public Integer getSaleType() {
        return saleType;
    }
}
