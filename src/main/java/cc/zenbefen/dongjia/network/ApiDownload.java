/*
 * Fetches one file synchronously through downloadRestAdapter, putting the caller's string into the
 * path and returning Retrofit's raw Response.
 */
package cc.zenbefen.dongjia.network;

import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;

public class ApiDownload {

	public interface Download {
		public static final String URL = "/{img}";
		@GET (URL)
		public Response downloadFile(@Path ("img") String url);
	}

	public static Download download = RetrofitUtils.downloadRestAdapter.create(Download.class);
}
