/*
 * Reply whose GoodsItem payload res is package-private, read and written through getRes and
 * setRes.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.GoodsItem;

public class ItemsDetailResponse extends BaseResponse {
    GoodsItem res; // goods

    public GoodsItem getRes() {
        return res;
    }

    public void setRes(GoodsItem res) {
        this.res = res;
    }
}
