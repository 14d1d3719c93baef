/*
 * Holds a list of model Logistics records in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.Logistics;

import java.util.List;

public class LogisticsResponse extends BaseResponse {
    public List<Logistics> res;
}
