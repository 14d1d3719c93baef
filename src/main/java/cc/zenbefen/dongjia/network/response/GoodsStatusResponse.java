/*
 * Reply carrying a list of LinkedGoods status entries in res.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.LinkedGoods;

import java.util.List;

/**
 * 一堆关联的货品的状态
 */
public class GoodsStatusResponse extends BaseResponse {
    public List<LinkedGoods> res;
}
