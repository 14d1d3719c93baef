/*
 * Holds an array of model Like objects in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.Like;

public class LikeListResponse extends BaseResponse{
    public Like[] res;

}
