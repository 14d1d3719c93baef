/*
 * Holds a quantity change for one item together with an update time, which Gson maps to itemId,
 * quantity and updateTime.
 */
package cc.zenbefen.dongjia.shopcart.datamodel.request;

import com.google.gson.annotations.SerializedName;

public class ItemUpdate {

    @SerializedName("itemId")
    private Long itemId;
    @SerializedName("quantity")
    private Integer quantity;
    @SerializedName("updateTime")
    private Long updateTime;


    /**
     * All three values are boxed, so any of them may be passed as null.
     */
    public ItemUpdate(Long itemId, Integer quantity, Long updateTime) {
        this.itemId = itemId;
        this.quantity = quantity;
        this.updateTime = updateTime;
    }

    /**
     * Sets only itemId; quantity and updateTime stay null until their setters are called.
     */
    public ItemUpdate(Long itemId) {
        this.itemId = itemId;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

}
