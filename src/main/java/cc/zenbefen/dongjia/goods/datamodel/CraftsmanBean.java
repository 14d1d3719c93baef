package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * The craftsman a work was first made by, when it is sold by someone else.
 */
public class CraftsmanBean {
    @SerializedName("craftsmanId")
    private long craftsmanId;

    @SerializedName("craftsmanName")
    private String craftsmanName;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("label")
    private String label;

    public long getCraftsmanId() {
        return craftsmanId;
    }

    public String getCraftsmanName() {
        return craftsmanName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLabel() {
        return label;
    }
}
