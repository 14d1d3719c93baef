/*
 * Enum singleton holding the one Retrofit instance this package builds services from. The
 * constructor builds it with a default base URL and no interceptors. Calling init again replaces
 * it, while services already created keep the Retrofit they were built from.
 */
package cc.zenbefen.dongjia.httpnew;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cc.zenbefen.dongjia.httpnew.response.ResponseConverterFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public enum RetrofitClientUtil {

    INSTANCE;

    private Retrofit retrofit;
    /**
     * In milliseconds: 2 * 60 * 1000 = 120000, two minutes, used for the connect, read and write
     * timeouts.
     */
    private static final long TIMEOUT = 2 * 60 * 1000;

    RetrofitClientUtil() {
        init("https://api.service.example/", new ArrayList<Interceptor>(), new ArrayList<Interceptor>());
    }

    /**
     * Application interceptors are added in list order, then network interceptors. Retrofit
     * requires the base URL to end with a slash.
     */
    public void init(String BASE_API_URL, List<Interceptor> interceptors, List<Interceptor> networkInterceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        for (Interceptor interceptor : networkInterceptors) {
            builder.addNetworkInterceptor(interceptor);
        }
        OkHttpClient okHttpClient = builder
                .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .build();

        // ResponseConverterFactory is registered before Gson, so Retrofit asks it first. It always
        // returns a converter and reaches Gson through nextResponseBodyConverter, while request
        // bodies fall through to Gson.
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_API_URL)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ResponseConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    <T> T createService(Class<T> clazz){
        return retrofit.create(clazz);
    }
}
