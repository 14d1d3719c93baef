/*
 * Serves two roles: Gson fills rank, ratingScore, name, level and the count fields from JSON,
 * while create builds an order-status cube by hand with only name, icon and rank set.
 * BuyerOrderData holds a list of them. icon is transient, so both Gson and Java serialization skip
 * it, and a cube passed through either comes back with icon 0. Every other field of a created cube
 * stays 0 or null.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CraftsmanStats implements Serializable {

    @SerializedName("rank")
    private int rank;

    @SerializedName("ratingScore")
    private int ratingScore;

    @SerializedName("name")
    private String name;

    @SerializedName("level")
    private int level;

    @SerializedName("dealCount")
    private int dealCount;

    @SerializedName("shareCount")
    private int shareCount;

    @SerializedName("favorCount")
    private int favorCount;

    @SerializedName("commentCount")
    private int commentCount;

    @SerializedName("viewCount")
    private int viewCount;

    public int getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public int getRatingScore() {
        return ratingScore;
    }

    public int getDealCount() {
        return dealCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getFavorCount() {
        return favorCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    /**
     * ratingScore is the only parsed field with a setter, so it alone can be changed after
     * parsing.
     */
    public void setRatingScore(int ratingScore) {
        this.ratingScore = ratingScore;
    }

    /**
     * Icon of an order-status cube; set only by create.
     */
    private transient int icon;

    /**
     * An order-status cube of the user centre: its label, icon and rank (the status it counts).
     */
    public static CraftsmanStats create(String name, int icon, int rank) {
        // Writes the private fields directly after the no-arg constructor, because name, icon and
        // rank have no setters.
        CraftsmanStats stats = new CraftsmanStats();
        stats.name = name;
        stats.icon = icon;
        stats.rank = rank;
        return stats;
    }

    public int getIcon() {
        return icon;
    }
}
