package cc.zenbefen.dongjia.httpnew.response;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 协议转换：空响应体转换为EmptyResult，其余交给下一个转换器处理
 */
public class ResponseConverterFactory extends Converter.Factory {

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory();
    }

    /**
     * Must be added before the JSON converter factory, since Retrofit uses the first factory that
     * returns a converter. The next converter is looked up past this one.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Converter<ResponseBody, ?> converter = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody responseBody) throws IOException {
                return ResponseConverterFactory.convertBody(converter, responseBody);
            }
        };
    }

    private static Object convertBody(Converter converter, ResponseBody responseBody) throws IOException {
        // contentLength is -1 when unknown, so only an explicit zero length becomes EmptyResult.
        // It is returned whatever type the service method declared.
        if (responseBody.contentLength() == 0) {
            return new EmptyResult();
        } else {
            return converter.convert(responseBody);
        }
    }
}
