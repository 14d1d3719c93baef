/*
 * Wraps one Gson-mapped amount; in item mode ShopCartViewModel adds it to the payable total as an
 * extra charge.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

public class CashAmount {
    @SerializedName("amount")
    public long amount = 0;

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
