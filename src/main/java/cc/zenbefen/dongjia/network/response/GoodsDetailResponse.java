/*
 * Reply whose Goods payload is the private field res, reached only through getRes and setRes.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.Goods;

public class GoodsDetailResponse extends BaseResponse {

    private Goods res;

    public Goods getRes() {
        return res;
    }

    public void setRes(Goods res) {
        this.res = res;
    }
}
