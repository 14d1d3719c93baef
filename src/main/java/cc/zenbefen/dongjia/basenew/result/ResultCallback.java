/*
 * Retrofit callback adapter that turns each outcome into a Result2 and passes it to a single
 * ResponseCallback, so callers handle success and failure in one method.
 */
package cc.zenbefen.dongjia.basenew.result;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

public class ResultCallback<T> implements retrofit2.Callback<T> {

    private ResponseCallback<Result2<T>> callback;

    public ResultCallback(ResponseCallback<Result2<T>> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            callback.onResponse(Result2.success(response.body()));
        } else {
            // A non-2xx response is wrapped in HttpException so that Result2 records its status
            // code.
            callback.onResponse(Result2.failure(new HttpException(response)));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        // Transport errors, including a call that was cancelled, arrive as a failure result here
        // too.
        callback.onResponse(Result2.failure(throwable));
    }

}
