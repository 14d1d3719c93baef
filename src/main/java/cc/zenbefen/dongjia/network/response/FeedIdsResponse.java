/*
 * Response body whose res field holds a list of objects, each with an id and a type string.
 */
package cc.zenbefen.dongjia.network.response;

import java.util.List;

public class FeedIdsResponse extends BaseResponse {

    public List<FeedID> res;

    public class FeedID {
        public String id;
        public String type;
    }
}
