/*
 * Holds a list of greendao Systematic records in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.database.greendao.Systematic;

import java.util.List;

public class SystematicResponse extends BaseResponse {
    public List<Systematic> res;
}
