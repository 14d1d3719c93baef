/*
 * Wraps one craftsman id for Gson as a JSON object with a craftsmanId field; the constructor is
 * private, so code outside the class creates instances only through of.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class CraftsmanId {

    @SerializedName("craftsmanId")
    private long craftsmanId;

    public long getCraftsmanId() {
        return craftsmanId;
    }

    public void setCraftsmanId(long craftsmanId) {
        this.craftsmanId = craftsmanId;
    }

    private CraftsmanId(long craftsmanId) {
        this.craftsmanId = craftsmanId;
    }

    public static CraftsmanId of(long craftsmanId) {
        return new CraftsmanId(craftsmanId);
    }
}
