/*
 * Holds one price read from the JSON key price; the price stays zero if the key is absent.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class PriceInfo {

    @SerializedName("price")
    private long price;

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }
}
