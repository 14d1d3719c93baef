package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.UploadResponse;

import retrofit.Callback;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedOutput;

/**
 * Uploads a picture to the file server (the same upload as UploadApi); the answer names the
 * stored file.
 */
public class TfsUploader {

    public interface Api {
        @Multipart
        @POST(UploadApi.Service.API)
        void upload(@Part(UploadApi.Service.KEY_FILE) TypedOutput file, Callback<UploadResponse> callback);
    }

    public static Api api = new retrofit.RestAdapter.Builder()
            .setEndpoint(RetrofitUtils.FILE_ENDPOINT).build().create(Api.class);
}
