/*
 * Reply carrying a list of greendao Black entries in res.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.database.greendao.Black;

import java.util.List;

public class BlacklistResponse extends BaseResponse {
    public List<Black> res;
}
