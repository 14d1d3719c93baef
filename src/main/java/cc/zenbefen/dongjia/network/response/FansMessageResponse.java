/*
 * Reply carrying a list of greendao FansMessage entries in res.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.database.greendao.FansMessage;

import java.util.List;

public class FansMessageResponse extends BaseResponse {
    public List<FansMessage> res;
}
