/*
 * Wraps a PostObject under res, so the greendao Goods array sits one level down, in posts.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.database.greendao.Goods;

/**
 * Explanation ：获取标签下的所有post
 */

public class TagPostResponse extends BaseResponse {
    public PostObject res;

    public class PostObject {
        public Goods[] posts;
    }
}
