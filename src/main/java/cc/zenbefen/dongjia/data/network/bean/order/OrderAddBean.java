/*
 * Carries a balance id, a paid amount and the SimpleOrderBean list from a Gson response, exposed
 * through plain getters and setters.
 */
package cc.zenbefen.dongjia.data.network.bean.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderAddBean {
    @SerializedName("balanceId")
    private String balanceId;

    /**
     * This is a boxed Long, so a missing JSON key leaves it null rather than 0, and callers that
     * unbox it must check first.
     */
    @SerializedName("realpay")
    private Long realpay;

    @SerializedName("orders")
    private List<SimpleOrderBean> orders;

    public String getBalanceId() {
        return balanceId;
    }

    public void setBalanceId(String balanceId) {
        this.balanceId = balanceId;
    }

    public Long getRealpay() {
        return realpay;
    }

    public void setRealpay(Long realpay) {
        this.realpay = realpay;
    }

    public List<SimpleOrderBean> getOrders() {
        return orders;
    }

    public void setOrders(List<SimpleOrderBean> orders) {
        this.orders = orders;
    }
}
