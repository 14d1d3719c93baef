/*
 * Marker for a successful call with no payload; it is created instead of parsing res.
 */
package cc.zenbefen.dongjia.httpnew.response;

/**
 * 空目标类型对象，表示没有实际数据，但结果是成功的。用在确定返回是空结构，如:{"code":0,"msg":"成功","res":[]}
 * 对于该类型的实际对象应该是该类型的new实例，或通过静态属性EMPTY来拿到该类型的实例
 */
public class EmptyResult {
    public static EmptyResult EMPTY = new EmptyResult();
}
