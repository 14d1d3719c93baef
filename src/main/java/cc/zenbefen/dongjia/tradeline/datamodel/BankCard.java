/*
 * Gson-mapped bank card with an id, icon, name, number, status and two integer flags; the only
 * logic is a null guard on the card number and a boolean view of tlBind.
 */
package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.annotations.SerializedName;

public class BankCard {
    @SerializedName("id")
    private String id;
    @SerializedName("icon")
    private String icon;
    @SerializedName("name")
    private String name;
    /**
     * The JSON key "no" maps to cardNo.
     */
    @SerializedName("no")
    private String cardNo;
    @SerializedName("status")
    private int status;
    @SerializedName("tlSign")
    private int tlSign = 0;
    @SerializedName("tlBind")
    private int tlBind = 0; // 1：已绑卡 0：未绑卡

    /**
     * True only when tlBind is exactly 1; 0 or any other value reads as false.
     */
    public boolean isTlBind() {
        return tlBind == 1;
    }

    public int getTlBind() {
        return tlBind;
    }

    public void setTlBind(int tlBind) {
        this.tlBind = tlBind;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns an empty string instead of null, so string methods can be called on the result
     * without a null check.
     */
    public String getCardNo() {
        return cardNo == null ? "" : cardNo ;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
