package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.RichPost;

/**
 * Explanation ：返回一个 rich post 详情
 */

public class RichPostResponse extends BaseResponse {
    /**
     * A single RichPost; PostDetailData extends this type with reply lists.
     */
    public RichPost res;
}
