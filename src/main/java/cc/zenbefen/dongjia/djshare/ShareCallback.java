/*
 * Receives the result value of a share operation, with the type chosen by the caller.
 */
package cc.zenbefen.dongjia.djshare;

public interface ShareCallback<T> {

    void onResult(T result);
}
