/*
 * Holds an array of model-package Goods under res and a separate uploadedPhotos list of strings.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.Goods;

import java.util.List;

/**
 * 商品变更 返回数据
 */
public class ModifyGoodsResponse extends BaseResponse {

    public Goods[] res;
    public List<String> uploadedPhotos;

}
