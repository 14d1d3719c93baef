/*
 * Reply carrying a list of Bank entries in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.Bank;

import java.util.List;

public class GetBankListResponse extends BaseResponse {

    public List<Bank> res;

}
