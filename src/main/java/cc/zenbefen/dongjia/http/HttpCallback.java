package cc.zenbefen.dongjia.http;

/**
 * Result of an older request: onSuccess with the answer's payload.
 */
public interface HttpCallback<T> {

    void onSuccess(T t);
}
