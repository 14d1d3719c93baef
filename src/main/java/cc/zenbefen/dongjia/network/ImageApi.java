package cc.zenbefen.dongjia.network;

import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;

/**
 * Downloads a file of the file server on the calling thread; url is its path there.
 */
public class ImageApi {

    public interface Api {
        @GET("/{url}")
        Response download(@Path(value = "url", encode = false) String url);
    }

    public static Api api = RetrofitUtils.downloadRestAdapter.create(Api.class);
}
