/*
 * Reply carrying the CashRecord produced by a withdrawal request.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.CashRecord;

public class ApplyWithdrawDepositResponse extends BaseResponse {
    public CashRecord res;
}
