package cc.zenbefen.dongjia.network.response;

/**
 * Explanation ：服务端不需要返回数据了。
 */

public class NullResponse {
}
