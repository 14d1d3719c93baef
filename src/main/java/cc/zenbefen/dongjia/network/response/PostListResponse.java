package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.database.greendao.Goods;

import java.util.List;

public class PostListResponse extends BaseResponse {
    /**
     * Elements are greendao Goods entities, not model Goods.
     */
    public List<Goods> res;
}
