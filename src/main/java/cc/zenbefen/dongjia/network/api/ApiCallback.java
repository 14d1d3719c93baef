package cc.zenbefen.dongjia.network.api;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Retrofit 1 callback of the older screens: they handle only the answer; a failed request (no
 * network, server error) leaves the screen as it is.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    @Override
    public void failure(RetrofitError error) {
    }
}
