/*
 * Reply carrying a list of greendao Fans entries in res.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.database.greendao.Fans;

import java.util.List;

public class FansResponse extends BaseResponse {
    public List<Fans> res;
}
