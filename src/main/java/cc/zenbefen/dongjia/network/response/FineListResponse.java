/*
 * Lists Fine entries in res, each holding pic, addr and type Strings. Fine is an inner, non-static
 * class.
 */
package cc.zenbefen.dongjia.network.response;

import java.util.List;

public class FineListResponse extends BaseResponse {

    public List<Fine> res;

    public class Fine {
        public String pic;

        public String addr;

        public String type;
    }

}
