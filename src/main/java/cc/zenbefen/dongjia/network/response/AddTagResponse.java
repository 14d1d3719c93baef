package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.TagItem2;

/**
 * The tag created (or found) for the name sent.
 */
public class AddTagResponse extends BaseResponse {
    public TagItem2 res;
}
