package cc.zenbefen.dongjia.data.network.bean.shopcart;

import com.google.gson.annotations.SerializedName;

/**
 * A purchase limit on a cart work: how many, and of which kind.
 */
public class CartItemLimitBean {

    @SerializedName("count")
    private Integer count;

    @SerializedName("type")
    private Integer type;

    public Integer getCount() {
        return count;
    }

    public Integer getType() {
        return type;
    }
}
