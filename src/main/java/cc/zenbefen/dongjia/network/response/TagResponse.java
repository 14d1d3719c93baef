/*
 * Holds an array of model TagItem objects in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.TagItem;

/**
 * Explanation ：返回多个tag
 */

public class TagResponse extends BaseResponse {
    public TagItem[] res;
}
