/*
 * Holds one price that Gson decodes as a long from the price key, and 0 when the key is absent.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class PriceHolder {
    @SerializedName("price")
    private long price;

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }
}
