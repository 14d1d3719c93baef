/*
 * Holds a single model PgcDetail object in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.PgcDetail;

/**
 * Explanation ：订单下的PGC推荐
 */

public class PgcDetailResponse extends BaseResponse {
    public PgcDetail res;
}
