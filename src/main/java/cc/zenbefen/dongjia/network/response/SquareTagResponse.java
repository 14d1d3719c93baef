/*
 * Response body whose res field wraps a single int array named tags.
 */
package cc.zenbefen.dongjia.network.response;

public class SquareTagResponse extends BaseResponse {
    public TagIds res;

    public class TagIds {
        public int[] tags;
    }

}
