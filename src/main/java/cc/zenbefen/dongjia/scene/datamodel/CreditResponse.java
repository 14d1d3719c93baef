/*
 * Gson target for the three credit amounts; CreditAmount.fromResponse reads these fields and
 * stores the deduction as its absolute value.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class CreditResponse {

    /** 可用信用 */
    @SerializedName("creditRemainAmount")
    public int creditRemain;

    /** 冻结信用 */
    @SerializedName("frozenAmount")
    public int frozenAmount;

    /** 扣除信用 */
    @SerializedName("deductAmount")
    public int deductAmount;

}
