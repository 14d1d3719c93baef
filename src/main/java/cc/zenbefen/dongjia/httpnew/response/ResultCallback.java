/*
 * Single-method callback that receives each Result2, success or failure, from BaseApi
 * subscriptions.
 */
package cc.zenbefen.dongjia.httpnew.response;

public interface ResultCallback<T> {

    void callback(Result2<T> result);

}
