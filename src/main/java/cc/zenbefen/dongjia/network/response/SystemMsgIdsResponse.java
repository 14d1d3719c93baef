/*
 * Holds a plain int array in its res field.
 */
package cc.zenbefen.dongjia.network.response;

/**
 * 返回的系统消息中为新消息的id列表
 */
public class SystemMsgIdsResponse extends BaseResponse {

    public int[] res;

}
