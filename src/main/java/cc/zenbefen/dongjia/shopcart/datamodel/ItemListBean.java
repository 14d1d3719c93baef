/*
 * Gson-mapped wrapper that reads the JSON array under "itemList" into the items field as ItemBean
 * entries.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemListBean {
    @SerializedName("itemList")
    private List<ItemBean> items;

    public List<ItemBean> getItems() {
        return items;
    }

    public void setItems(List<ItemBean> items) {
        this.items = items;
    }
}
