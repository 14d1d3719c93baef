/*
 * Gson fills the five fields from the card list answer; being Serializable, it can travel in an
 * Intent or Bundle.
 */
package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A withdrawal card of the seller (v4/cos/tl/card/list); tlBind 1 means bound for fast withdrawal.
 */
public class BankCardBean implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("icon")
    private String icon;

    @SerializedName("name")
    private String name;

    @SerializedName("no")
    private String no;

    @SerializedName("tlBind")
    private int tlBind;

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getNo() {
        return no;
    }

/**
 * Only the exact value 1 means bound; 0 from a missing field, or any other number, reads as
 * unbound.
 */
public boolean isTlBind() {
    return tlBind == 1;
}
}
