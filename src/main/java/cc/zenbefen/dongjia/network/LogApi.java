package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.log.model.LogRecord;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.converter.StringConverter;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Uploads a log record (device fields and its events) as JSON to the log server; the answer is
 * read as plain text.
 */
public class LogApi {

    public interface Api {
        @POST("/log/v2/record")
        void uploadRecord(@Body LogRecord record, Callback<String> callback);
    }

    public static void uploadRecord(LogRecord record, Callback<String> callback) {
        // The log server's address can change with the environment, so the adapter is built per call.
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(ServerUrls.dataTraceServerUrl)
                .setConverter(new StringConverter())
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        adapter.create(Api.class).uploadRecord(record, callback);
    }
}
