package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderGroup implements Serializable {

    @SerializedName("items")
    private List<CraftsmanStats> items;

    @SerializedName("orders")
    private List<CraftsmanStats> orders;

    public List<CraftsmanStats> getItems() {
        return items;
    }

    public List<CraftsmanStats> getOrders() {
        return orders;
    }

    public void setItems(List<CraftsmanStats> items) {
        this.items = items;
    }
}
