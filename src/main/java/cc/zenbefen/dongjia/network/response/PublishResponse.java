/*
 * Holds a single model-package Goods object in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.Goods;

/**
 * Explanation ：就是商品
 */

public class PublishResponse extends BaseResponse {
    public Goods res;
}
