/*
 * Reply carrying a list of CashRecord entries in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.CashRecord;

import java.util.List;

public class GetCashRecordResponse extends BaseResponse {
    public List<CashRecord> res;
}
