/*
 * Reply carrying one BalanceAmount object in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.BalanceAmount;

public class BalanceAmountResponse extends BaseResponse {
    public BalanceAmount res;
}
