package cc.zenbefen.dongjia.lib.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes device identifiers for the deep-link match request as Base64 of the UTF-8 bytes, on one
 * line.
 */
public final class StringCodec {

    private StringCodec() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * A null or empty value is returned unchanged.
     */
    public static String encode(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP);
    }
}
