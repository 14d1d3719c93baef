/*
 * Holds a seller card as Gson reads it from JSON under each SerializedName key, or as the
 * constructor sets it. Every field can only be read through a getter, so the values stay as first
 * set.
 */
package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The seller card of the goods detail.
 */
public class CraftsmanInfo {
    @SerializedName("craftsmanId")
    private long craftsmanId;

    @SerializedName("username")
    private String username;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("city")
    private String city;

    @SerializedName("label")
    private String label;

    /**
     * getTags hands back this same list reference, so a caller that changes the returned list
     * changes this card too.
     */
    @SerializedName("tags")
    private List<CraftsmanTagBean> tags;

    public long getCraftsmanId() {
        return craftsmanId;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCity() {
        return city;
    }

    public String getLabel() {
        return label;
    }

    public List<CraftsmanTagBean> getTags() {
        return tags;
    }


    /**
     * Stores each argument as given with no null checks; tags keeps the caller's list itself, not
     * a copy.
     */
    public CraftsmanInfo(long craftsmanId, String username, String avatar, String city, String label, List<CraftsmanTagBean> tags) {
        this.craftsmanId = craftsmanId;
        this.username = username;
        this.avatar = avatar;
        this.city = city;
        this.label = label;
        this.tags = tags;
    }
}
