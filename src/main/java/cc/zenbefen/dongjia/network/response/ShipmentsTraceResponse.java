/*
 * Holds one ShipmentsTrace in a package-private res field, which other packages reach only through
 * getRes and setRes.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.ShipmentsTrace;

public class ShipmentsTraceResponse extends BaseResponse {

    ShipmentsTrace res;

    public ShipmentsTrace getRes() {
        return res;
    }

    public void setRes(ShipmentsTrace res) {
        this.res = res;
    }
}
