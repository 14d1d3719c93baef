/*
 * Reply carrying a list of SquareData.Works recommendations in res.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.SquareData;

import java.util.List;

public class ItemsRecommendsResponse extends BaseResponse {

    public List<SquareData.Works> res;

}
