/*
 * Single-method listener that receives one value, used here for Result2 request outcomes.
 */
package cc.zenbefen.dongjia.basenew.result;

public interface ResponseCallback<T> {

    void onResponse(T response);

}
