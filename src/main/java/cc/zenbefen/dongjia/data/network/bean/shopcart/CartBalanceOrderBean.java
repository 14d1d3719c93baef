/*
 * Per-order totals within a balance response.
 */
package cc.zenbefen.dongjia.data.network.bean.shopcart;

import com.google.gson.annotations.SerializedName;

public class CartBalanceOrderBean {
    /**
     * The JSON key quantity is exposed as itemCount, so the getter name differs from the key it
     * reads.
     */
    @SerializedName("quantity")
    private Integer itemCount;

    @SerializedName("realpay")
    private Long realpay;

    public Integer getItemCount() {
        return itemCount;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

    public Long getRealpay() {
        return realpay;
    }

    public void setRealpay(Long realpay) {
        this.realpay = realpay;
    }
}
