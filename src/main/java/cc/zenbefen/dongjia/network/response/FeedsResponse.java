/*
 * Reply holding the feed goods list in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.database.greendao.Goods;

import java.util.List;

public class FeedsResponse extends BaseResponse {
    /**
     * greendao Goods entities, not cc.zenbefen.dongjia.model.Goods.
     */
    public List<Goods> res;
}
