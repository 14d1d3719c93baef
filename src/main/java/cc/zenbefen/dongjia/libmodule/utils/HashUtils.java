/*
 * Gives the same MD5 hex digest as libmodule.util.HashUtils, except that String.valueOf turns null
 * into the text "null", so null and "null" hash alike. Without MD5 it falls back to the decimal
 * hashCode.
 */
package cc.zenbefen.dongjia.libmodule.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文字的 MD5（小写十六进制），用作缓存文件名
 */
public final class HashUtils {

    private HashUtils() {
    }

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(String.valueOf(text).hashCode());
        }
    }
}
