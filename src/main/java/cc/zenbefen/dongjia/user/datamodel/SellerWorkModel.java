/*
 * Holds one work (id, cover, title), filled either by Gson or directly through the three-argument
 * constructor.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One of the seller's works: its id, cover and title.
 */
public class SellerWorkModel implements Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName("cover")
    private String cover;

    @SerializedName("title")
    private String title;

    /**
     * Gson goes through this no-argument constructor, so fields missing from the JSON stay 0 or
     * null.
     */
    public SellerWorkModel() {
    }

    public SellerWorkModel(long id, String cover, String title) {
        this.id = id;
        this.cover = cover;
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }
}
