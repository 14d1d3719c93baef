/*
 * Single-method callback that receives one item of type T.
 */
package cc.zenbefen.dongjia.widgets.bottommenu;

public interface SelectionConsumer <T>{

    void accept(T item);
}
