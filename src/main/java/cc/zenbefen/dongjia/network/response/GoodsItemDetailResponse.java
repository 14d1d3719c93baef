/*
 * Reply carrying one GoodsItem object in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.GoodsItem;

/**
 * 精选详情(公版)
 */
public class GoodsItemDetailResponse extends BaseResponse {

    public GoodsItem res;
}
