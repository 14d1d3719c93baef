/*
 * Response body whose public res field holds a list of SquareData.Works entries.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.SquareData;

import java.util.List;

public class WorksResponse extends BaseResponse {

    public List<SquareData.Works> res;
}
