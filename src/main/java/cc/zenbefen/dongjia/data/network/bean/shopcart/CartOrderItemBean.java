package cc.zenbefen.dongjia.data.network.bean.shopcart;

import com.google.gson.annotations.SerializedName;

/**
 * A work of an order being checked out: its id, title, cover path, price (fen), quantity, kind and whether it may be returned within seven days.
 */
public class CartOrderItemBean {

    @SerializedName("itemId")
    private Long itemId;

    @SerializedName("title")
    private String title;

    @SerializedName("cover")
    private String cover;

    @SerializedName("price")
    private Long price;

    @SerializedName("quantity")
    private Integer quantity;

    @SerializedName("type")
    private Integer type;

    @SerializedName("supportReturn")
    private Boolean supportReturn;

    public Long getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public Long getPrice() {
        return price;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Integer getType() {
        return type;
    }

    public Boolean getSupportReturn() {
        return supportReturn;
    }
}
