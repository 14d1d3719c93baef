package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderGroup implements Serializable {

    @SerializedName("items")
    private List<CraftsmanStats> items;

    public List<CraftsmanStats> getItems() {
        return items;
    }

    /** The order shortcuts, the same list the view model sets as its items. */
    public List<CraftsmanStats> getOrders() {
        return items;
    }

    public void setItems(List<CraftsmanStats> items) {
        this.items = items;
    }
}
