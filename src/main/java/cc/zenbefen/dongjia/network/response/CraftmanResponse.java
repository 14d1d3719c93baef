/*
 * Reply carrying one Craftman object in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.Craftman;

public class CraftmanResponse extends BaseResponse {
    public Craftman res;
}
