/*
 * Single-method listener that hands one result of type T to its caller.
 */
package cc.zenbefen.dongjia.scene.utils;

public interface ResultCallback<T> {
    void callback(T t);
}
