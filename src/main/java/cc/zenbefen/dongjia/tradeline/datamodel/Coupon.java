/*
 * Gson fills each gift card from one list entry by the serialized keys, and only getters are
 * exposed. The class implements Serializable, so a whole coupon can be written with Java
 * serialization.
 */
package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A gift card of the user (v4/theme/giftCard/{unExchange,exchange,expired}/list). Amounts are in fen
 * and times in milliseconds.
 */
public class Coupon implements Serializable {
    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    /**
     * In fen: 1999 means 19.99 yuan, so divide by 100 for display.
     */
    @SerializedName("amount")
    private long amount;

    @SerializedName("startTime")
    private long startTime;

    @SerializedName("endTime")
    private long endTime;

    /**
     * The JSON key is useRange, not the field name. Renaming the field is harmless, but changing
     * the annotation stops Gson from filling it.
     */
    @SerializedName("useRange")
    private String usageDescription;

    @SerializedName("canExchanged")
    private boolean canExchanged;

    @SerializedName("exchangeUrl")
    private String exchangeUrl;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getAmount() {
        return amount;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getUsageDescription() {
        return usageDescription;
    }

    public boolean isCanExchanged() {
        return canExchanged;
    }

    public String getExchangeUrl() {
        return exchangeUrl;
    }
}
