/*
 * Holds a bargain on a work as Gson reads it from JSON, with getters only.
 */
package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * A bargain on a work (v4/bargain/item_detail). activityStatus 1 runs, 2 has ended; remainTime is in
 * milliseconds and prices in fen.
 */
public class ItemInfo {
    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("cover")
    private String cover;

    @SerializedName("stock")
    private int stock;

    /**
     * lowestPrice and price are two separate values from the JSON; nothing here checks their
     * order.
     */
    @SerializedName("lowestPrice")
    private long lowestPrice;

    @SerializedName("price")
    private long price;

    @SerializedName("activityStatus")
    private int activityStatus;

    /**
     * remainTime is one fixed value from the response and nothing here counts it down, so any
     * countdown has to start from it elsewhere.
     */
    @SerializedName("remainTime")
    private long remainTime;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public int getStock() {
        return stock;
    }

    public long getLowestPrice() {
        return lowestPrice;
    }

    public long getPrice() {
        return price;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public long getRemainTime() {
        return remainTime;
    }
}
