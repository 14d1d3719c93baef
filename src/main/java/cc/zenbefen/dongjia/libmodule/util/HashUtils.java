/*
 * Hashes the UTF-8 text with MD5 into a 32-character lowercase hex string, treating null as empty
 * text. Without MD5 it returns the decimal String.hashCode, which is shorter and may be negative.
 */
package cc.zenbefen.dongjia.libmodule.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex MD5 of a text, for cache file names.
 */
public class HashUtils {

    public static String hash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking keeps a negative byte such as -1 as 255, printed as ff.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf((text == null ? "" : text).hashCode());
        }
    }
}
