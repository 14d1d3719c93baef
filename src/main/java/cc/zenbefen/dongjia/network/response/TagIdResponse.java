/*
 * Wraps a StringObject under res, whose only field is the id string.
 */
package cc.zenbefen.dongjia.network.response;

/**
 * Explanation ：调用创建或者获取tag， 返回id
 */

public class TagIdResponse extends BaseResponse {
    public StringObject res;

    public class StringObject {
        public String id;
    }
}
