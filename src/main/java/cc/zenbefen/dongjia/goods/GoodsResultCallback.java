/*
 * Single-method listener through which the launchers hand a result of type T back to their caller.
 */
package cc.zenbefen.dongjia.goods;

public interface GoodsResultCallback<T> {
    void onResult(T obj);
}
