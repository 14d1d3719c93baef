/*
 * Holds a single model Prepay object in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.Prepay;

/**
 * Explanation ：微信支付
 */

public class PrepayResponse extends BaseResponse {
    public Prepay res;
}
