/*
 * Reply carrying hot tags as a TagItem2 array rather than a list.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.TagItem2;

public class HotTagsResponse extends BaseResponse{
    public TagItem2[] res;
}
