package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.database.greendao.Goods;

import java.util.List;

public class AssemblesItemsResponse extends BaseResponse {
    /**
     * Uses the greendao Goods entity, not cc.zenbefen.dongjia.model.Goods.
     */
    public List<Goods> res;
}
