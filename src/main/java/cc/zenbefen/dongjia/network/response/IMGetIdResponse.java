/*
 * Reply whose res wraps a single IM id String.
 */
package cc.zenbefen.dongjia.network.response;

public class IMGetIdResponse extends BaseResponse {
    public IMId res;

    public class IMId {
        public String id;
    }
}
