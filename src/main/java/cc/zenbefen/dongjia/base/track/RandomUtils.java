/*
 * Builds random strings by drawing each character independently and uniformly from a SecureRandom
 * over 62 ASCII letters and digits.
 */
package cc.zenbefen.dongjia.base.track;

import java.security.SecureRandom;

/**
 * Random strings for page hashes.
 */
class RandomUtils {

    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Zero returns an empty string; a negative length throws when the builder is sized.
     */
    static String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}
