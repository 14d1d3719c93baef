/*
 * Wraps one RecordUrl under res, whose only field is the pushUrl string.
 */
package cc.zenbefen.dongjia.network.response;

/**
 * Explanation ：开始直播时取得 推流地址 
 */

public class RecordUrlResponse extends BaseResponse {
    public RecordUrl res;

    public static class RecordUrl {
        public String pushUrl;
    }
}
