/*
 * Read-only lucky bag summary filled by Gson; quota and amount totals and used counts are separate
 * ints, so any remaining value is left to callers, e.g. quotaTotal 100 and quotaUsed 30 leave 70.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 福袋接口返回
 */
public class LuckyBagResponse {
    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("quotaTotal")
    private int quotaTotal;
    @SerializedName("quotaUsed")
    private int quotaUsed;
    @SerializedName("amountTotal")
    private int amountTotal;
    @SerializedName("amountUsed")
    private int amountUsed;
    @SerializedName("maxAmount")
    private int maxAmount;
    @SerializedName("kind")
    private int kind;
    /**
     * kind and state are raw ints with no codes defined in this class.
     */
    @SerializedName("state")
    private int state;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getQuotaTotal() {
        return quotaTotal;
    }

    public int getQuotaUsed() {
        return quotaUsed;
    }

    public int getAmountTotal() {
        return amountTotal;
    }

    public int getAmountUsed() {
        return amountUsed;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public int getKind() {
        return kind;
    }

    public int getState() {
        return state;
    }
}
