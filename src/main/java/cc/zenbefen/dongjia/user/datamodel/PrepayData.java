package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A purchase ready to be paid: balanceId is handed to the pay centre.
 */
public class PrepayData implements Serializable {

    @SerializedName("balanceId")
    private String balanceId;

    public String getBalanceId() {
        return balanceId;
    }
}
