/*
 * Retrofit converter that reads any response body into a plain String, ignoring the requested
 * type, and writes request objects as JSON with Gson. The body charset comes from the MIME type
 * when one is present; otherwise the configured default is used, which is UTF-8 unless another is
 * given.
 */
package retrofit.converter;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import retrofit.mime.MimeUtil;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class StringConverter implements Converter {
    private Gson gson;
    private String charset;

    public StringConverter(Gson gson) {
        this(gson, "UTF-8");
    }
    public StringConverter() {
        this(new Gson(), "UTF-8");
    }
    public StringConverter(Gson gson, String charset) {
        this.charset = charset;
        this.gson = gson;
    }
    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        // Falls back to the configured charset when the MIME type names none.
        String charset = this.charset;
        if (body.mimeType() != null) {
            charset = MimeUtil.parseCharset(body.mimeType(), charset);
        }
        BufferedReader isr = null;
        try {
            isr = new BufferedReader(new InputStreamReader(body.in(), charset));
            StringBuilder builder = new StringBuilder();
            int c;
            // Characters are copied one by one, so line terminators are kept as they are.
            while ((c = isr.read()) != -1) {
                builder.append((char) c);
            }

            return builder.toString();
        } catch (IOException e) {
            // Read failures, including an unsupported charset name, become ConversionException.
            throw new ConversionException(e);
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        try {
            // The JSON is encoded with the configured charset and labelled with it; an unsupported
            // name ends in AssertionError.
            return new TypedByteArray("application/json; charset=" + charset, gson.toJson(object).getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
