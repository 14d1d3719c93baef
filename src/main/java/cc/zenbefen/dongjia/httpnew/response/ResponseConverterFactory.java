/*
 * Retrofit response converter that sits ahead of Gson and strips the server envelope, so service
 * methods can declare the payload type itself. For each declared type it fetches the next
 * converter and decides once whether to unwrap. At convert time it returns EmptyResult for an
 * empty body, passes envelope-aware types through, throws on a non-zero code, or rewrites the body
 * to res before delegating.
 */
package cc.zenbefen.dongjia.httpnew.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 协议转换：声明类型为EmptyResult时空响应体转换为EmptyResult；声明类型不是信封时拆开信封，code非0抛出带错误JSON的IOException；
 * 其余交给下一个转换器处理
 */
public class ResponseConverterFactory extends Converter.Factory {

    /**
     * An object whose keys all appear in this list counts as an envelope; any other key leaves the
     * body alone.
     */
    private static final List<String> ENVELOPE_KEYS = Arrays.asList(ApiResponse.KEY_CODE, ApiResponse.KEY_MSG,
            ApiResponse.KEY_RES, ApiResponse.KEY_PVID);

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Converter<ResponseBody, ?> converter = retrofit.nextResponseBodyConverter(this, type, annotations);
        // Decided once per declared type, since the field scan walks the class hierarchy by
        // reflection.
        final boolean unwrap = !hasCodeField(getRawType(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody responseBody) throws IOException {
                // The EmptyResult test compares the declared type itself, so only a method
                // declared exactly as EmptyResult qualifies.
                return ResponseConverterFactory.convertBody(converter, responseBody, unwrap, type == EmptyResult.class);
            }
        };
    }

    private static Object convertBody(Converter converter, ResponseBody responseBody, boolean unwrap, boolean empty) throws IOException {
        // contentLength is -1 when unknown, so only an explicit zero length becomes EmptyResult.
        // It is returned only when the service method declared EmptyResult.
        if (empty && responseBody.contentLength() == 0) {
            return new EmptyResult();
        } else if (!unwrap) {
            return converter.convert(responseBody);
        }
        MediaType mediaType = responseBody.contentType();
        // Reading string() consumes the body, so a new body with the original media type is built
        // below.
        String body = responseBody.string();
        JsonObject envelope = envelope(body);
        if (envelope != null) {
            // envelope() has already checked that code is a number. Example: {"code":3,"msg":"x"}
            // throws an IOException whose message is the whole JSON.
            if (envelope.get(ApiResponse.KEY_CODE).getAsInt() != 0) {
                throw new IOException(body);
            }
            JsonElement res = envelope.get(ApiResponse.KEY_RES);
            // EmptyResult reads the whole envelope, whatever its res.
            if (res != null && !res.isJsonNull() && !empty) {
                // Example: {"code":0,"res":{"id":1}} becomes {"id":1} for the next converter,
                // while a missing or null res leaves the whole envelope.
                body = res.toString();
            }
        }
        return converter.convert(ResponseBody.create(mediaType, body));
    }

    /** The body as an envelope: a JSON object with a numeric code and no keys but the envelope's. */
    private static JsonObject envelope(String body) {
        try {
            JsonElement json = JsonParser.parseString(body);
            JsonElement code = json.isJsonObject() ? json.getAsJsonObject().get(ApiResponse.KEY_CODE) : null;
            // Example: {"code":0,"res":[]} is an envelope, but {"code":0,"extra":1} or a top-level
            // array is not. Malformed JSON also yields null.
            if (code != null && code.isJsonPrimitive() && code.getAsJsonPrimitive().isNumber()
                    && ENVELOPE_KEYS.containsAll(json.getAsJsonObject().keySet())) {
                return json.getAsJsonObject();
            }
        } catch (JsonParseException ignored) {
        }
        return null;
    }

    /** Types with a code field (ApiResponse, Bean, BaseResponse) read the envelope themselves. */
    private static boolean hasCodeField(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                SerializedName name = field.getAnnotation(SerializedName.class);
                // Fields without @SerializedName are matched by their Java name, and superclasses
                // up to Object are scanned too.
                if (ApiResponse.KEY_CODE.equals(name != null ? name.value() : field.getName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
