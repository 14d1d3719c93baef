/*
 * Gson fills the card's bank, region and branch fields; the accessors use the bare field names
 * instead of get prefixes.
 */
package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * A bound withdrawal card (v4/card/detail), read back into the add-card form.
 */
public class BankCardDetailBean {
    @SerializedName("cardNo")
    private String cardNo;

    /**
     * Primitive, so a missing bankId reads as 0 rather than null.
     */
    @SerializedName("bankId")
    private long bankId;

    @SerializedName("bankName")
    private String bankName;

    @SerializedName("regionCode")
    private String regionCode;

    /**
     * Boxed Long, unlike bankId, so an absent or null value in the JSON stays distinguishable from
     * 0.
     */
    @SerializedName("subBankId")
    private Long subBankId;

    @SerializedName("subBankName")
    private String subBankName;

    @SerializedName("branchCode")
    private String branchCode;

    public String cardNo() {
        return cardNo;
    }

    public long bankId() {
        return bankId;
    }

    public String bankName() {
        return bankName;
    }

    public String regionCode() {
        return regionCode;
    }

    /**
     * Null when the card has no branch.
     */
    public Long subBankId() {
        return subBankId;
    }

    public String subBankName() {
        return subBankName;
    }

    public String branchCode() {
        return branchCode;
    }
}
