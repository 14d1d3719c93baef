/*
 * Reply carrying a list of AccountRecord entries in res.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.AccountRecord;

import java.util.List;

public class AccountRecordResponse extends BaseResponse {

    public List<AccountRecord> res;

}
