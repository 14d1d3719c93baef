/*
 * Gson-mapped wrapper whose items field is read from the JSON key "items" as a list of
 * AddOnCouponModel entries.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddOnListBean {
    @SerializedName("items")
    private List<AddOnCouponModel> items;

    public List<AddOnCouponModel> getItems() {
        return items;
    }

    public void setItems(List<AddOnCouponModel> items) {
        this.items = items;
    }
}
