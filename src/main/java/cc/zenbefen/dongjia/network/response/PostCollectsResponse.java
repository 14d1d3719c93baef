/*
 * Holds a list of Data entries under res, each pairing a long pid with a long createtm.
 */
package cc.zenbefen.dongjia.network.response;

import java.util.List;

/**
 * Explanation ：返回用户收藏的所有P4pid
 */

public class PostCollectsResponse extends BaseResponse {
    public List<Data> res;

    public final class Data {
        public long pid;
        public long createtm;
    }
}
