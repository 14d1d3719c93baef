/*
 * Gson model of one ordered work in a checkout balance, with its SKU, quantity, price and
 * services. It implements Serializable, so it can go through Java serialization. Writing it
 * succeeds only if the services list and its OrderServicesBean elements are serializable as well.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One work of an order in a checkout balance (v4/cart/newBalance).
 */
public class CartProductBean implements Serializable {

    /**
     * Only id is primitive and reads 0 when missing; skuId, quantity, updateTime, price and type
     * are boxed and read null.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("skuId")
    private Long skuId;

    @SerializedName("quantity")
    private Long quantity;

    @SerializedName("updateTime")
    private Long updateTime;

    @SerializedName("title")
    private String title;

    @SerializedName("skuTitle")
    private String skuTitle;

    @SerializedName("skuCover")
    private String skuCover;

    @SerializedName("price")
    private Long price;

    @SerializedName("type")
    private Integer type;

    @SerializedName("services")
    private List<OrderServicesBean> services;

    public long getId() {
        return id;
    }

    public Long getSkuId() {
        return skuId;
    }

    public Long getQuantity() {
        return quantity;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getTitle() {
        return title;
    }

    public String getSkuTitle() {
        return skuTitle;
    }

    public String getSkuCover() {
        return skuCover;
    }

    public Long getPrice() {
        return price;
    }

    public Integer getType() {
        return type;
    }

    public List<OrderServicesBean> getServices() {
        return services;
    }
}
