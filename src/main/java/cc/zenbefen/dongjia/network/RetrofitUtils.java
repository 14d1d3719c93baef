/*
 * Builds the app's shared Retrofit adapters once, in a static initializer. Two of them point at
 * the API server and one at the file server. cookieRestAdapter uses an OkHttp client with a Stetho
 * network interceptor and adds the saved cookie and common headers to every request. restAdapter
 * sends requests without them, and downloadRestAdapter turns logging off.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.djinterceptor.ApiParams;
import cc.zenbefen.dongjia.lib.config.ServerUrls;

import com.facebook.stetho.okhttp.StethoInterceptor;
import com.squareup.okhttp.OkHttpClient;

import java.util.Map;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class RetrofitUtils {

    public static final String ENDPOINT = ServerUrls.apiServerUrl;
    public static final String FILE_ENDPOINT = ServerUrls.fileServerUrl;
    public static final String PREFERENCE_KEY_COOKIE = "cookie";
    /**
     * These adapters are public and mutable. ApiUser copies from them when it loads, so replacing
     * one later does not reach proxies that were already created.
     */
    public static RestAdapter cookieRestAdapter;
    public static RestAdapter restAdapter;
    public static RestAdapter downloadRestAdapter;

    static {

        // The cookie adapter is built first. The other two use Retrofit's default client, without
        // the Stetho interceptor.
        cookieRestAdapter = getCookieRestAdapter();

        restAdapter = new RestAdapter.Builder().setEndpoint(ENDPOINT).setLogLevel(RestAdapter.LogLevel.BASIC).build();

        downloadRestAdapter = new RestAdapter.Builder().setEndpoint(FILE_ENDPOINT).setLogLevel(RestAdapter.LogLevel.NONE).build();
    }


    public static RestAdapter getCookieRestAdapter() {


        OkHttpClient client = new OkHttpClient();

        client.networkInterceptors().add(new StethoInterceptor());

        // Every request carries the stored session cookie
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(ENDPOINT).setLogLevel(RestAdapter.LogLevel.BASIC).setClient(new OkClient(client)).setRequestInterceptor(
                new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // The preference is read on every request, so a newly saved cookie applies
                        // to the next call without rebuilding the adapter. With nothing saved, the
                        // header is sent with an empty value.
                        request.addHeader("Cookie", ZenbeFenApplication.mPrefrence.getString(PREFERENCE_KEY_COOKIE, ""));
                        // The session of the current sign-in travels in the common headers (TOKEN, Uid).
                        for (Map.Entry<String, String> header : ApiParams.commonHeaders().entrySet()) {
                            request.addHeader(header.getKey(), header.getValue());
                        }
                    }
                }
        ).build();

        return restAdapter;
    }

}
