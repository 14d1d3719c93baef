/*
 * Holds a plain int array in its res field.
 */
package cc.zenbefen.dongjia.network.response;

/**
 * Explanation ：返回一个int[]
 */

public class PostIdsResponse extends BaseResponse {
    public int[] res;
}
