/*
 * A Serializable account record that Gson fills from the JSON keys accountId, accountName and
 * accountBalance through @SerializedName, so renaming a field does not change the keys read.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountInfo implements Serializable {

    @SerializedName("accountId")
    private long accountId;

    @SerializedName("accountName")
    private String accountName;

    /**
     * The balance is a whole number; a key missing from the JSON leaves 0 here and null for the
     * name.
     */
    @SerializedName("accountBalance")
    private long accountBalance;

    public long getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public long getAccountBalance() {
        return accountBalance;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountBalance(long accountBalance) {
        this.accountBalance = accountBalance;
    }
}
