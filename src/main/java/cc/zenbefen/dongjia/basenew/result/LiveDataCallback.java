/*
 * Retrofit callback that writes each outcome into a MutableLiveData as a Result2: a success
 * holding the body for a 2xx response, otherwise a failure.
 */
package cc.zenbefen.dongjia.basenew.result;

import androidx.lifecycle.MutableLiveData;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

public class LiveDataCallback<T> implements retrofit2.Callback<T> {

    private MutableLiveData<Result2<T>> liveData;

    public LiveDataCallback(MutableLiveData<Result2<T>> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            // setValue has to be called on the main thread, so this depends on Retrofit delivering
            // the callback there.
            liveData.setValue(Result2.success(response.body()));
        } else {
            // Wrapping a non-2xx response in HttpException lets Result2 record its status code and
            // raw message.
            liveData.setValue(Result2.failure(new HttpException(response)));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        liveData.setValue(Result2.failure(throwable));
    }
}
