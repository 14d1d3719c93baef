package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.UploadResponse;

import retrofit.Callback;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

/**
 * Uploads a file to the file server; the answer names the stored file (TFS_FILE_NAME).
 */
public class UploadApi {

    public interface Service {
        String API = "/upload";
        String KEY_FILE = "file";

        @Multipart
        @POST(API)
        void uploadImage(@Part(KEY_FILE) TypedFile file, Callback<UploadResponse> callback);

        /**
         * The same upload, run on the calling thread.
         */
        @Multipart
        @POST(API)
        UploadResponse uploadFile(@Part(KEY_FILE) TypedFile file);
    }

    public static Service service = new retrofit.RestAdapter.Builder()
            .setEndpoint(RetrofitUtils.FILE_ENDPOINT).build().create(Service.class);
}
