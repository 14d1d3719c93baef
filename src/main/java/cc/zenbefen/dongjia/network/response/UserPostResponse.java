/*
 * Holds a list of model-package Goods objects in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.Goods;

import java.util.List;

/**
 * 获取某个用户的商品列表
 */
public class UserPostResponse extends BaseResponse {

    public List<Goods> res;

}
