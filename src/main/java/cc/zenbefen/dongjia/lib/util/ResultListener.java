/*
 * Callback that receives one result of type T when an asynchronous operation ends.
 */
package cc.zenbefen.dongjia.lib.util;

/**
 * 异步操作的结果回调。
 */
public interface ResultListener<T> {
    void onResult(T result);
}
