/*
 * Reply whose res wraps a single IM uid String.
 */
package cc.zenbefen.dongjia.network.response;

public class IMGetUidResponse extends BaseResponse {
    public IMUid res;

    public class IMUid {
        public String uid;
    }
}
