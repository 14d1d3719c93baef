/*
 * Gson-mapped promotion record with an id, an info text, an amount, a margin and a flag saying
 * whether an add-on applies. Each field is read from the JSON key of the same name.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

public class PromotionInfo {
    @SerializedName("id")
    private long id;
    @SerializedName("info")
    private String info;
    @SerializedName("amount")
    private long amount;
    @SerializedName("margin")
    private long margin;
    @SerializedName("hasAddon")
    private boolean hasAddon;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getMargin() {
        return margin;
    }

    public void setMargin(long margin) {
        this.margin = margin;
    }

    /**
     * An int overload beside setAmount(long); it widens the value into the same long field, so
     * both give the same result.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean isHasAddon() {
        return hasAddon;
    }

    public void setHasAddon(boolean hasAddon) {
        this.hasAddon = hasAddon;
    }
}
