package cc.zenbefen.dongjia.lib.util;

/**
 * 结果回调
 *
 * @param <T> 结果类型
 */
public interface ResultCallback<T> {

    /**
     * A single abstract method, so a lambda can implement it.
     */
    void onResult(T result);

}
