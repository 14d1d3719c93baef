package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.Goods;

public class ItemsAddResponse extends BaseResponse {
    /**
     * This is cc.zenbefen.dongjia.model.Goods, not the greendao entity of the same name.
     */
    public Goods res;
}
