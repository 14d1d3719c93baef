/*
 * Single-method callback that receives one value of type T.
 */
package cc.zenbefen.dongjia.widgets;

public interface ValueConsumer<T> {

    void accept(T value);
}
