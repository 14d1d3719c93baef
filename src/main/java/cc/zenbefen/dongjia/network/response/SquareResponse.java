/*
 * Wraps one SquareObject under res, carrying a tm string, a Topics array and a TagList array.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.TagList;
import cc.zenbefen.dongjia.model.Topics;

/**
 * 广场活动响应
 */
public class SquareResponse extends BaseResponse{

    public SquareObject res;

    public class SquareObject{

        public String tm;
        public Topics[] topics;
        public TagList[] tags;

    }

}
