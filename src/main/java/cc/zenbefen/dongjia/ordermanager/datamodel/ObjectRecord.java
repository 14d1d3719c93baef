/*
 * Holds one auction deal record read from JSON, with plain getters and no setters, so its values
 * come only from deserialization. It implements Serializable, and so do its attribute entries. The
 * whole record can therefore be written by Java serialization when the attribute list
 * implementation is serializable as well.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The deal record of an auction order (v4/order/auctionRecord), shown on the deal slip. Prices in
 * fen, dealTime in milliseconds, commissionRate in percent.
 */
public class ObjectRecord implements Serializable {
    @SerializedName("itemId")
    private long itemId;
    @SerializedName("title")
    private String title;
    @SerializedName("cover")
    private String cover;
    @SerializedName("craftsmanName")
    private String craftsmanName;
    @SerializedName("winnerName")
    private String winnerName;
    @SerializedName("price")
    private long price;
    @SerializedName("dealTime")
    private long dealTime;
    /**
     * A whole-number percent, so 5 means 5 percent; a fractional rate cannot be held.
     */
    @SerializedName("commissionRate")
    private int commissionRate;
    @SerializedName("bidderCount")
    private int bidderCount;
    /**
     * Null when the record has no attributes key; each entry pairs one name with several values.
     */
    @SerializedName("attributes")
    private List<ItemAttributeListItem> attributes;
    @SerializedName("description")
    private String description;

    public long getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getCraftsmanName() {
        return craftsmanName;
    }

    public String getWinnerName() {
        return winnerName;
    }

    public long getPrice() {
        return price;
    }

    public long getDealTime() {
        return dealTime;
    }

    public int getCommissionRate() {
        return commissionRate;
    }

    public int getBidderCount() {
        return bidderCount;
    }

    public List<ItemAttributeListItem> getAttributes() {
        return attributes;
    }

    public String getDescription() {
        return description;
    }
}
