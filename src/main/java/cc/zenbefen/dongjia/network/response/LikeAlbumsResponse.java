/*
 * Holds a list of greendao Goods records in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.database.greendao.Goods;

import java.util.List;

public class LikeAlbumsResponse extends BaseResponse {
    public List<Goods> res;
}
