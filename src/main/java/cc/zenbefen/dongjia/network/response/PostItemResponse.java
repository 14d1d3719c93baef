/*
 * Does not extend BaseResponse; it declares its own errcode, data list and status.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.PostItem;

import java.util.List;

public class PostItemResponse {
    public String errcode;
    public List<PostItem> data;
    public int status;
}
