/*
 * Synchronous source of a value, which RxRequests calls on an io thread.
 */
package cc.zenbefen.dongjia.basenew.result;

public interface RequestSupplier<T> {

    T get();

}
