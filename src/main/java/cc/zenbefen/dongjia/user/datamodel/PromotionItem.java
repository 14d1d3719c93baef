package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A promotion row of the seller's goods page: the activity's id and name (the link type and address
 * the router opens) and its cover.
 */
public class PromotionItem implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("cover")
    private String cover;

    public PromotionItem() {
    }

    public PromotionItem(int id, String name, String cover) {
        this.id = id;
        this.name = name;
        this.cover = cover;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }
}
