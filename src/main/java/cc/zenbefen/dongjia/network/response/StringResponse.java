/*
 * Holds a single plain String in its res field.
 */
package cc.zenbefen.dongjia.network.response;

/**
 * Explanation ：常用，一个String
 */

public class StringResponse extends BaseResponse {
    public String res;
}
