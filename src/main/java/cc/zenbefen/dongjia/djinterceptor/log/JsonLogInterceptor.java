/*
 * Logs pretty-printed JSON for POST requests to the API host and for their responses, using
 * Logcat. A request passes straight through unless its host appears in the configured API server
 * URL and it is a POST whose body subtype is json. In that case the request body is printed line
 * by line and the call proceeds. The response body is then read, printed and rebuilt, so later
 * consumers can still read it.
 */
package cc.zenbefen.dongjia.djinterceptor.log;

import android.util.Log;

import cc.zenbefen.dongjia.lib.config.ServerUrls;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URL;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class JsonLogInterceptor implements Interceptor {

    /**
     * Pretty-printing splits one JSON string into many lines. logLines prefixes each line with the
     * path, so every Logcat line can be traced to its request.
     */
    private Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private JsonParser parser = new JsonParser();


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        URL url = request.url().url();

        // This is a substring test on the authority, so any host or host:port that appears
        // anywhere in the configured URL string counts as a match.
        if (!ServerUrls.apiServerUrl.contains(url.getAuthority()))
            return chain.proceed(request);

        try {
            //only log post requests with a json body
            if (request.method().equalsIgnoreCase("post")
                    && request.body().contentType() != null
                    && "json".equalsIgnoreCase(request.body().contentType().subtype())) {

                String body = readBody(request.body());
                logDebug("request url:" + url.getPath() + " -------------------------->");
                logLines(url.getPath(),prettyJson(body));


                Response response = null;
                response = chain.proceed(request.newBuilder().build());
                ResponseBody responseBody = response.body();
                // Reading the body drains it. That is why a new ResponseBody is returned below,
                // built from the same content type and the captured text.
                String string = response.body().string();

                logDebug("response url:" + url.getPath() + " ---------------------------<");


                // If the response is not valid JSON, only its log output is lost; the response is
                // still returned.
                try {
                    logLines(url.getPath(),prettyJson(string));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return response.newBuilder()
                        .body(ResponseBody.create(responseBody.contentType(), string))
                        .build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chain.proceed(request);
    }

    private void logLines(String url ,String[] lines){
        for(String line : lines){
            logDebug(url +"    " + line);
        }
    }

    private String[] prettyJson(String json){
        JsonElement el = this.parser.parse(json);
        return gson.toJson(el).split("\n");
    }

    /**
     * Writes the body into a buffer and decodes it as UTF-8. A null body gives an empty string,
     * and a write failure gives a fixed placeholder text instead of an exception.
     */
    private String readBody(RequestBody body){
        if (body == null) {
            return "";
        }

        try {
            final Buffer buf = new Buffer();
            if (body != null)
                body.writeTo(buf);
            else
                return "";
            return buf.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }


    private void logDebug(String msg) {
        Log.d("Acme#http" , msg);
    }
}
