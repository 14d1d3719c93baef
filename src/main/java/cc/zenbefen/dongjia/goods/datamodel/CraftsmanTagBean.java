package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * A tag on the seller card; type 3 is buy-back, type 4 top seller.
 */
public class CraftsmanTagBean {
    @SerializedName("text")
    private String text;

    @SerializedName("type")
    private int type;

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
